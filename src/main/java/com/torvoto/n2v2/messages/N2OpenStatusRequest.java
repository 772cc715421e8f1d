package com.torvoto.n2v2.messages;

public class N2OpenStatusRequest
   extends N2OpenMessage
{
   /**
    * Constructor for N2OpenStatusRequest
    * @param devAddr The device address.
    */
   public N2OpenStatusRequest(int devAddr)
   {
      super(devAddr) ;
      cmd       = OPEN_CMD_DEVICE ;
      // Requests the version with OPEN_SUB_VERSION (0x09) after OPEN_CMD_DEVICE.
      subCmd    = OPEN_SUB_VERSION ;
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
