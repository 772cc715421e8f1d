/*
 * Describes one property of a block for a device type: its offset, data type and allowed float
 * range, stored as public fields.
 */
package com.torvoto.asd.util;

public class AsdBlockPropertyEntry
{

    public AsdBlockPropertyEntry(int devType, String blockType, int propType, String propName, int offset, int dataType, float minValue, float maxValue)
    {
        this.devType = devType;
        this.blockType = blockType;
        this.propertyName = propName;
        this.propertyType = propType;
        this.offset = offset;
        this.dataType = dataType;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getPointType()
    {
        // Data type 1 maps to point type 0, and every other data type, including 0, maps to 1.
        return dataType == 1 ? 0 : 1;
    }

    public int devType;
    public String blockType;
    public int propertyType;
    public String propertyName;
    public int offset;
    public int dataType;
    public float minValue;
    public float maxValue;
}
