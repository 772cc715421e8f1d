/*
 * Sends the same ping as N2OpenPingRequest but parses the reply as N2VmaPingResponse, which also
 * exposes the reply's received length.
 */
package com.torvoto.n2v2.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class N2VmaPingRequest
    extends N2OpenPingRequest
{
    public N2VmaPingRequest( int devAddr, boolean isActive)
    {
        super( devAddr, isActive);
    }
    
    public Message toResponse(ReceivedMessage resp)
    {
      N2ReceivedMessage respMsg = (N2ReceivedMessage) resp;
      N2VmaPingResponse respMessage = new N2VmaPingResponse();
      respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());
      respMsg = null;
      return respMessage;
    }    
    
    
    

}
