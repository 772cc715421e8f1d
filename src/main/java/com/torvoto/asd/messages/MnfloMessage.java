/*
 * Builds the request for a BMnFlow device, with the same layout as the Mn2k request but different
 * constants: 12 before the digital mask and seven floats. The reply is decoded as an
 * MnfloResponse.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.BMnFlow;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class MnfloMessage extends AsdMessage {

	public MnfloMessage(BMnFlow mnFlow) {
		destType = 13;
		destAddr = mnFlow.getAddress();
		sourceType = 0;
		sourceAddr = 1;
		version = 2;
		group = 255;
		command = 25;
		origSourceType = 0;
		origSourceAddr = 1;
		// The payload adds up to 39: 11 fixed bytes (2+1+1+1+2+2+1+1) plus 7 floats × 4 bytes =
		// 28.
		dataLength = 39;
		this.mnFlow = mnFlow;
	}

	public Message toResponse(ReceivedMessage resp) {
		AsdReceivedMessage respMsg = (AsdReceivedMessage)resp;
		MnfloResponse respMessage = new MnfloResponse();
		respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());

		respMsg = null;

		return respMessage;
	}

	protected void writeData(AsdOutputStream out) {
		out.writeInt(0, 2);
		// Units go out as the enum ordinal.
		out.write(mnFlow.getDegreeUnits().getOrdinal());
		out.write(mnFlow.getEms() ? 1 : 0);
		out.write(12);
		out.writeInt(mnFlow.getEmsDv().getEmsDv(), 2);
		out.writeInt(mnFlow.getEmsDv().getEmsDvState(), 2);
		// The 7 written here equals the loop count below. If one changes, dataLength and the other
		// must change too.
		out.write(7);
		out.write(mnFlow.getEmsAv().getEmsAvState());

		for(int i = 0; i < 7; ++i)
			out.writeFloat(mnFlow.getEmsAv().getEmsAv(i));
	}

	/////////////////////////////////////////////////////////////////
	// Attributes
	/////////////////////////////////////////////////////////////////

	BMnFlow mnFlow = null;
}
