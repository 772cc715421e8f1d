package com.torvoto.n2v2.messages;

import com.torvoto.n2v2.datatype.BN2PointAddress;

public class N2OpenReadRequest
   extends N2OpenMessage
{
   public N2OpenReadRequest(int devAddr)
   {
      // address stays null with this constructor, and writeData dereferences it.
      super(devAddr) ;
   }


   /**
    * Constructor for N2OpenReadRequest
    * @param devAddr The device address.
    * @param address The N2 Point Address to read a value from.
    */
   public N2OpenReadRequest(int devAddr, BN2PointAddress address)
   {
      super(devAddr) ;
      this.address = address ;
   }


   /*-
    *
    * The following section has variables and methods that relate to reading and/or writing the
    * output stream, etc.
    *
    */
   protected void writeData(N2OutputStream out)
   {
      // The Read Command is written first.
      out.writeN2Char(OPEN_CMD_READ) ;

      // Point type followed by the zero based point address.
      out.writeN2Char(address.getPointType().getOrdinal()) ;
      // Point addresses are one-based here but sent zero-based, so address 1 goes out as 0.
      out.writeN2Byte(address.getAddress() - 1) ;

      // The attribute of the point being read is the last field.
      out.writeN2Byte(address.getN2ConstAttr()) ;
   }


   /*-
    *
    * The following section has fields related to the parameters sent in the request.
    *
    */
   private BN2PointAddress address ;
}
