/*
 * Sends a four-byte block read (command 0x0B) for one block address and instance, and parses the
 * reply into an AsdBlockTypeResponse. The payload has the same layout as AsdBlockMessage seqNo 5:
 * block address, zero-based instance, then two zero bytes.
 */
package com.torvoto.asd.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class AsdBlockTypeMessage extends AsdMessage
{
	public AsdBlockTypeMessage( int destType, int destAddr, int instance, int blockAddr )
	{
		this.setResponseExpected( true );

		super.destType        = destType;
		super.destAddr        = destAddr;
		super.sourceType      = 0;
		super.sourceAddr      = 1;
		super.version         = 2;
		super.group           = 0xFF;
		super.command         = 0x0B;
		super.origSourceType  = 0;
		super.origSourceAddr  = 1;
		super.dataLength      = 4;

		this.instance = instance;
		this.blockAddr = blockAddr;
	}

	public Message toResponse( ReceivedMessage resp )
	{
		AsdReceivedMessage respMsg     = (AsdReceivedMessage) resp;
		AsdBlockTypeResponse    respMessage = new AsdBlockTypeResponse();
		respMessage.readResponse( respMsg.getBytes(), respMsg.getLength() );
		respMsg = null;
		return respMessage;
	}

	protected void writeData( AsdOutputStream out )
	{
		out.write( blockAddr );
		// The instance is one-based on input, so 1 goes out as 0.
		out.write( instance - 1 );
		out.write( 0 );
		out.write( 0 );
	}
	
	int instance = 0;
	int blockAddr = 0;

}
