/*
 * Parses the header of a VMA reply after the N2 Open parse: it reads a type character and a code
 * nibble, then pulls the message id and, for code 5, two error enums. VMA error codes set here
 * take precedence over the inherited ones in isError and getErrorCode.
 */
package com.torvoto.n2v2.messages;

public class N2VmaResponse
    extends N2OpenResponse
{
   public N2InputStream getInputStream(byte[] buf, int offset, int length)
   {
     return N2VmaInputStream.make(buf, offset, length);
   } 
   
   public void readResponse(byte[] bytes, int length)
   { 
     super.readResponse(bytes, length);
     if(isError()) return;
     // The cast relies on the inherited stream having been created through getInputStream above,
     // which undoes the escapes.
     vmaIn = (N2VmaInputStream)in;
     vmaIn.skip(1);
     int type = vmaIn.readChar();
     vmaIn.skip(2);
     // Takes the high nibble of the next byte, so 0x50 gives code 5.
     int code = vmaIn.read() >> 4 & 0xf;
     if(type == 1)
     {
       switch(code)
       {
         case 3:
           this.id = vmaIn.read();
           vmaIn.skip(1);
           break;
       
          case 5:
            this.id = vmaIn.read();
            vmaIn.skip(1);
            try
            {
              this.vmaErrorCode = vmaIn.readVmaEnum();
              this.vmaErrorExtCode = vmaIn.readVmaEnum();
            }
            catch (Exception e)
            {
              e.printStackTrace();
              this.error = true;
            }
            
       }        
     }
     else if((type == 0) && (code == 0))
     {
       vmaIn.skip(1);
       this.id = vmaIn.read();
       vmaIn.skip(1);
     }
   } 
   
   public boolean isError()
   {
     return ((this.vmaErrorCode != 0) || (this.vmaErrorExtCode != 0)) ? true : super.isError();
   }
   
   public int getErrorCode()
   {
     if( this.vmaErrorCode != 0) return this.vmaErrorCode;
     return super.getErrorCode();
   }
   
   public final int getVmaErrorExtCode()
   {
     return this.vmaErrorExtCode;
   }
   
   public int getId()
   {
     return id;
   }
   
   /**
    * Default results for replies without data; N2VmaReadResponse overrides these readers.
    */
   public boolean readBoolean()
       throws Exception
   {
	   return false;
   }
   
   public double readDouble()
       throws Exception
   {
	   return 0;
   }
   
   public int readEnum()
       throws Exception
   {
	   return -1;
   }

   protected int vmaErrorCode = 0;
   private int vmaErrorExtCode = 0;
   N2VmaInputStream vmaIn;
   private int id;
}
