/*
 * Builds the request for a BLim device. Two EMS flag bytes, two 3-byte masks and 24 analog values
 * are read from the device when the message is written. The reply is decoded as a LimResponse.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.BLim;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class LimMessage extends AsdMessage {

	public LimMessage(BLim lim) {
		destType = 10;
		destAddr = lim.getAddress();
		sourceType = 0;
		sourceAddr = 1;
		version = 2;
		group = 255;
		command = 25;
		origSourceType = 0;
		origSourceAddr = 1;
		// The payload adds up to 58: 1+1+3+3 = 8 header bytes, 24 values at 2 bytes each = 48, and
		// a 2-byte trailing zero.
		dataLength = 58;

		this.lim = lim;
	}

	public Message toResponse(ReceivedMessage resp) {
		AsdReceivedMessage respMsg = (AsdReceivedMessage)resp;
		LimResponse respMessage = new LimResponse();
		respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());

		respMsg = null;

		return respMessage;
	}

	protected void writeData(AsdOutputStream out) {
		out.write(lim.getEms() ? 1 : 0);
		out.write(lim.getEmsAnalog() ? 1 : 0);
		// Mask and state each take 3 bytes, unlike the 2-byte masks of the other device messages.
		out.writeInt(lim.getEmsDv().getEmsDv(), 3);
		out.writeInt(lim.getEmsDv().getEmsDvState(), 3);

		// The count of 24 must match both dataLength and the device's value table.
		for(int i = 0; i < 24; ++i)
			out.writeAsdInt(lim.getEmsAv().getEmsAv(i));
		out.writeInt(0, 2);
	}
	
	/////////////////////////////////////////////////////////////////
	// Attributes
	/////////////////////////////////////////////////////////////////

	private BLim lim = null;
}
