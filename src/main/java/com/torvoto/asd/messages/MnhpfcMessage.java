/*
 * Builds the request for a BMnHpfc device, with the same layout as the Mn2k request but 8 before
 * the digital mask and four floats. The reply is decoded as an MnhpfcResponse.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.BMnHpfc;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class MnhpfcMessage extends AsdMessage {

	public MnhpfcMessage(BMnHpfc mnHpfc) {
		destType = 14;
		destAddr = mnHpfc.getAddress();
		sourceType = 0;
		sourceAddr = 1;
		version = 2;
		group = 255;
		command = 25;
		origSourceType = 0;
		origSourceAddr = 1;
		// The payload adds up to 27: 11 fixed bytes (2+1+1+1+2+2+1+1) plus 4 floats × 4 bytes =
		// 16.
		dataLength = 27;

		this.mnHpfc = mnHpfc;
	}

	public Message toResponse(ReceivedMessage resp) {
		AsdReceivedMessage respMsg = (AsdReceivedMessage)resp;
		MnhpfcResponse respMessage = new MnhpfcResponse();
		respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());

		respMsg = null;

		return respMessage;
	}

	protected void writeData(AsdOutputStream out) {
		out.writeInt(0, 2);
		out.write(mnHpfc.getDegreeUnits().getOrdinal());
		out.write(mnHpfc.getEms() ? 1 : 0);
		out.write(8);
		out.writeInt(mnHpfc.getEmsDv().getEmsDv(), 2);
		out.writeInt(mnHpfc.getEmsDv().getEmsDvState(), 2);
		// The 4 written here equals the loop count below, and both feed the 27-byte length.
		out.write(4);
		out.write(mnHpfc.getEmsAv().getEmsAvState());

		for(int i = 0; i < 4; ++i)
			out.writeFloat(mnHpfc.getEmsAv().getEmsAv(i));
	}

	private BMnHpfc mnHpfc = null;
}
