package com.torvoto.n2v2.messages;

import java.io.ByteArrayInputStream;

/**
 * This is an input stream class that understands the ASCII/HEX representation used by the
 * N2 OPEN Protocol for responses from the serial port.
 */
public class N2InputStream
   extends ByteArrayInputStream
   implements N2MessageConst
{
   public N2InputStream()
   {
      // The stream starts empty, and update() supplies the buffer.
      super(new byte[0]) ;
   }


   public N2InputStream(byte[] buf, int offset, int length)
   {
      super(buf, offset, length) ;
   }


   /**
    * Updates the inputstream with new character data from the remote end.
    * @param in The bytes from the remote end.
    */
   public void update(byte[] in, int length)
   {
      // The caller's array is used in place. Its length is taken as given and is not checked
      // against in.length. pos and mark go to 0, so reset() returns to the start of the new data.
      this.buf    = in ;
      this.count  = length ;
      this.pos    = 0 ;
      this.mark   = 0 ;
   }


   /**
    * Verifies that the check sum of the wrapper matches the sum of the wrapped ASCII string.
    */
   public boolean verifyCheckSum()
   {
      // This is the same check as in DxInputStream. It returns true on a mismatch, sums bytes 1 to
      // count-4, and restores pos afterwards.
      int x ;
      int nSavePos = pos ;

      pos = count - 3 ;
      int checkByte = readN2Byte() ;

      int calcSum = 0 ;

      for (x = 1; x < count - 3; x++ ) calcSum = calcSum + buf[x] ;

      calcSum = calcSum & 0xff ;

      pos = nSavePos ;

      return((checkByte != calcSum)) ;
   }

   // -------------------------------------------------------------------------
   // Read Byte (2 digit) number from data stream and return int as result
   // -------------------------------------------------------------------------
   public int readN2Byte()
   {
      return readN2Int(2) ;
   }


   // -------------------------------------------------------------------------
   // Read single return value from ByteStream and return resulting int
   // -------------------------------------------------------------------------
   public int readChar()
   {
      return readN2Int(1) ;
   }


   // -------------------------------------------------------------------------
   // Read 4 digit number from data stream and return signed short as result
   // -------------------------------------------------------------------------
   public int readN2Int()
   {
      // The cast sign-extends, so "FFFF" gives -1.
      return (short) readN2Int(4) ;
   }


   // -------------------------------------------------------------------------
   // Read 8 digit number from data stream and return long as result
   // -------------------------------------------------------------------------
   public long readN2Long()
   {
      // readN2Int returns an int, so the widening sign-extends: "FFFFFFFF" gives -1L, not
      // 4294967295.
      return readN2Int(8) ;
   }


   // -------------------------------------------------------------------------
   // Read 8 digit number from data stream and return float as result
   // -------------------------------------------------------------------------
   public double readN2Float()
   {
      // The 8 digits are IEEE-754 single-precision bits, so "3F800000" gives 1.0.
      return Float.intBitsToFloat(readN2Int(8)) ;
   }


   // -------------------------------------------------------------------------
   // Read n digit number from data stream and return int as result
   // -------------------------------------------------------------------------
   private final int readN2Int(int nSize)
   {
            int   nReturn = 0 ;

      // Digits arrive most significant first, unlike the low-byte-first pairs in DxInputStream.
      // For example, "1234" gives 0x1234.
      for( int nShiftSize = (nSize - 1) * 4 ; nShiftSize >= 0 ; nShiftSize = nShiftSize - 4)
      {
            int   nVal = convVal(read()) << nShiftSize ;

         nReturn = nReturn | nVal ;
      }

      return(nReturn) ;
   }


   /**
    * Convert value into there hexadecimal equivalent.
    * @param nVal Integer representation of a byte.
    * @return Hex value of the integer given.
    */
   static int convVal(int nVal)
   {
      nVal = nVal - ASCII_ZERO ;

      // ASCII_SEVEN - ASCII_ZERO is 7, the gap between '9' and 'A', so 'A' maps to 10. Only
      // uppercase letters map to 10..15.
      if (nVal > 9 ) nVal = nVal - (ASCII_SEVEN - ASCII_ZERO) ;

      return(nVal) ;
   }
}
