/*
 * Extends the VMA reply parse for reads: after the base header, processMessage skips the leading
 * tagged items and reads a boolean under opening item 2 into dataOk. The read methods then decode
 * the next item by its counter number and set the error flag when the number does not fit the
 * requested type.
 */
package com.torvoto.n2v2.messages;

public class N2VmaReadResponse
    extends N2VmaResponse
{
    public void readResponse(byte[] bytes, int length)
    {
        super.readResponse(bytes,length);
        // Stops if the base parse already found an error, because then the reply carries error
        // codes instead of the expected items.
        if(isError()) return;
        processMessage();
    }      
    
    private void processMessage()
    {
       try{
          vmaIn.skipCounter();
          vmaIn.skipCounter();
          vmaIn.skip(4);
          vmaIn.skipCounter();
      
          vmaIn.skipCounter();
          vmaIn.peekCounter();
          // Without an opening item 2 here, the reply gets VMA error code 99, which makes isError
          // return true.
          if(vmaIn.isOpeningCounter(2))
          {
            vmaIn.skipCounter();
            dataOk = vmaIn.readVmaBoolean();                   
          }
          else vmaErrorCode = 99;
   
       }catch(Exception e)
       {
            e.printStackTrace();
            dataError = true;
            error = true;
       }
   }   
   
   public boolean readBoolean()
       throws Exception
   {
     // peekCounter leaves the position at the header so the chosen reader can parse it again; -1
     // on an empty stream falls to the default branch.
     int i = vmaIn.peekCounter();
     switch(i)
     {
       case 1: return vmaIn.readVmaBoolean();
       case 9: return vmaIn.readVmaEnum() != 0;
       default:
         this.error = true;
     }
     throw new Exception("response not boolean");
   }   
   
   public double readDouble()
       throws Exception
   {
     int i = vmaIn.peekCounter();
     switch(i)
     {
       case 2: return vmaIn.readVmaUnsigned();
       case 3: return vmaIn.readN2Int();
       case 4: return vmaIn.readVmaDouble();
       default:
         this.error = true;
     }
     throw new Exception("response not double");
   }  
   
   public int readEnum()
       throws Exception
   {
     int i = vmaIn.peekCounter();
     switch(i)
     {
       case 1: return vmaIn.readVmaBoolean() ? 1 : 0;
       case 9: return vmaIn.readVmaEnum();
       default:
         this.error = true;
     }
     throw new Exception("response not enum");
   }   
   
   public boolean isDataOk()
   {
       return dataOk && !dataError;
   }
   
   boolean dataOk = false;
   boolean dataError = false;  
  
}
