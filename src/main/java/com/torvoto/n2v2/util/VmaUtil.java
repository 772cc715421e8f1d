/*
 * Builds fixed byte frames for point messages and converts Baja values into the plain numbers
 * those messages carry. Each get...MsgArray call returns a new array with the caller's id, point
 * type, point address and level placed at fixed positions. The four frames differ only in the
 * bytes between the point address and the trailing level. getBinary, getDouble and getInteger
 * reduce boolean, numeric and enum values, with or without status, to a number. writeDouble and
 * writeUnsigned write big-endian bytes into a caller's buffer at a given offset, and no state is
 * kept between calls.
 */
package com.torvoto.n2v2.util;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BValue;
import javax.baja.sys.Type;

public class VmaUtil
{

/*-
  class VmaUtil methods 
-*/

  public static void main(String[] args)
  {
  }
  
  public static byte[] getAutoMsgArray(byte id, byte pointType, byte pointAddr, byte level)
  {
    // id lands at index 4, pointType at index 24 and pointAddr at index 26, followed by 0, 33,
    // level and the closing 47, giving 31 bytes. A new array is built on every call, so a caller
    // may write into it without affecting later calls.
    final byte[] AUTO_FRAME = { 1, 0, 2, 2, id, 18, 9, 5, 25, 54, 0, 4, 0, 0, 12, 60, -64, 0, 2, 26, 0, -87, 46, 33, pointType, 33,
                              pointAddr, 0, 33, level, 47 };

    return AUTO_FRAME;
  }

  public static byte[] getDoubleMsgArray(byte id, byte pointType, byte pointAddr, byte level)
  {
    // After pointAddr come 68 and four zero bytes, so level sits at index 33 of this 35-byte
    // frame.
    final byte[] DOUBLE_FRAME = { 1, 0, 2, 2, id, 18, 9, 5, 25, 54, 0, 4, 0, 0, 12, 60, -64, 0, 2, 26, 0, -87, 46, 33, pointType,
                                33, pointAddr, 68, 0, 0, 0, 0, 33, level, 47 };

    return DOUBLE_FRAME;
  }

  public static byte[] getUnsignedMsgArray(byte id, byte pointType, byte pointAddr, byte level)
  {
    // Here 34 and two zero bytes follow pointAddr, giving a 33-byte frame with level at index 31.
    final byte[] INTEGER_FRAME = { 1, 0, 2, 2, id, 18, 9, 5, 25, 54, 0, 4, 0, 0, 12, 60, -64, 0, 2, 26, 0, -87, 46, 33, pointType,
                                 33, pointAddr, 34, 0, 0, 33, level, 47 };

    return INTEGER_FRAME;
  }

  public static byte[] getBoolMsgArray(byte id, byte pointType, byte pointAddr, byte level)
  {
    // 33 and one zero byte follow pointAddr, giving a 32-byte frame with level at index 30.
    final byte[] BOOLEAN_FRAME = { 1, 0, 2, 2, id, 18, 9, 5, 25, 54, 0, 4, 0, 0, 12, 60, -64, 0, 2, 26, 0, -87, 46, 33, pointType,
                                 33, pointAddr, 33, 0, 33, level, 47 };

    return BOOLEAN_FRAME;
  }
  
  /**
   * Maps a value to 1 or 0. Booleans map by their state, numbers by whether they differ from 0.0,
   * and enums by whether the ordinal is nonzero. Any other type yields 0. Example: a
   * BStatusNumeric of -0.5 gives 1.
   */
  public static int getBinary(BValue value)
  {
    Type type = value.getType();

    if (type.is(BStatusBoolean.TYPE))
    {
      return ((BStatusBoolean) value).getValue() ? 1 : 0;
    }
    if (type.is(BBoolean.TYPE))
    {
      return ((BBoolean) value).getBoolean() ? 1 : 0;
    }
    if (type.is(BStatusNumeric.TYPE))
    {
      return ((BStatusNumeric) value).getValue() != 0.0D ? 1 : 0;
    }
    if (type.is(BDouble.TYPE))
    {
      return ((BDouble) value).getDouble() != 0.0D ? 1 : 0;
    }
    if (type.is(BStatusEnum.TYPE))
    {
      return ((BStatusEnum) value).getValue().getOrdinal() != 0 ? 1 : 0;
    }
    if (type.is(BEnum.TYPE))
    {
      return ((BEnum) value).getOrdinal() != 0 ? 1 : 0;
    }
    
    return 0;
  }

  /**
   * Returns the number a value carries, with booleans as 1.0 or 0.0 and enums as their ordinal. An
   * unmatched type falls through to temp, which stays 0.0.
   */
  public static double getDouble(BValue value)
  {
    double temp = 0.0D;
    Type type = value.getType();

    if (type.is(BStatusNumeric.TYPE))
    {
      return ((BStatusNumeric) value).getValue();
    }
    else if (type.is(BDouble.TYPE))
    {
      return ((BDouble) value).getDouble();
    }
    else if (type.is(BStatusBoolean.TYPE))
    {
      return ((BStatusBoolean) value).getValue() ? 1 : 0;
    }
    else if (type.is(BBoolean.TYPE))
    {
      return ((BBoolean) value).getBoolean() ? 1 : 0;
    }
    else if (type.is(BStatusEnum.TYPE))
    {
      return ((BStatusEnum) value).getValue().getOrdinal();
    }
    else if (type.is(BEnum.TYPE))
    {
      return ((BEnum) value).getOrdinal();
    }

    return temp;
  }

  /**
   * Numeric values keep their magnitude here. A BStatusNumeric is cast to int, which truncates
   * toward zero (2.9 gives 2, -2.9 gives -2), while a BDouble goes through its own getInt.
   */
  public static int getInteger(BValue value)
  {
    int temp = 0;
    Type type = value.getType();

    if (type.is(BStatusBoolean.TYPE))
    {
      return ((BStatusBoolean) value).getValue() ? 1 : 0;
    }
    else if (type.is(BBoolean.TYPE))
    {
      return ((BBoolean) value).getBoolean() ? 1 : 0;
    }
    else if (type.is(BStatusNumeric.TYPE))
    {
      return (int)((BStatusNumeric) value).getValue();
    }
    else if (type.is(BDouble.TYPE))
    {
      return ((BDouble) value).getInt();
    }
    else if (type.is(BStatusEnum.TYPE))
    {
      return ((BStatusEnum) value).getValue().getOrdinal();
    }
    else if (type.is(BEnum.TYPE))
    {
      return ((BEnum) value).getOrdinal();
    }

    return temp;
  }

  public static void writeDouble(byte[] out, int off, double data)
  {
    encodeDouble(out, off, data);
  }

  /**
   * Narrows data to a 32-bit float and writes its bits most significant byte first into four bytes
   * starting at index, then returns 4. Example: 1.0 has float bits 0x3F800000, giving 3F 80 00 00.
   * Fewer than index+4 slots makes the array store throw ArrayIndexOutOfBoundsException.
   */
  private static int encodeDouble(byte[] inputBuf, int index, double data)
  {
    int n = Float.floatToIntBits((float) data);

    int i = 24;
    for (int j = 0; j < 4; j++)
    {
      inputBuf[(index++)] = (byte) (n >> i);
      i -= 8;
    }
    return 4;
  }

  public static void writeUnsigned(byte[] InputBuf,int index, long value) throws Exception
  {
    if (value < 0L)
      throw new Exception("value must more than >= 0");

    // The length is the fewest bytes that hold the value, so 0x1234 is written as the two bytes 12
    // 34. A value above 0xFFFFFFFF makes seekIntegerLength throw before anything is written.
    int len = seekIntegerLength(value);

    writeIntData(InputBuf,index, value, len);
  }
  
  /**
   * Writes exactly length bytes whatever the value's size. Higher bytes are dropped, so 0x1234
   * with length 1 writes only 34, and a longer length pads with leading zeros.
   */
  public static void writeUnsigned(byte[] InputBuf, int index, long value, int length) throws Exception
  {
    if (value < 0L)
    {
      throw new Exception("value must more than >= 0");
    }
    writeIntData(InputBuf, index, value, length);
  }

  private static int writeIntData(byte[] inputBuf, int index, long value, int length)
  {
    int shift;

    for (int i = 1; i <= length; i++)
    {
      // The first byte written is the most significant; for length 3 the shifts are 16, 8 and 0.
      shift = (length - i) * 8;
      inputBuf[(index++)] = (byte) (int) (value >> shift);
    }
    return length;
  }

  /**
   * Returns the fewest bytes, 1 to 4, needed for value. For positives it finds the highest nonzero
   * byte; the int mask literals sign-extend to long, but bits above 31 are already zero after the
   * range check. For negatives it drops leading 0xFF bytes only while the next byte's top bit
   * stays set, keeping the sign: -1 and -128 give 1, and -129 gives 2.
   */
  private static int seekIntegerLength(long value) throws Exception
  {
    if (value == 0L)
      return 1;

    if (value > 0L)
    {
      if (value > 4294967295L)
        throw new Exception("value too big : " + Long.toHexString(value));

      if ((value & 0xFF000000) != 0L)
        return 4;

      if ((value & 0xFF0000) != 0L)
        return 3;

      if ((value & 0xFF00) != 0L)
        return 2;

      return 1;
    }

    if (value < -2147483648L)
      throw new Exception("value too big : " + Long.toHexString(value));

    if ((value & 0xFF000000) != 0xFF000000)
      return 4;

    if ((value & 0x800000) == 0L)
      return 4;

    if ((value & 0xFF0000) != 16711680L)
      return 3;

    if ((value & 0x8000) == 0L)
      return 3;

    if ((value & 0xFF00) != 65280L)
      return 2;

    if ((value & 0x80) == 0L)
      return 2;

    return 1;
  }

}
