package com.torvoto.n2v2.messages;

import com.torvoto.n2v2.point.BN2OpenProxyExt;
import com.torvoto.n2v2.point.BN2ProxyExt;
import com.torvoto.n2v2.util.N2OpenProxyUtil;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;

public class N2OpenResponse
   extends N2Response
{
   /**
    * readResponse builds its stream through this method, so a subclass can supply its own
    * N2InputStream.
    */
   public N2InputStream getInputStream(byte[] in, int offset, int length)
   {
      return(new N2InputStream(in, offset, length)) ;
   }


   public void readResponse(byte[] in, int length)
   {
      this.in = getInputStream(in, 0, length) ;

      // Replies of 4 bytes or fewer skip the checksum check.
      if (length > 4 ) errorChkSum = this.in.verifyCheckSum() ;

      error = this.in.read() != N2_SOR_CHAR ;

      // On success the stream is left just past the 'A', ready for data reads.
      if (!error) return ;                                      // If no error occured, immediately return.

      // The error code is the two hex digits after the non-'A' first character.
      errorCode = this.in.readN2Byte() ;                                              // Retrieve errorcode from stream.

      // Codes 0x10 and up are NAKs. error is cleared and the code moves to nakErrorCode, so
      // isError() reports only a bad checksum for them and getErrorCode() returns 0.
      if (errorCode >= 0x10 )                           // If non-device error - e.g. NAK, then set this field instead.
      {
         nakError = true ;
         nakErrorCode = errorCode ;
         errorCode = 0 ;
         error = false ;
      }
   }


   public int getN2Byte()
   {
      return(in.readN2Byte()) ;
   }


   public N2InputStream getIn()
   {
      return(in) ;
   }


   /**
    * Determines if there was an error with the message.
    * @return If an error occurs then return true.
    */
   public boolean isError()
   {
      // Covers device errors (codes below 0x10) and bad checksums, but not NAKs.
      return((error || errorChkSum)) ;
   }


   /**
    * Returns the Error Code of this response.
    * @return Returns the Error Code of this response.
    */
   public int getErrorCode()
   {
      return(errorCode) ;
   }


   /**
    * Returns whether the CheckSum of this response is invalid.
    * @return If this response is OK, return false.
    */
   public boolean isErrorChkSum()
   {
      return(errorChkSum) ;
   }


   /**
    * If NAK Error occured, return true.
    * @return If NAK Error occured, return true.
    */
   public final boolean isNakError()
   {
      return(nakError) ;
   }


   /**
    * Returns nakErrorCode if nakError was true.
    * @return nakErrorCode if nakError was true.
    */
   public final int getNakErrorCode()
   {
      return(nakErrorCode) ;
   }


   /**
    * Returns true if the response has multiple fields.
    */
   public boolean isChangeOfState()
   {
      // The unread count includes the trailing checksum digits and the final character.
      return(in.available() > 1) ;
   }


   /**
    * Get Formatted Status Boolean Value
    * @param proxyExt The proxy extension associated with this response.
    * @return The formatted BStatusBoolean object.
    */
   public BStatusBoolean getBooleanStatusValue(BN2ProxyExt proxyExt)
   {
      return(N2OpenProxyUtil.getBooleanStatusValue(proxyExt, in)) ;
   }


   /**
    * Get Formatted Status Numeric Value
    * @param proxyExt The proxy extension associated with this response.
    * @return The formatted BStatusNumeric object.
    */
   public BStatusValue getNumericStatusValue(BN2ProxyExt proxyExt)
   {
      return(N2OpenProxyUtil.getNumericStatusValue(proxyExt, in)) ;
   }


   /**
    * Gets the EnumStatus object from the response from the N2 device.
    * @param proxyExt The proxy associated with this response.
    * @return BStatusValue for an enum.
    */
   public BStatusValue getEnumStatusValue(BN2OpenProxyExt proxyExt)
   {
      return(N2OpenProxyUtil.getEnumStatusValue(proxyExt, in)) ;
   }


   private int errorCode = 0 ;

   /**
    * This is null until readResponse runs, and the value getters need it set.
    */
   protected N2InputStream in = null ;
   protected boolean error = false ;
   private boolean errorChkSum = false ;
   private boolean nakError = false ;
   private int nakErrorCode = 0 ;
}
