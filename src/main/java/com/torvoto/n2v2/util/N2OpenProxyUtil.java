/*
 * Decodes point readings from an N2 input stream into Niagara status values, and encodes status
 * values back onto an N2 output stream, both keyed by a point type ordinal from 1 to 7. Each read
 * method first consumes a flags byte and passes its override bit to the proxy extension. It then
 * starts from newCopy() of the proxy's read value and reads a float, an int, a byte or nothing,
 * depending on the ordinal. The two write methods convert a boolean, numeric or enum value to the
 * width the ordinal needs, and for each ordinal and value type they write the same bytes.
 */
package com.torvoto.n2v2.util;

import com.torvoto.n2v2.messages.N2InputStream;
import com.torvoto.n2v2.messages.N2OutputStream;
import com.torvoto.n2v2.point.BN2OpenProxyExt;
import com.torvoto.n2v2.point.BN2ProxyExt;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Type;

/**
 * This class contains some useful utility methods
 */
public class N2OpenProxyUtil {

    /**
     * For an ordinal outside 1 to 7 only the flags byte is consumed, and the returned value keeps
     * the number newCopy() gave it.
     */
    public static BStatusValue getNumericStatusValue(BN2ProxyExt proxyExt, N2InputStream in) {
        int flags = in.readN2Byte();
        BStatusNumeric newVal = (BStatusNumeric) proxyExt.getReadValue().newCopy();
        // The override bit (0x02) is passed to the proxy before the status is chosen. The status
        // becomes overridden only when isOverrideFlag() is also true, so flags 0x42 with
        // isOverrideFlag() false gives ok.
        proxyExt.setOverriden((flags & 2) != 0);
        newVal.setStatus(proxyExt.isOverrideFlag() && (flags & 2) != 0 ? BStatus.overridden : BStatus.ok);

        switch (proxyExt.getAddress().getPointType().getOrdinal()) {
            case 1:
                newVal.setValue(in.readN2Float());
                break;
            case 2:
                // For ordinal 2 one byte is skipped and the value is the int after it; without
                // this read the int would start one byte too early.
                in.readN2Byte();
                newVal.setValue(in.readN2Int());
                break;
            case 3:
                newVal.setValue(in.readN2Float());
                break;
            case 4:
                // Ordinal 4 reads nothing more: the value comes from bit 0x40 of the flags, so
                // flags 0x42 gives 1.0 and 0x02 gives 0.0.
                newVal.setValue((flags & 64) != 0 ? 1.0 : 0.0);
                break;
            case 5:
                newVal.setValue(in.readN2Float());
                break;
            case 6:
                newVal.setValue(in.readN2Int());
                break;
            case 7:
                newVal.setValue(in.readN2Byte());
                break;
        }

        return newVal;
    }

    public static BStatusBoolean getBooleanStatusValue(BN2ProxyExt proxyExt, N2InputStream in) {
        //getting value
        BStatusBoolean newVal = (BStatusBoolean) proxyExt.getReadValue().newCopy();

        int flags = in.readN2Byte();
        proxyExt.setOverriden((flags & 2) != 0);
        newVal.setStatus(proxyExt.isOverrideFlag() && (flags & 2) != 0 ? BStatus.overridden : BStatus.ok);

        // Floats and ints give true when they are non-zero, for example 0.5. Ordinals 2 and 4 take
        // bit 0x40 of the flags and read nothing further from the stream.
        switch (proxyExt.getAddress().getPointType().getOrdinal()) {
            case 1:
                newVal.setValue(!BDouble.equals(0.0, in.readN2Float()));
                break;
            case 2:
            case 4:
                newVal.setValue((flags & 64) != 0 ? true : false);
                break;
            case 3:
            case 5:
                newVal.setValue(!BDouble.equals(0.0, in.readN2Float()));
                break;
            case 6:
                newVal.setValue(in.readN2Int() != 0 ? true : false);
                break;
            case 7:
                newVal.setValue(in.readN2Byte() != 0 ? true : false);
                break;
        }

        return newVal;

    }

    public static BStatusValue getEnumStatusValue(BN2OpenProxyExt proxyExt, N2InputStream in) {
        // get new copy of overridden of Enum type
        BStatusEnum enumVal = (BStatusEnum) proxyExt.getReadValue().newCopy();
        // The range comes from the current enum value, and the decoded number is looked up in it
        // by ordinal. Floats are truncated, so 2.7 selects ordinal 2.
        BDynamicEnum dynamicEnum = enumVal.getValue();
        int flags = in.readN2Byte();
        proxyExt.setOverriden((flags & 2) != 0);
        enumVal.setStatus(proxyExt.isOverrideFlag() && (flags & 2) != 0 ? BStatus.overridden : BStatus.ok);

        switch (proxyExt.getAddress().getPointType().getOrdinal()) {
            case 1:
                enumVal.setValue(dynamicEnum.getRange().get((int) in.readN2Float()));
                break;
            case 2:
                // Ordinals 2 and 4 select entry 0 or 1 from bit 0x40 of the flags and read no
                // further bytes.
                int index = ((flags & 64) == 0) ? 0 : 1;
                enumVal.setValue(dynamicEnum.getRange().get(index));
                break;
            case 4:
                index = ((flags & 64) == 0) ? 0 : 1;
                enumVal.setValue(dynamicEnum.getRange().get(index));
                break;
            case 3:
                enumVal.setValue(dynamicEnum.getRange().get((int) in.readN2Float()));
                break;
            case 5:
                enumVal.setValue(dynamicEnum.getRange().get((int) in.readN2Float()));
                break;
            case 6:
                enumVal.setValue(dynamicEnum.getRange().get(in.readN2Int()));
                break;
            case 7:
                enumVal.setValue(dynamicEnum.getRange().get(in.readN2Byte()));
                break;
        }

        return enumVal;

    }

    /**
     * Write Value level for Override/Release Command
     * @param pntType
     */
    public static void writeLevelValue(int pntType, N2OutputStream out, BStatusValue value) {
        // The type is tested as boolean, then numeric, then enum. Any other status type, or an
        // ordinal outside 1 to 7, writes nothing.
        Type objType = value.getType();
        switch (pntType) {
            case 1:
            case 3:
            case 5:
                if (objType.is(BStatusBoolean.TYPE)) {
                    // Floats carry a boolean as 1.0 or 0.0 and an enum as its ordinal, so an enum
                    // at ordinal 3 is written as 3.0.
                    out.writeN2Float(((BStatusBoolean) value).getValue() ? 1.0 : 0.0);
                } else if (objType.is(BStatusNumeric.TYPE)) {
                    out.writeN2Float(((BStatusNumeric) value).getValue());
                } else if (objType.is(BStatusEnum.TYPE)) {
                    out.writeN2Float((((BStatusEnum) value).getValue()).getOrdinal());
                }
                break;
            case 2:
            case 4:
                if (objType.is(BStatusBoolean.TYPE)) {
                    out.writeN2Byte((((BStatusBoolean) value).getValue()) ? 0x01 : 0x00);
                } else if (objType.is(BStatusNumeric.TYPE)) {
                    // Ordinals 2 and 4 only carry on or off: a numeric 0.0 writes 0 and anything
                    // else, such as 42.5, writes 1. An enum writes 1 for any ordinal except 0.
                    out.writeN2Byte(BDouble.equals(0.0, ((BStatusNumeric) value).getValue()) ? 0 : 1);
                } else if (objType.is(BStatusEnum.TYPE)) {
                    out.writeN2Byte((((BStatusEnum) value).getValue()).getOrdinal() != 0 ? 1 : 0);
                }
                break;
            case 6:
                if (objType.is(BStatusBoolean.TYPE)) {
                    out.writeN2Int(((BStatusBoolean) value).getValue() ? 1 : 0);
                } else if (objType.is(BStatusNumeric.TYPE)) {
                    // The cast to int truncates toward zero, so 7.9 is written as 7 and -7.9 as
                    // -7.
                    out.writeN2Int((int) ((BStatusNumeric) value).getValue());
                } else if (objType.is(BStatusEnum.TYPE)) {
                    out.writeN2Int((((BStatusEnum) value).getValue()).getOrdinal());
                }
                break;
            case 7:
                if (objType.is(BStatusBoolean.TYPE)) {
                    out.writeN2Byte((((BStatusBoolean) value).getValue()) ? 1 : 0);
                } else if (objType.is(BStatusNumeric.TYPE)) {
                    // The double is cut to int and then to byte, so values outside the byte range
                    // wrap: 300.0 becomes 44.
                    out.writeN2Byte((byte) (int) ((BStatusNumeric) value).getValue());
                } else if (objType.is(BStatusEnum.TYPE)) {
                    out.writeN2Byte((((BStatusEnum) value).getValue()).getOrdinal());
                }
                break;
        }
    }

    /**
     * Gives the same output as writeLevelValue for every ordinal and value type; the 0x01 and 0x00
     * written there equal the 1 and 0 written here.
     */
    public static void writeValue(int pntType, N2OutputStream out, BStatusValue value) {
        Type objType = value.getType();
        switch (pntType) {
            case 1:
            case 3:
            case 5:
                if (objType.is(BStatusBoolean.TYPE)) {
                    out.writeN2Float(((BStatusBoolean) value).getValue() ? 1.0 : 0.0);
                } else if (objType.is(BStatusNumeric.TYPE)) {
                    out.writeN2Float(((BStatusNumeric) value).getValue());
                } else if (objType.is(BStatusEnum.TYPE)) {
                    out.writeN2Float((((BStatusEnum) value).getValue()).getOrdinal());
                }
                break;
            case 2:
            case 4:
                if (objType.is(BStatusBoolean.TYPE)) {
                    out.writeN2Byte((((BStatusBoolean) value).getValue()) ? 1 : 0);
                } else if (objType.is(BStatusNumeric.TYPE)) {
                    out.writeN2Byte(BDouble.equals(0.0, ((BStatusNumeric) value).getValue()) ? 0 : 1);
                } else if (objType.is(BStatusEnum.TYPE)) {
                    out.writeN2Byte((((BStatusEnum) value).getValue()).getOrdinal() != 0 ? 1 : 0);
                }
                break;
            case 6:
                if (objType.is(BStatusBoolean.TYPE)) {
                    out.writeN2Int(((BStatusBoolean) value).getValue() ? 1 : 0);
                } else if (objType.is(BStatusNumeric.TYPE)) {
                    out.writeN2Int((int) ((BStatusNumeric) value).getValue());
                } else if (objType.is(BStatusEnum.TYPE)) {
                    out.writeN2Int((((BStatusEnum) value).getValue()).getOrdinal());
                }
                break;
            case 7:
                if (objType.is(BStatusBoolean.TYPE)) {
                    out.writeN2Byte((((BStatusBoolean) value).getValue()) ? 1 : 0);
                } else if (objType.is(BStatusNumeric.TYPE)) {
                    out.writeN2Byte((byte) (int) ((BStatusNumeric) value).getValue());
                } else if (objType.is(BStatusEnum.TYPE)) {
                    out.writeN2Byte((((BStatusEnum) value).getValue()).getOrdinal());
                }
                break;
        }
    }
}
