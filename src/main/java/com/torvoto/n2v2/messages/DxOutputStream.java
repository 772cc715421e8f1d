package com.torvoto.n2v2.messages;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Output stream for DX Protocol
 */
public class DxOutputStream
   extends ByteArrayOutputStream
{
   /**
    * DX Output Stream Constructor
    */
   public DxOutputStream() {}


   /**
    * DX Output Stream Constructor
    * @param size The initial size of the internal buffer.
    */
   public DxOutputStream(int size)
   {
      super(size) ;
   }


   /**
    * Write byte to the stream. All DX bytes are 2 hexadecimal digits.
    * @param nVal The byte to write to the stream.
    */
   public void writeDxByte(int nVal)
   {
      // Writes two hex digits, high nibble first. Only the low 8 bits are written and added to the
      // BCC.
      writeDxInt(nVal, 2) ;
      calcBcc(nVal & 0xff) ;
   }


   /*-
    *
    * The following section of methods have to do with the BCC Byte of the DX protocol.
    *
    */
   int bcc1, bcc2 ;

   /**
    * Calculate the BCC Byte for bcc1 and bcc2.
    * @return The calculated BCC Byte. This will get written to the output stream later on.
    */
   private final int bcc()
   {
            // The two running sums are combined with an end-around carry, as in calcBcc.
            int   i = bcc1 + bcc2 ;

      if (i > 255)
      {
         i   = i + 1 ;
         i   = i & 0xff ;
      }

      // The low 16 bits hold 255 - i in the high byte and bcc2 in the low byte. With bcc1 0x10 and
      // bcc2 0x20 the result is 0xCF20, written as "CF20".
      return((~i << 8) + bcc2) ;
   }


   /**
    * Write the BCC byte to the stream.
    */
   public void writeDxBcc()
   {
      // writeDxInt also feeds these two bytes into bcc1 and bcc2 after they are written.
      writeDxInt(bcc()) ;
   }


   /**
    * Write INT to the stream.
    * @param nVal The number to write to the stream.
    */
   public void writeDxInt(int nVal)
   {
      // Writes four hex digits, high nibble first, unlike writeDxDouble and writeDxLong, which
      // send the low byte first. Bits above 16 are dropped.
      writeDxInt(nVal, 4) ;
      calcBcc(nVal & 0xff) ;
      calcBcc(nVal / 256 & 0xff) ;
   }


   /*-
    *
    * The following section has methods that deal with writing Floating point values to the stream.
    *
    */
   /**
    * Write Float to the stream based on a double value.
    * @param doubleValue The double value to write to the stream.
    */
   public void writeDxDouble(double doubleValue)
   {
            // The 16-bit DX float goes out low byte first. For example, 2.0 encodes as 0x2400 and
            // is written as "0024".
            int n = calcFloat(doubleValue) ;

      writeDxByte(n & 0xff) ;
      writeDxByte((n >>> 8) & 0xff) ;
   }


   /**
    * Write the long value to the stream.
    * @param lVal The long value to write to the stream.
    */
   public void writeDxLong(long lVal)
   {
      // Sends four bytes, low byte first. Bits above 32 are dropped.
      writeDxByte((int) (lVal & 0xff)) ;
      writeDxByte((int) ((lVal >>> 8) & 0xff)) ;
      writeDxByte((int) ((lVal >>> 16) & 0xff)) ;
      writeDxByte((int) ((lVal >>> 24) & 0xff)) ;
   }


   /**
    * Convert an IEEE-754 binary float into the DX float representation.
    * @param doubleValue The double to convert over.
    * @return An int representing the value.
    */
   private int calcFloat(double doubleValue)
   {
            // The value is narrowed to float, so any precision beyond float is lost before
            // encoding.
            float floatValue     = (float) doubleValue ;

            int   nFloatAsBits   = Float.floatToIntBits(floatValue) ;   // Change the floating-point number into an integer representation

            // Get the sign-bit from the floating-point number, shift it over
            // by 20 bits, then AND it to 2048.
            int   nSign          = (nFloatAsBits & 0x80000000) >> 20 & 2048 ;

            // Extract the exponent and remove the IEEE-754 bias of 127.
            // The mantissa mask has all of the mantissa bits (23) on, but all the sign and exponent bits set to 0
            // Keep these two fields so that we can merge them into the N2 Float representation.
            int   nExponent      = ((nFloatAsBits & 0x7F800000) >> 23) - 127 ;
            int   nMantissa      = nFloatAsBits & 0x007FFFFF ;
            int   nReturn        = 0 ;
            int   nEnergy        = 0 ;

            int   nMappedVal     = 0 ;

      // When the magnitude is below 1.0, including zero, the exponent field stays 0 and the
      // mantissa is magnitude * 2048. For example, 0.5 gives 1024, so 0x0400.
      if ( nExponent < 0)
      {
         // The value is less than 1.0, so it is scaled directly into the mantissa.
         nMappedVal = (int) (floatValue * 2048d) ;

         // Only the magnitude is kept here, because the sign already sits in bit 11.
         if (nMappedVal < 0)
         {
            nMappedVal = Math.abs(nMappedVal) ;
         }
      }
      else
      {
         // Make the FP exponent value be ready for an N2 Float
         nEnergy = nExponent + 1 ;

         // Add the 1.0 to the fractional mantissa after dividing it so that the whole value
         // sits between a range of 1.0 and 2.0
         float fMantissa = (float) (nMantissa / (8388608f) + 1.0) ;

         // Divide the mantissa by 2.0 so that it's within a range of 0.5 and 1.0.
         // Multiply it by 2048 to get the final binary representation.
         fMantissa = (fMantissa / 2.0f) * 2048.0f ;

         // The mantissa lands in 1024..2047 and the exponent field is e + 1. For example, 2.0 has
         // e 1, so the field is 2 and the mantissa is 1024.
         nMappedVal = (int) fMantissa ;
      }

      // When e is 15 or more (values of 32768 and up), the field needs 16 or more. That spills
      // past bit 15 and is dropped by the masks in writeDxDouble.
      nReturn = ((nEnergy << 12) | nSign | nMappedVal) ;

      return(nReturn) ;
   }


   /**
    * Write SUM to the stream.
    */
   public void writeDxSum()
   {
            byte[]   b     = toByteArray() ;
            int      value = 0 ;

      // Sums every character after the start character, including the BCC, and sends the low 8
      // bits. The CR that follows ends the frame.
      for (int x = 1 ; x < b.length ; x++) value = value + b[x] ;

      writeDxByte(value & 0xff) ;
      write(13) ;
   }


   /**
    * Write INT to the output stream
    * @param value The int value to write to the output stream.
    * @param length The number of hexadecimal digits to write to the output stream.
    */
   private void writeDxInt(int value, int length)
   {
      try
      {
         byte b[] = new byte[length] ;

         for (int i = 0 ; i < length ; i++ )
         {
            // For example, value 0x1A with length 2 gives "1A".
            b[i] = convChar(((value >> (4 * (length - i - 1))) & 0xf)) ;
         }

         write(b) ;
      }
      catch (IOException e)
      {
         // ByteArrayOutputStream does not fail here; the catch only meets the checked IOException
         // of write(byte[]).
         e.printStackTrace() ;
      }
   }


   /**
    * Converts a nibble into its ASCII hexadecimal character.
    * @param nNum The int to be converted to a character
    * @return The number converted into a character.
    */
   private static byte convChar(int nNum)
   {
      byte nChar = 0x30 ;

      // Nibbles outside 0..15 come out as '0'.
      if (0 <= nNum && nNum <= 9)
      {
         nChar += nNum ;
      }
      else if (nNum > 9 && nNum < 16)
      {
         nChar += nNum + 7 ;
      }

      return (nChar) ;
   }


   /**
    * Calculates the BCC.
    * @param value Integer value to change into the checksum.
    */
   private void calcBcc(int value)
   {
      // Both sums add with an end-around carry, so 0xF0 + 0x20 = 0x110 folds to 0x11. The worst
      // case, 255 + 255 + 1, fits in 8 bits after one fold.
      bcc1 += value ;

      if (bcc1 > 255)
      {
         bcc1++ ;
         bcc1 &= 0xff ;
      }

      bcc2 += bcc1 ;

      if (bcc2 > 255)
      {
         bcc2++ ;
         bcc2 &= 0xff ;
      }
   }
}
