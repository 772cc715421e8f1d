/*
 * Decodes replies made of ASCII hex digits, where each value is sent as digit pairs with the
 * lowest byte first, into ints, 32-bit longs and packed floats. readDxInt counts the pairs it
 * reads in readCount. reset rewinds, skips the one-character header and zeroes that count, so
 * callers can seek to a pair offset.
 */
package com.torvoto.n2v2.messages;

import java.io.ByteArrayInputStream;

/**
 * Input stream for DX Protocol
 */
public class DxInputStream
   extends ByteArrayInputStream
{

   public DxInputStream(byte[] buf)
   {
      super(buf) ;

   }


   public DxInputStream(byte[] buf, int offset, int length)
   {
      super(buf, offset, length) ;
   }


   public boolean verifyCheckSum()
   {
      int x ;
      int nSavePos = pos ;

      pos = count - 3 ;
      int checkByte = readDxByte() ;
      int calcSum = 0 ;

      // Sums each character between the header byte and the two checksum digits. A true result
      // means the low byte of this sum differs from the sent checksum.
      for (x = 1 ; x < count - 3 ; x++ ) calcSum = calcSum + buf[x] ;

      calcSum = calcSum & 0xff ;

      pos = nSavePos ;

      return((checkByte != calcSum)) ;
   }


   /*
   2 digit hexadecimal number
   */
   public int readDxByte()
   {
      return(readDxInt(2)) ;
   }


   /*
   Converts 4 hexadecimal digits into a DX float
   */
   public double readDxFloat()
   {
      int nReadVal   = readDxInt(4) ;
      int nManis     = nReadVal & 0x7ff ;
      int nExpon     = ((nReadVal & 0xf000) >> 12) ;
      int nSign      = ((nReadVal & 0x0800) == 0) ? 1 : -1 ;
      // Example: raw 0x1400 gives exponent 1, a positive sign and mantissa 1024, so 2 * 1024 /
      // 2048 = 1.0.
      float fVal     = (nSign * (1 << nExpon) * nManis) / 2048f ;

      return(Math.round(fVal * 1000) / 1000.0) ;
   }


   public long readDxLong()
   {
      long lReturn = 0l ;

      for (int x = 0 ; x < 8 ; x = x + 2 )
      {
         int nVal1 = convVal(read()) ;
         int nVal2 = convVal(read()) ;

         lReturn = lReturn | (nVal2 | nVal1 << 4) << (x * 4) ;
      }

      lReturn = lReturn & 0xffffffffL ;

      return(lReturn) ;
   }


   /*
   Reformat data into hexadecimal equivalent
   */
   public int readDxInt(int nSize)
   {
      int nReturn ;

      if (nSize == 1)
      {
         nReturn = convVal(read()) ;
      }
      else
      {
         nReturn = 0 ;

         for (int x = 0 ; x < nSize ; x=x + 2 )
         {
            int nVal1 = convVal(read()) ;
            int nVal2 = convVal(read()) ;

            // Within a pair the first digit is the high nibble, and each later pair lands 8 bits
            // higher, so "3412" yields 0x1234.
            nReturn = nReturn | (nVal2 | nVal1 << 4) << (x * 4) ;
            readCount++ ;
         }
      }

      return(nReturn) ;
   }


   static int convVal(int nVal)
   {
      nVal = nVal - 48 ;

      // Skips the 7 characters between '9' and 'A', so 'A' maps to 10 and 'F' to 15.
      if (nVal > 9 ) nVal = nVal - 7 ;

      return(nVal) ;
   }


   public int getReadCount()
   {
      return(readCount) ;
   }


   public void reset()
   {
      super.reset() ;

      readDxInt(1) ; // Read past the header that was already read.
      readCount = 0 ;
   }


   private int readCount = -1 ;
}
