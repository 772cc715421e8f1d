package com.torvoto.n2v2.messages;

/**
 * Message that will read the raw value of an item on the device using an extended item number.
 */
public class DxReadItemExtRequest
   extends DxMessage
{
   /**
    * Constructor for DxReadItemExtRequest
    * @param devAddr The device address.
    * @param item The item number to read.
    */
   public DxReadItemExtRequest(int devAddr, int item)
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
      out.writeDxByte(DX_READ_ITEM_EXT) ;         // Command
      // The item number is 16 bits, sent low byte first. It is stored in the inherited
      // DxMessage.item.
      out.writeDxByte(item & 0xff) ;
      out.writeDxByte((item >>> 8) & 0xff) ;
   }
}
