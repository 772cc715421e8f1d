package com.torvoto.n2v2.messages;

/**
 * Message that reads a block of items from the device.
 */
public class DxReadBlockRequest
   extends DxMessage
{
   /**
    * Constructor for DxReadBlockRequest.
    * @param devAddr The device address.
    * @param item The item number for the request.
    * @param noOfItem The number of items for the request.
    */
   public DxReadBlockRequest(int devAddr, int item, int noOfItem)
   {
      super(devAddr) ;
      this.item = item ;
      this.noOfItem = noOfItem ;
   }


   /*-
    *
    * The following section has variables and methods that relate to reading and/or writing the
    * output stream, etc.
    *
    */
   /**
    * Writes the bytes to the data stream.
    * @param out The output stream for the serial port.
    */
   protected void writeData(DxOutputStream out)
   {
      out.writeDxByte(DX_READ_BLOCK) ;           // Command
      // Only the low 8 bits of item are sent; DxReadBlockExtRequest carries 16 bits.
      out.writeDxByte(item) ;
      // The count is sent minus one, so 1..256 items map to 0x00..0xFF.
      out.writeDxByte(noOfItem - 1) ;
   }


   /*-
    *
    * The following section has fields related to the parameters sent in the request.
    *
    */
   private int item ;
   private int noOfItem ;
}
