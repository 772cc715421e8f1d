/*
 * Builds the request for a BMn2k device. It writes units, an EMS flag, digital mask and state, an
 * analog state byte and eight floats read from the device when the message is written. The reply
 * is decoded as an Mn2kResponse.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.BMn2k;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class Mn2kMessage extends AsdMessage {

	public Mn2kMessage(BMn2k mn2k) {
		destType = 12;
		destAddr = mn2k.getAddress();
		sourceType = 0;
		sourceAddr = 1;
		version = 2;
		group = 255;
		command = 25;
		origSourceType = 0;
		origSourceAddr = 1;
		// The payload adds up to 43: 2+1+1+1+2+2+1+1 = 11 fixed bytes plus 8 floats × 4 bytes =
		// 32. This holds if writeFloat writes 4 bytes.
		dataLength = 43;
		this.mn2k = mn2k;
	}

	public Message toResponse(ReceivedMessage resp) {
		AsdReceivedMessage respMsg = (AsdReceivedMessage)resp;
		Mn2kResponse respMessage = new Mn2kResponse();
		respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());

		respMsg = null;

		return respMessage;
	}

	protected void writeData(AsdOutputStream out) {
		out.writeInt(0, 2);
		// Units are sent as the enum ordinal, so changing the enum order changes what is sent.
		out.write(mn2k.getDegreeUnits().getOrdinal());
		out.write(mn2k.getEms() ? 1 : 0);
		out.write(16);
		out.writeInt(mn2k.getEmsDv().getEmsDv(), 2);
		out.writeInt(mn2k.getEmsDv().getEmsDvState(), 2);
		// The 8 written here equals the number of floats the loop sends.
		out.write(8);
		out.write(mn2k.getEmsAv().getEmsAvState());

		for(int i = 0; i < 8; ++i)
			out.writeFloat(mn2k.getEmsAv().getEmsAv(i));
	}

	private BMn2k mn2k = null;
}
