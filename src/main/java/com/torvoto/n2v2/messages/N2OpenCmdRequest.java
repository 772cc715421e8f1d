package com.torvoto.n2v2.messages;

/**
 * Message that sends a single command to the remote device to get a response.
 */
public class N2OpenCmdRequest
   extends N2OpenMessage
{
   public N2OpenCmdRequest(int devAddr, int cmd)
   {
      super(devAddr) ;
      this.cmd = cmd ;
   }


   /*-
    *
    * The following section has variables and methods that relate to reading and/or writing the
    * output stream, etc.
    *
    */
   protected void writeData(N2OutputStream out)
   {
      // Only the command goes out; subCmd stays 0 and is never sent.
      out.writeN2Char(cmd) ;
   }
}
