/*
 * Accumulates an ASCII hex frame in memory: numbers are written as fixed-width uppercase hex digit
 * strings, and writeN2Sum closes the frame with a checksum and a carriage return.
 */
package com.torvoto.n2v2.messages;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class N2OutputStream
    extends ByteArrayOutputStream
{
    public N2OutputStream()
    {
      super();
    }

    public N2OutputStream(int size)
    {
      super(size);
    }

    public void writeN2Int(int val)
    {
      convChar(val, 4);
    }

    public void writeN2Long(long value)
    {
      // Only the low 32 bits are kept and written as eight digits.
      convChar((int)value, 8);
    }

    public void writeN2Float(double value)
    {
      // Sends the IEEE single-precision bit pattern, so the double loses precision before being
      // written as eight hex digits.
      int v = Float.floatToIntBits((float)value);
      convChar(v, 8);
    }

    public void writeN2Char(int value)
    {
      convChar(value, 1);
    }

    public void writeN2Byte(int value)
    {
      convChar(value, 2);
    }

    public void writeN2Sum()
    {
      byte[] b = toByteArray();
      int sum = 0;
      // Starts at index 1 so the leading frame byte is left out; bytes are summed as signed values
      // and only the low eight bits are kept, so body characters '0' and '1' (48+49=97) give
      // checksum 61, followed by CR.
      for (int i = 1; i < b.length; i++)
        sum += b[i];
      writeN2Byte(sum & 0xFF);
      write(13);
    }

    // Writes the value as 'length' uppercase hex digits, most significant first
    public void convChar(int value, int length)
    {
      try
      {
        byte[] b = new byte[length];
        // Example: value 0x2A with length 2 gives digit 2 as 48+2='2' and digit 10 as 48+10+7='A',
        // making "2A"; bits above length*4 are dropped.
        for (int i = 0; i < length; i++)
          b[i] = convChar(value >> (length - i - 1) * 4 & 0xF);
        write(b);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    private static byte convChar(int num)
    {
      byte b = 48;
      if ((num >= 0) && (num <= 9)) {
        b += num;
      } else if ((num > 9) && (num < 16)) {
        b += num + 7;
      }

      return b;
    }


}
