/*
 * Decodes a received VMA frame: make undoes the 0x10 escapes and records a checksum flag, then the
 * counter methods walk a sequence of tagged items. Each item opens with a header byte whose high
 * nibble gives the counter number and whose low nibble gives a length or marks a constructed item
 * with no payload. readCounter parses one header into counter, currentCounter, dataSize and
 * nextCounter, and the typed readers check those through validate before consuming the payload.
 * peekCounter and skipCounter reuse that parse and then either restore the position or jump past
 * the payload.
 */
package com.torvoto.n2v2.messages;

public class N2VmaInputStream
    extends N2InputStream
{
    public N2VmaInputStream()
    {}

    public static N2InputStream make(byte[] buf, int offset, int length)
    {
      N2VmaInputStream in = new N2VmaInputStream();
      // The checksum is computed on the raw, still escaped bytes, matching how
      // N2VmaMessage.getBytes sums the frame after escaping.
      in.chksumError = verifyChkSum(buf,length);
      byte[] raw = buf;
      byte[] bytes = new byte[length];
      int len = 0;
      // Undo the 0x10 escape sequences used for 0x10, '>' and CR
      for (int loop = 0; loop + len < length; loop++)
      {
        // len counts the escape pairs consumed so far, so the raw index loop+len runs ahead of the
        // output index; raw 10 01 41 yields 3E 41 with len 1, and update then gets length 2. An
        // escape code other than 0, 1 or 2 leaves 0x10 in place and drops the byte after it.
        bytes[loop] = raw[(loop + len)];
        if ((int)bytes[loop] == 16)
        {
          int byte0 = (int)raw[(loop + ++len)];
          switch(byte0)
          {
            case 1:bytes[loop] = 62;break;
            case 2:bytes[loop] = 13;break;
            case 0:bytes[loop] = 16;break;
          }
        }
      }

      in.update(bytes, bytes.length - len);
      return in;
    }

    /**
     * Returns the error flag, so true means the checksum did not match or a later parse failed.
     */
    public boolean verifyCheckSum()
    {
      return this.chksumError;
    }

    /**
     * Takes the two characters before the final byte as the expected checksum, high nibble first,
     * and sums bytes 1 through length-4 as writeN2Sum does; returns true on a mismatch and false
     * if indexing fails.
     */
    public static boolean verifyChkSum(byte[] buf, int length)
    {
      int expected;
      int sum;
      try
      {
        expected = convVal(buf[(length - 3)]) << 4 | convVal(buf[(length - 2)]);

        sum = 0;

        for (int i = 1; i < length - 3; i++)
          sum += buf[i];
      } catch (Exception e) {
        return false;
      }
      int actual = sum & 0xFF;
      return expected != actual;
    }

    /**
     * Matches an opening item of the given number, with bit 0x8 set and low bits 6; header 0x2E
     * matches value 2.
     */
    public boolean isOpeningCounter(int value)
    {
       return (this.counter == value) && ((this.currentCounter & 0x8) == 8) && ((this.currentCounter & 0x7) == 6);
    }

    private boolean isValueCounter(int value)
    {
       return (this.counter == value) && ((this.currentCounter & 0x7) != 6) && ((this.currentCounter & 0x7) != 7);
    }

    /**
     * Only the position is restored; counter, dataSize and the other fields keep the peeked item's
     * values, which isOpeningCounter relies on.
     */
    public int peekCounter()
      throws Exception
    {
      if (available() == 0)
        return -1;
      int i = this.pos;
      int j = readCounter();
      this.pos = i;
      return j;
    }

    /**
     * Jumping to nextCounter skips a primitive item's payload and leaves the position unchanged
     * for a constructed item, so the next call reads its first inner header.
     */
    public int skipCounter()
      throws Exception
    {
      if (available() == 0)
        return -1;
      int i = readCounter();
      if (this.pos != this.nextCounter)
        this.pos = this.nextCounter;

      return i;
    }

    private int readCounter()
      throws Exception
    {
      this.currentCounter = read();
      this.counter = readCounterNumber(this.currentCounter);
      if (((this.currentCounter & 0xF) == 14) || ((this.currentCounter & 0xF) == 15))
        parseConstructedData();
      
      else
        primitive(this.currentCounter);
      
      return this.counter;
    }

    /**
     * A high nibble of 15 means the real number is in the next byte, so F0 22 gives 34; 255 in
     * that byte is rejected.
     */
    private int readCounterNumber(int value)
      throws Exception
    {
      int i = 0;
      if ((value & 0xF0) == 240)
      {
        i = read();
        if (i == 255)
        {
          this.chksumError = true;
          throw new Exception("invalid counter no : " + i);
        }

      }
      else
      {
        i = (value & 0xF0) >> 4;
      }

      return i;
    }

    /**
     * For counter 1 with bit 0x8 clear, the length bits are the value itself and no payload
     * follows, which readVmaBoolean uses.
     */
    private void primitive(int value)
      throws Exception
    {
      if (((value & 0x8) == 0) && (this.counter == 1))
      {
        this.dataSize = (value & 0x7);
        this.nextCounter = this.pos;
        return;
      }
      // Length code 5 is extended: a next byte up to 253 is the length itself, 254 is followed by
      // two big-endian bytes, and 255 by four, so FE 01 2C gives 300.
      if ((value & 0x7) != 5)
      {
        this.dataSize = (value & 0x7);
      } else {
        int i = read();
        if (i <= 253)
        {
          this.dataSize = i;
        } else if (i == 254)
        {
          int j = read();
          this.dataSize = (j << 8);
          j = read();
          this.dataSize |= j;
        } else if (i == 255)
        {
          this.dataSize = 0;
          for (int k = 0; k < 4; k++)
          {
            this.dataSize <<= 8;
            this.dataSize |= read();
          }

        }
        else
        {
          this.chksumError = true;
          throw new Exception("invalid primitive extended length counter : " + i);
        }

      }

      if (available() < this.dataSize)
      {
        this.chksumError = true;
        throw new Exception("invalid primitive length counter");
      }

      this.nextCounter = (this.pos + this.dataSize);
    }

    private void parseConstructedData()
    {
      this.nextCounter = this.pos;
      this.dataSize = 0;
    }

    private void validate(int value)
      throws Exception
    {
      if ((this.currentCounter & 0x8) != 0)
      {
        this.chksumError = true;
        throw new Exception("invalid validate counter");
      }

      if (!isValueCounter(value))
      {
        this.chksumError = true;
        throw new Exception("validate counter error");
      }
    }

    public boolean readVmaBoolean()
      throws Exception
    {
      readCounter();
      validate(1);
      return this.dataSize != 0;
    }

    public double readVmaDouble()
      throws Exception
    {
      readCounter();
      validate(4);
      return readDouble();
    }

    public int readVmaEnum()
      throws Exception
    {
      readCounter();
      validate(9);
      return (int)readUnsigned();
    }

    public long readVmaUnsigned()
      throws Exception
    {
      readCounter();
      validate(2);
      return readUnsigned();
    }

    /**
     * Reads dataSize big-endian bytes, so 01 2C gives 300; a zero length gives 0.
     */
    private long readUnsigned()
      throws Exception
    {
      long l = 0;
      if (this.dataSize > 4) {
        throw new Exception("read unsigned exceeded length");
      }
      for (int i = 0; i < this.dataSize; i++)
      {
        l <<= 8;
        l |= read();
      }
      if (l < 0)
        throw new Exception("read unsigned exceeded length");

      return l;
    }

    /**
     * Accepts only a four-byte payload, read big-endian as an IEEE single and widened to double.
     */
    private double readDouble()
      throws Exception
    {
      if (this.dataSize != 4)
      {
        this.chksumError = true;
        throw new Exception("read double size error");
      }

      int i = 0;
      for (int j = 0; j < this.dataSize; j++)
      {
        i <<= 8;
        i |= read();
      }

      return Float.intBitsToFloat(i);
    }

    private boolean chksumError = true;
    private int currentCounter;
    private int counter;
    private int dataSize;
    private int nextCounter;
}
