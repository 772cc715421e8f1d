/*
 * File-type suffixes and the numeric codes that go with them.
 */
package com.torvoto.n2v2.util;

public interface N2FileConst
{
 
    public static final String DDL_FILE = "DDL";
    public static final String DMO_FILE = "DMO";
    public static final String PRN_FILE = "PRN";
    public static final int DDL_TYPE = 0;
    public static final int DMO_TYPE = 1;
    public static final int PRN_TYPE = 2;
    /**
     * The code for names matching no suffix.
     */
    public static final int INV_TYPE = 10;
 
}
