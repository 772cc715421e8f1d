package com.torvoto.n2v2.messages;

/**
 * Message that will read the raw value from a point on the device.
 */
public class DxReadItemRequest
   extends DxMessage
{
   /**
    * Constructor for DxReadItemRequest
    * @param devAddr The device address.
    * @param item The item number to read.
    */
   public DxReadItemRequest(int devAddr, int item)
   {
      super(devAddr) ;
      this.item = item ;
   }


   /*-
    *
    * The following section has variables and methods that relate to reading and/or writing the
    * output stream, etc.
    *
    */
   protected void writeData(DxOutputStream out)
   {
      out.writeDxByte(DX_READ_ITEM) ;         // Command
      // Only the low 8 bits of item are sent, so item 0x1234 goes out as "34".
      out.writeDxByte(item) ;
   }
}
