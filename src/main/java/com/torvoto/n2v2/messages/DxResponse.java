package com.torvoto.n2v2.messages;

public class DxResponse
   extends N2Response
{
   /*-
    *
    * The following section of code has variables and methods that read the data from the
    * serial port and provide status information if that data represents an error.
    *
    */
   public void readResponse(byte[] buf, int count)
   {
      in = new DxInputStream(buf, 0, count) ;

      // Replies of 4 bytes or fewer are not checksum-checked.
      if (count > 4 ) errorChkSum = in.verifyCheckSum() ;

      // Any first character other than 'A' is an error, followed by a two-digit exception code.
      error = in.read() != 0x41 ;         // Begins with 'A' when it was successful.

      // exceptionCode stays 0 on success.
      if (error) exceptionCode = in.readDxByte() ;
   }


   /**
    * Determines if there was an error with the message.
    */
   public boolean isError()
   {
      // A bad checksum counts as an error even when the reply began with 'A'.
      return( (error || errorChkSum) ) ;
   }


   private int exceptionCode = 0 ;

   private boolean error         = false ;
   private boolean errorChkSum   = false ;


   /*-
    *
    * The following section has variables and methods that parse the data read from the response
    * from the serial port.
    *
    */
   /**
    * Returns the Dx Byte from the input stream.
    * @return The int extracted from the byte stream.
    */
   public int getDxByte()
   {
      return(in.readDxByte()) ;
   }


   /**
    * Gets the DX int stored in the input stream.
    * @param nSize The size of the int to extract from the input stream.
    * @return The int extracted from the byte stream.
    */
   public int getDxInt(int nSize)
   {
      return(in.readDxInt(nSize)) ;
   }


   /**
    * Get the exception code associated with the read.
    * @return The exception code associated with the read.
    */
   public int getExceptionCode()
   {
      return(exceptionCode) ;
   }


   /**
    * Returns the numeric value read from the input stream.
    * @param offset The offset to begin reading within the array of bytes.
    * @return The numeric double extracted from the byte stream.
    */
   public double readDxNumeric(int offset)
   {
      // offset counts byte pairs after the header. Reads only move forward, so if the stream is
      // already past offset it is rewound and then skipped forward.
      if (in.getReadCount() > offset) reset() ;

      while (in.getReadCount() < offset) in.readDxByte() ;

      return(in.readDxFloat()) ;
   }


   /**
    * Returns the DX byte as a boolean.
    * @param offset The offset to begin reading for the byte.
    * @return The integer read from the input stream.
    */
   public int readDxBoolean(int offset)
   {
      if (in.getReadCount() > offset) reset() ;

      while (in.getReadCount() < offset) in.readDxByte() ;

      return(in.readDxByte()) ;
   }


   /**
    * Returns the DX bytes as an enumeration.
    * @param offset The offset to begin reading for the enumeration.
    * @return The long read from the input stream.
    */
   public long readDxEnum(int offset)
   {
      if (in.getReadCount() > offset) reset() ;

      while (in.getReadCount() < offset) in.readDxByte() ;

      // readDxLong does not advance readCount, so the next offset lookup sees the count from
      // before this call.
      return(in.readDxLong()) ;
   }


   public void reset()
   {
      // Returns to the start and skips the 'A', which leaves readCount at 0.
      in.reset() ;
   }


   /**
    * Gets the reference to the inputstream.
    * @return A reference to the inputstream object that this class is based on.
    */
   public final DxInputStream getIn()
   {
      return(in) ;
   }


   /**
    * This is null until readResponse runs, and every reader method needs it set.
    */
   private DxInputStream in = null ;
}
