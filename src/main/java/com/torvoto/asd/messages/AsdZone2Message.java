/*
 * Builds a command 25 frame to one zone device, taking its payload from the zone's EMS values at
 * write time, and decodes the reply into an AsdZone2Response.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.BZone2;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class AsdZone2Message extends AsdMessage
{
  public AsdZone2Message(BZone2 zone2)
	{
	  destType = 8;
	  destAddr = zone2.getAddress();
	  sourceType = 0;
	  sourceAddr = 1;
	  version = 2;
	  group = 255;
      command = 25; // zone message
	  origSourceType = 0;
	  origSourceAddr = 1;
      // Must equal the bytes writeData emits: four single bytes, eight values and a trailing
      // 2-byte zero.
      dataLength = 22;

	  this.zone2 = zone2;
	}

  public Message toResponse(ReceivedMessage resp)
	{
	  AsdReceivedMessage respMsg = (AsdReceivedMessage)resp;
	  AsdZone2Response respMessage = new AsdZone2Response();

	  respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());

	  respMsg = null;
	  return respMessage;
	}

  protected void writeData(AsdOutputStream out)
	{
      out.write(zone2.getEms() ? 1 : 0); // Ems     
      out.write(zone2.getEmsDv().getEmsDv()); // EmsDv
      out.write(zone2.getEmsDv().getEmsDvState()); // EmsDvState
      out.write(0); // Spare
        
      for (int i = 0; i < 8; i++) // Ems Av
		out.writeAsdInt(zone2.getEmsAv().getEmsAv(i));

	  // Two zero bytes close the payload.
	  out.writeInt(0, 2);
	}

  BZone2 zone2 = null;
}
