/*
 * Requests device identification from an address on device type 0x0C with command 0x19, and parses
 * the reply into an AsdDisMn2kResponse.
 */
package com.torvoto.asd.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * AsdDisMn2kMessage implements the message to obtain device identifier 
 */
public class AsdDisMn2kMessage extends AsdMessage
{
	public AsdDisMn2kMessage( int addr )
	{
		super.destType        = 0x0C;
		super.destAddr        = addr;
		super.sourceType      = 0;
		super.sourceAddr      = 1;
		super.version         = 2;
		super.group           = 0xFF;
		super.command         = 0x19;
		super.origSourceType  = 0;
		super.origSourceAddr  = 1;
		super.dataLength      = 0x0B;
	}

	public Message toResponse( ReceivedMessage resp )
	{
		AsdReceivedMessage respMsg     = (AsdReceivedMessage) resp;
		AsdDisMn2kResponse    respMessage = new AsdDisMn2kResponse();
		
		respMessage.readResponse( respMsg.getBytes(), respMsg.getLength() );
		
		respMsg = null;
		
		return respMessage;
	}

	protected void writeData( AsdOutputStream out ) 
	{ 
		// The payload is 2 + 1 + 1 + 1 + 2 + 2 + 1 + 1 = 11 bytes, matching dataLength 0x0B; only
		// the third byte is non-zero.
		out.writeInt( 0, 2 ); 
		out.write   ( 0x01  ); 
		out.write   ( 0x00  ); 
		out.write   ( 0x00  ); 
		out.writeInt( 0, 2 ); 
		out.writeInt( 0, 2 ); 
		out.write   ( 0x00  ); 
		out.write   ( 0x00  ); 
	}

}
