/*
 * Builds the request for a BPem device. It writes an EMS flag, the digital value and state as
 * single bytes, a zero pad byte, 16 analog values and a trailing zero. The reply is decoded as a
 * PemResponse.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.BPem;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class PemMessage extends AsdMessage {

	public PemMessage(BPem pem) {
		destType = 11;
		destAddr = pem.getAddress();
		sourceType = 0;
		sourceAddr = 1;
		version = 2;
		group = 255;
		command = 25;
		origSourceType = 0;
		origSourceAddr = 1;
		// The payload adds up to 38: 4 single bytes, 16 values × 2 bytes = 32, and a 2-byte
		// trailing zero.
		dataLength = 38;
		this.pem = pem;
	}

	public Message toResponse(ReceivedMessage resp) {
		AsdReceivedMessage respMsg = (AsdReceivedMessage)resp;
		PemResponse respMessage = new PemResponse();
		respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());

		respMsg = null;

		return respMessage;
	}

	protected void writeData(AsdOutputStream out) {
		out.write(pem.getEms() ? 1 : 0);
		// Value and state take one byte each here, where the Mn-family messages use 2-byte fields.
		out.write(pem.getEmsDv().getEmsDv());
		out.write(pem.getEmsDv().getEmsDvState());
		out.write(0);

		for(int i = 0; i < 16; ++i)
			out.writeAsdInt(pem.getEmsAv().getEmsAv(i));

		out.writeInt(0, 2);
	}

	/////////////////////////////////////////////////////////////////
	// Attributes
	/////////////////////////////////////////////////////////////////

	private BPem pem = null;
}
