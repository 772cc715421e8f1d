package com.torvoto.n2v2.messages;

public class N2OpenPingRequest
   extends N2OpenMessage
{
   /**
    * Constructor
    */
   public N2OpenPingRequest(int devAddr, boolean includeAck)
   {
      super(devAddr) ;
      cmd       = OPEN_CMD_DEVICE ;
      // includeAck selects OPEN_SUB_POLL_ACK (0x05); otherwise OPEN_SUB_POLL_NO_ACK (0x04) is
      // sent.
      subCmd    = (includeAck) ? OPEN_SUB_POLL_ACK : OPEN_SUB_POLL_NO_ACK ;
   }


   /*-
    *
    * The following section has variables and methods that relate to reading and/or writing the
    * output stream, etc.
    *
    */
   protected void writeData(N2OutputStream out)
   {
      out.writeN2Char(cmd) ;
      out.writeN2Char(subCmd) ;
   }
}
