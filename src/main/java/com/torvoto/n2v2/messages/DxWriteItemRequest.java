package com.torvoto.n2v2.messages;

/**
 * Message that will write a value to a point's value register.
 */
public class DxWriteItemRequest
   extends DxMessage
{
   /**
    * Constructor for DxWriteItemRequest.
    * @param devAddr The device address.
    * @param item The item number to write to.
    * @param doubleValue The double to write.
    */
   public DxWriteItemRequest(int devAddr, int item, double doubleValue)
   {
      super(devAddr) ;
      this.item = item ;
      dataType = TYPE_DOUBLE ;
      this.doubleValue = doubleValue ;
   }


   /**
    * Constructor for DxWriteItemRequest.
    * @param devAddr The device address.
    * @param item The item number to write to.
    * @param integerValue The int to write.
    */
   public DxWriteItemRequest(int devAddr, int item, int integerValue)
   {
      super(devAddr) ;
      this.item = item ;
      // The int constructor always uses TYPE_BINARY, so only the low 8 bits of integerValue reach
      // the device.
      dataType = TYPE_BINARY ;
      this.integerValue = integerValue ;
   }


   /**
    * Constructor for DxWriteItemRequest
    * @param devAddr The device address.
    * @param item The item number to write to.
    * @param longValue The long to write.
    */
   public DxWriteItemRequest(int devAddr, int item, long longValue)
   {
      super(devAddr) ;
      this.item = item ;
      // Passing 5L selects this constructor, while a plain 5 selects the int one.
      dataType = TYPE_LONG ;
      this.longValue = longValue ;
   }


   /*-
    *
    * The following section has variables and methods that relate to reading and/or writing the
    * output stream, etc.
    *
    */
   protected void writeData(DxOutputStream out)
   {
      out.writeDxByte(DX_WRITE_ITEM) ;
      // Only the low 8 bits of item are sent.
      out.writeDxByte(item) ;

      if (dataType == TYPE_BINARY)
      {
         out.writeDxByte(integerValue) ;
      }
      else if (dataType == TYPE_LONG)
      {
         // Sends four bytes, low byte first.
         out.writeDxLong(longValue) ;
      }
      else if (dataType == TYPE_DOUBLE)
      {
         // Sends a two-byte DX float, low byte first.
         out.writeDxDouble(doubleValue) ;
      }
   }


   /*-
    *
    * The following section has fields related to the parameters sent in the request.
    *
    */
   int dataType ;
   double doubleValue ;
   int integerValue ;
   long longValue ;
}
