/*
 * Converts between a plain point type and number and an expansion form. For types up to 4, numbers
 * past 8 are stored with bit 0x20 set on the type, a number from 1 to 8, and an xtNo. The getters
 * undo this, and getPointName builds a display name from whichever form applies.
 */
package com.torvoto.n2v2.util;

import com.torvoto.n2v2.enums.BN2PointType;

public class DxPointUploadUtil
{
 
    private int pointType;
    private int pointNo;
 
    public DxPointUploadUtil(int pntType, int pntNo)
    {
        if(pntType <= 4 && pntNo > 8)
        {
            // Types 1–4 become 33–36. For example, type 1 with number 13 becomes type 33, point 5
            // and xtNo 1.
            pointType = pntType | 0x20; //32
            pointNo = (pntNo - 1) % 8 + 1;
            xtNo = (pntNo - 1) / 8;
        } else
        {
            pointType = pntType;
            pointNo = pntNo;
        }
    }
 
    public DxPointUploadUtil(int pntType, int pntNo, int xtNo)
    {
        // The same remapping, but xtNo comes from the caller. With a number of 8 or less and a
        // nonzero xtNo, getPointNo still adds xtNo * 8.
        if(pntType <= 4 && pntNo > 8)
        {
            pointType = pntType | 0x20;
            pointNo = (pntNo - 1) % 8 + 1;
        } else
        {
            pointType = pntType;
            pointNo = pntNo;
        }
        this.xtNo = xtNo;
    }
 
    public String getPointName()
    {
        switch(pointType)
        {
        case 33:
            return "XT" + xtNo + "AI" + pointNo;
 
        case 34:
            return "XT" + xtNo + "DI" + pointNo;
 
        case 35:
            return "XT" + xtNo + "AO" + pointNo;
 
        case 36:
            return "XT" + xtNo + "DO" + pointNo;
 
        case 147:
            return "TIMER_PERIOD_" + pointNo;
        }
        // Other types use the name from BN2PointType plus the restored point number.
        return BN2PointType.make(getPointType()).toString() + getPointNo();
    }
 
    public int getPointType()
    {
        switch(pointType)
        {
        default:
            return pointType;
 
        case 33:
            return 1;
 
        case 34:
            return 2;
 
        case 35:
            return 3;
 
        case 36:
            return 4;
 
        // The 147 case is handled, though no constructor here produces it.
        case 147:
            return 9;
        }
    }
 
    public int getPointNo()
    {
        // Adds xtNo * 8 back only when xtNo is set: xtNo 1 and pointNo 5 give 13. The two-argument
        // constructor derives xtNo from the original point number.
        if(xtNo == 0)
            return pointNo;
        else
            return pointNo + xtNo * 8;
    }
 
    private int xtNo;
 
}
