package com.torvoto.n2v2.messages;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.baja.nre.util.ByteArrayUtil;

/**
 * Parent class for the message types used for writing out a message to the N2 device.
 */
public abstract class N2OpenMessage
   extends N2Message
{
   public N2OpenMessage(int nDevAddr)
   {
      super(nDevAddr) ;
   }


   /*-
    *
    * Command and sub command used by the subclasses.
    *
    */
   protected int subCmd = 0 ;

   /**
    * Subclasses decide whether cmd and subCmd are written, and getBytes does not read them.
    */
   protected int cmd    = 0 ;


   /*-
    *
    * The following section of code is related to how the message behaves when being written and read from a serial port.
    *
    */
   /**
    * Gets the response object parsed into a Message object from the com.tridium.basicdriver package.
    * @param resp The response object representation of the message being read back from the serial port.
    * @return Returns the message object.
    */
   public com.tridium.basicdriver.message.Message toResponse(com.tridium.basicdriver.message.ReceivedMessage resp)
   {
            // This throws ClassCastException unless the received message is an N2ReceivedMessage.
            N2ReceivedMessage   respMsg      = (N2ReceivedMessage) resp ;
            N2OpenResponse      respMessage  = new N2OpenResponse() ;

      respMessage.readResponse(respMsg.getBytes(), respMsg.getLength()) ;
      respMsg = null ;

      return(respMessage) ;
   }


   /**
    * Writes the message to the output stream
    * @param out The output stream for the serial port.
    */
   public void write(OutputStream out)
   {
      // Exceptions from out are discarded, so a failed port write is not reported.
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
            // The frame is the start character, the address, the command data, then the sum from
            // writeN2Sum. Unlike DxMessage, no BCC is written.
            N2OutputStream out = new N2OutputStream() ;

            out.write(N2_SOQ_CHAR) ;                            // Start of the message.
            out.writeN2Byte(devAddr) ;                          // Device address.
            writeData(out) ;                                    // Custom message data to be implemented by subclass.
            out.writeN2Sum() ;                                  // Sum checksum of the message being sent.

      return(out.toByteArray()) ;
   }


   /**
    * Writes the message specific data to the output stream.
    * @param out The output stream for the serial port.
    */
   protected abstract void writeData(N2OutputStream out)  ;


   /**
    * Gets a string representation of the message for debugging purposes.
    */
   public String toDebugString()
   {
            StringBuffer   sb = new StringBuffer() ;
            StringWriter   sw = new StringWriter() ;
            PrintWriter    pw = new PrintWriter(sw) ;
            // The frame is built afresh, so the dump shows what write() would send.
            byte[]         b  = getBytes() ;

      ByteArrayUtil.hexDump(pw, b, 0, b.length) ;
      sb.append("\n").append(sw.toString()) ;

      return(sb.toString()) ;
   }
}
