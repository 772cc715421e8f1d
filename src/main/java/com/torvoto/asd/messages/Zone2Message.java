/*
 * Builds the request for a BZone2 device, with the same layout as the Pem request but 8 analog
 * values. The reply is decoded as a Zone2Response.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.BZone2;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class Zone2Message extends AsdMessage {

	public Zone2Message(BZone2 zone2) {
		destType = 8;
		destAddr = zone2.getAddress();
		sourceType = 0;
		sourceAddr = 1;
		version = 2;
		group = 255;
		command = 25;
		origSourceType = 0;
		origSourceAddr = 1;
		// The payload adds up to 22: 4 single bytes, 8 values × 2 bytes = 16, and a 2-byte
		// trailing zero.
		dataLength = 22;
		this.zone2 = zone2;
	}

	public Message toResponse(ReceivedMessage resp) {
		AsdReceivedMessage respMsg = (AsdReceivedMessage)resp;
		Zone2Response respMessage = new Zone2Response();
		respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());

		respMsg = null;

		return respMessage;
	}

	protected void writeData(AsdOutputStream out) {
		out.write(zone2.getEms() ? 1 : 0);
		out.write(zone2.getEmsDv().getEmsDv());
		out.write(zone2.getEmsDv().getEmsDvState());
		out.write(0);

		for(int i = 0; i < 8; ++i)
			out.writeAsdInt(zone2.getEmsAv().getEmsAv(i));
		out.writeInt(0, 2);
	}
	
	/////////////////////////////////////////////////////////////////
	// Attributes
	/////////////////////////////////////////////////////////////////

	BZone2 zone2 = null;
}
