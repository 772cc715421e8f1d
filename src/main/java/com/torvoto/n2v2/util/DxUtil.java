/*
 * Static helpers that coerce a numeric, boolean or enum status value into a double, boolean or
 * long. Any other type gives 0 or false. main writes a short N2 message with its checksum and
 * hex-dumps the bytes.
 */
package com.torvoto.n2v2.util;

import com.torvoto.n2v2.messages.N2OutputStream;

import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Type;

public class DxUtil
{
 
    public DxUtil()
    {
    }
 
    public static void main(String args[])
    {
        N2OutputStream out = new N2OutputStream();
        out.write(62);
        out.writeN2Byte(1);
        out.writeN2Char(15);
        out.writeN2Sum();
        ByteArrayUtil.hexDump(out.toByteArray());
    }
 
    public static double getDxFloat(BStatusValue value)
    {
        Type type = value.getType();
        if(type.is(BStatusNumeric.TYPE))
            return ((BStatusNumeric)value).getValue();
        if(type.is(BStatusBoolean.TYPE))
            return !((BStatusBoolean)value).getValue() ? 0.0D : 1.0D;
        if(type.is(BStatusEnum.TYPE))
            return ((BStatusEnum)value).getValue().getOrdinal();
        else
            return 0.0D;
    }
 
    public static boolean getDxBoolean(BStatusValue value)
    {
        Type type = value.getType();
        if(type.is(BStatusBoolean.TYPE))
            return ((BStatusBoolean)value).getValue();
        if(type.is(BStatusNumeric.TYPE))
            return ((BStatusNumeric)value).getValue() != 0.0D;
        if(type.is(BStatusEnum.TYPE))
            return ((BStatusEnum)value).getValue().getOrdinal() != 0;
        else
            return false;
    }
 
    public static long getDxEnum(BStatusValue value)
    {
        Type type = value.getType();
        if(type.is(BStatusBoolean.TYPE))
            return ((BStatusBoolean)value).getValue() ? 1L : 0L;
        if(type.is(BStatusNumeric.TYPE))
            return (long)((BStatusNumeric)value).getValue();
        if(type.is(BStatusEnum.TYPE))
            return ((BStatusEnum)value).getValue().getOrdinal();
        else
            return 0L;
    }
 
    static final int ABC = -88;
}
