package com.torvoto.n2v2.messages;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.baja.nre.util.ByteArrayUtil;

/**
 * Parent class for the message types used for writing out a message to the N2 device.
 */
public abstract class DxMessage
   extends N2Message
{
   /**
    * Constructor for DxMessage
    * @param nDevAddr The device address.
    */
   public DxMessage(int nDevAddr)
   {
      super(nDevAddr) ;
   }


   /**
    * Data type constant for an item with no type assigned.
    */
   public static final int TYPE_NONE    = 0 ;

   /**
    * Data type constant for an item of type double.
    */
   public static final int TYPE_DOUBLE  = 0 ;

   /**
    * Data type constant for an item of type binary.
    */
   public static final int TYPE_BINARY  = 1 ;

   /**
    * Data type constant for an item of type word.
    */
   public static final int TYPE_WORD    = 2 ;

   /**
    * Data type constant for an item of type long.
    */
   public static final int TYPE_LONG    = 4 ;

   /*-
    *
    * Item number and command used by the subclasses.
    *
    */
   protected int item ;
   protected int cmd ;


   /*-
    *
    * The following section of code is related to how the message behaves when being written and read from a serial port.
    *
    */
   /**
    * Writes the message to the output stream
    * @param out The output stream for the serial port.
    */
   public void write(OutputStream out)
   {
      // Any exception from out is discarded, so a failed port write is not reported to the caller.
      try
      {
         out.write(getBytes()) ;
      }
      catch (Exception e) {}
   }


   /**
    * Gets the byte[] representation of the message.
    * @return Returns a byte array representation of the message to be written out to the serial port.
    */
   protected byte[] getBytes()
   {
            // The frame is the start character, the address, the command data, the BCC, the sum,
            // then the CR added by writeDxSum. The start character goes in through plain write, so
            // it stays out of the BCC, and writeDxSum skips it too.
            DxOutputStream  out  = new DxOutputStream() ;

            out.write(N2_SOQ_CHAR) ;                          // Start of the message.
            out.writeDxByte(devAddr) ;                         // Device address.
            writeData(out) ;                                  // Custom message data to be implemented by subclass.
            out.writeDxBcc() ;                                // BCC checksum of the message being sent.
            // This must follow the BCC, because the sum covers the BCC characters already in the
            // buffer.
            out.writeDxSum() ;                                // Sum checksum of the message being sent.

      return(out.toByteArray()) ;
   }


   /**
    * Writes the message specific data to the output stream.
    * @param out The output stream for the serial port.
    */
   protected abstract void writeData(DxOutputStream out)  ;


   public com.tridium.basicdriver.message.Message toResponse(com.tridium.basicdriver.message.ReceivedMessage resp)
   {
            // This throws ClassCastException unless the driver hands back an N2ReceivedMessage.
            N2ReceivedMessage   respMsg         = (N2ReceivedMessage) resp ;
            DxResponse          respMessage     = new DxResponse() ;

      // Only the first getLength() bytes of the received buffer are parsed.
      respMessage.readResponse(respMsg.getBytes(), respMsg.getLength()) ;
      respMsg = null ;

      return(respMessage) ;
   }


   /**
    * Gets a string representation of the message for debugging purposes.
    */
   public String toDebugString()
   {
            StringBuffer   sb = new StringBuffer() ;
            StringWriter   sw = new StringWriter() ;
            PrintWriter    pw = new PrintWriter(sw) ;
            // The frame is built afresh, so the dump matches what write() would send.
            byte[]         b  = getBytes() ;

      ByteArrayUtil.hexDump(pw, b, 0, b.length) ;
      sb.append("\n").append(sw.toString()) ;

      return(sb.toString()) ;
   }
}
