/*
 * Maps a file name to a type code from N2FileConst by its suffix.
 */
package com.torvoto.n2v2.util;

public class N2FileUtil
    implements N2FileConst
{
 
    public static void main(String args[])
    {
        String s = (char)34+"";
        System.out.println(s);
    }
 
    /**
     * The suffix check is case-sensitive and tried in DDL, DMO, PRN order. For example, "A.DDL"
     * gives 0 and "a.ddl" gives 10. A null s throws NullPointerException.
     */
    public static int getFileType(String s)
    {
        if(s.endsWith("DDL"))
            return 0;
        if(s.endsWith("DMO"))
            return 1;
        if(s.endsWith("PRN"))
            return 2;
        else
            return 10;
    }
 
}
