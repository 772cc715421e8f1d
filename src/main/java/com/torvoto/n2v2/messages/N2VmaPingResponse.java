/*
 * Parses a ping reply as a VMA read response, after first recording the received byte count for
 * getResponseCount.
 */
package com.torvoto.n2v2.messages;

public class N2VmaPingResponse
    extends N2VmaReadResponse
{
    public void readResponse(byte[] bytes, int length)
    {
      this.responseCount = length;
      super.readResponse(bytes, length);
    }      
    public int getResponseCount()
    {
      return this.responseCount;
    }
    
    private int responseCount;
   
    
  

}
