package com.torvoto.n2v2.messages;

public class N2OpenResetRequest
   extends N2OpenMessage
{
   /**
    * Constructor
    */
   public N2OpenResetRequest(int devAddr)
   {
      super(devAddr) ;
      cmd       = OPEN_CMD_DEVICE ;
      // This shares the value 0x08 with OPEN_SUB_WARM_START and is sent after OPEN_CMD_DEVICE.
      subCmd    = OPEN_SUB_DEVICE_RESET ;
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
