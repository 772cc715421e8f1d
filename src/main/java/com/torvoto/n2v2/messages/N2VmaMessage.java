/*
 * Base for VMA requests: subclasses fill msgArray with a raw payload, and getBytes wraps it in an
 * ASCII frame of '>', two hex digits of device address, the digit B, the subcommand digit, the
 * escaped binary payload, a checksum and CR. getCounter hands out ids from one counter that all
 * instances share, and toResponse parses replies as N2VmaResponse.
 */
package com.torvoto.n2v2.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.baja.nre.util.ByteArrayUtil;

public abstract class N2VmaMessage
    extends N2Message
{
    public N2VmaMessage( int devAddr, int subCmd)
    {
      super(devAddr);
      this.subCmd = subCmd;
    }
    

    
   /**
    * Exceptions from the stream are caught and dropped.
    */
   public void write(OutputStream out)
   {
     try
     {
       out.write(getBytes());
     }
     catch (Exception e)
     {}
   
   }
    
   byte[] getBytes()
   {
     N2VmaOutputStream out = new N2VmaOutputStream();
     out.write(62);
     out.writeN2Byte(this.devAddr);
     out.writeN2Char(11);
     out.writeN2Char( this.subCmd);
     // The payload stays binary rather than hex, and the checksum written after it covers the
     // escaped bytes.
     writeData(out, this.msgArray);
     out.writeN2Sum();
     return out.toByteArray();
     
   } 
   
   // Escapes '>', CR and 0x10 with a 0x10 prefix
   void writeData(N2VmaOutputStream out, byte[] b)
   {
     // Bytes above 127 are negative here and never match these cases, so they are copied
     // unchanged.
     for(int i = 0; i < b.length; i++)
     {
       switch(b[i])
       {
       case 62:
         out.write(16);
         out.write(1);
         break;
       case 13:
         out.write(16);
         out.write(2);
         break;
       case 16:
         out.write(16);
         out.write(0);
         break;
       default:
         out.write(b[i]);
       }
     }
   }
   
   public Message toResponse(ReceivedMessage resp)
   {
     N2ReceivedMessage respMsg = (N2ReceivedMessage) resp;
     N2VmaResponse respMessage = new N2VmaResponse();
     respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());
     respMsg = null;
     return respMessage;
   }  
    
    /**
     * The static byte counter is shared by every message, and the lock keeps ids distinct across
     * threads; the first id is 1, and after 127 it wraps to -128.
     */
    protected byte getCounter()
    {

        synchronized (counterObject)
        {
          counter++;
          return counter;
        }

    }  
    
    public String toDebugString()
    {
      StringBuffer sb = new StringBuffer();
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      byte[] b  =  getBytes();
      ByteArrayUtil.hexDump(pw, b, 0, b.length);
      sb.append("\n").append(sw.toString());
      
      return sb.toString();
    }    
    
    protected byte[] msgArray = null;
    private int subCmd;
    
    private static byte counter = 0;
    private static Object counterObject = new Object();
}
