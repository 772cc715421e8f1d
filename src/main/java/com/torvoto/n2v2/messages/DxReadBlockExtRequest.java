package com.torvoto.n2v2.messages;

/**
 * Message to read a block of items using an extended item number.
 */
public class DxReadBlockExtRequest
   extends DxMessage
{
   /**
    * Constructor for DX read block request.
    * @param devAddr The device address.
    * @param item The item number for the request.
    * @param noOfItem The number of items for the request.
    */
   public DxReadBlockExtRequest(int devAddr, int item, int noOfItem)
   {
      super(devAddr) ;
      // This item field hides DxMessage.item, and writeData reads this one.
      this.item      = item ;
      this.noOfItem  = noOfItem ;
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
      out.writeDxByte(DX_READ_BLOCK_EXT) ;              // Command
      // The item number is 16 bits, sent low byte first.
      out.writeDxByte((item) & 0xff) ;
      out.writeDxByte((item >>> 8)  & 0xff) ;
      // The device takes the count minus one, so 1..256 items map to 0x00..0xFF. A noOfItem of 0
      // is sent as "FF".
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
