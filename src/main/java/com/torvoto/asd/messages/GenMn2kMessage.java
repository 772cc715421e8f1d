/*
 * Builds a fixed 11-byte request addressed by a bare number rather than a device object. The
 * payload carries no device data, and the reply is decoded as a GenMn2kResponse.
 */
package com.torvoto.asd.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class GenMn2kMessage extends AsdMessage {
	 public GenMn2kMessage(int addr) {
		destType = 12;
		destAddr = addr;
		sourceType = 0;
		sourceAddr = 1;
		version = 2;
		group = 255;
		command = 25;
		origSourceType = 0;
		origSourceAddr = 1;
		// The byte count adds up from writeData: 2+1+1+1+2+2+1+1 = 11.
		dataLength = 11;
	}
	
	public Message toResponse(ReceivedMessage resp) {
		AsdReceivedMessage respMsg = (AsdReceivedMessage)resp;
		GenMn2kResponse respMessage = new GenMn2kResponse();
		respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());
		
		respMsg = null;
		
		return respMessage;
	}
	
	protected void writeData(AsdOutputStream out) {
		out.writeInt(0, 2);
		out.write(1);
		out.write(0);
		out.write(0);
		out.writeInt(0, 2);
		out.writeInt(0, 2);
		out.write(0);
		out.write(0);
	}
}
