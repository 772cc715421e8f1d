package com.torvoto.n2v2.messages;

/**
 * Message that will write a value to a point's value register
 * using an extended item number.
 */
public class DxWriteItemExtRequest extends DxMessage
{
   /**
    * Constructor for DxWriteItemExtRequest.
    * @param devAddr The device address.
    * @param cmd The DX write command to send.
    * @param item The item number to write to.
    * @param nType The data type of the value.
    * @param integerValue The integer to write to the point's output register.
    */
   public DxWriteItemExtRequest(int devAddr, int cmd, int item, int nType, int integerValue)
   {
      super(devAddr) ;

      // The command byte is sent as given, so the caller picks which DX write command this is.
      this.cmd                = cmd ;
      this.item               = item ;
      this.dataType           = (nType != TYPE_BINARY) ? nType : TYPE_BINARY ;
      this.integerValue       = integerValue ;
   }


   /**
    * Constructor for DxWriteItemExtRequest.
    * @param devAddr The device address.
    * @param cmd The DX write command to send.
    * @param item The item number to write to.
    * @param doubleValue The double to write to the point's output register.
    */
   public DxWriteItemExtRequest(int devAddr, int cmd, int item, double doubleValue)
   {
      super(devAddr) ;

      this.cmd                = cmd ;
      this.item               = item ;
      this.dataType           = TYPE_DOUBLE ;
      this.doubleValue        = doubleValue ;
   }


   /**
    * Constructor for DxWriteItemExtRequest
    * @param devAddr The device address.
    * @param cmd The DX write command to send.
    * @param item The item number to write to.
    * @param lVal The long to write into the output register.
    */
   public DxWriteItemExtRequest(int devAddr, int cmd, int item, long lVal)
   {
      // Java picks the overload by argument type: 5L selects this constructor, 5.0 the double one
      // and a plain 5 the int one.
      super(devAddr) ;

      this.cmd                = cmd ;
      this.item               = item ;
      this.dataType           = TYPE_LONG ;
      longValue               = lVal ;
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
      out.writeDxByte(cmd) ;
      // The item number is 16 bits, sent low byte first.
      out.writeDxByte(item & 0xff) ;
      out.writeDxByte((item >>> 8) & 0xff) ;

      // TYPE_NONE shares 0 with TYPE_DOUBLE, so such an item sends doubleValue. With the int
      // constructor that is 0.0, and integerValue is not sent.
      if (dataType == TYPE_DOUBLE)
      {
         out.writeDxDouble(doubleValue) ;
      }
      else if (dataType == TYPE_BINARY)
      {
         // Only the low 8 bits of integerValue are sent.
         out.writeDxByte(integerValue) ;
      }
      else if (dataType == TYPE_WORD)
      {
         // A word is two bytes, sent low byte first.
         out.writeDxByte(integerValue & 0xff) ;
         out.writeDxByte((integerValue >>> 8) & 0xff) ;
      }
      else if (dataType == TYPE_LONG)
      {
         // Sends four bytes, low byte first. Any other dataType sends no value at all.
         out.writeDxLong(longValue) ;
      }
   }


   /*-
    *
    * The following section has fields related to the parameters sent in the request.
    *
    */
   int dataType ;
   double doubleValue = 0 ;
   int integerValue = 0 ;
   long longValue = 0 ;
}
