package com.torvoto.n2v2.util;

public class N2OpenUploadUtil {

    private int pointType;
    private int pointNo;

    /**
     * Save PointType, PointNo for the point
     * @param pntType
     * @param pntNo
     */
    public N2OpenUploadUtil(int pntType, int pntNo) {
        // Types up to 4 with numbers above 8 get bit 0x20 and a number wrapped into 1 to 8. For
        // example, type 3 number 11 becomes type 0x23 number 3.
        if ((pntType <= 4) && (pntNo > 8)) {
            this.pointType = pntType | 0x20;
            this.pointNo = (pntNo - 1) % 8 + 1;
        } else {
            this.pointType = pntType;
            this.pointNo = pntNo;
        }
    }

    /**
     * Get point type
     * @return
     */
    public int getPointType() {
        return pointType;
    }

    /**
     * Get point number
     * @return
     */
    public int getPointNo() {
        return pointNo;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return a string representation of the object.
     */
    public String toString() {
        return "" + pointType + ':' + pointNo;
    }
}
