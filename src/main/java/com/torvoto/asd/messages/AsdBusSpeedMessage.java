/*
 * Broadcasts a baud rate to every device, with destination type and address 0xFF, as command 0x06
 * with a two-byte payload, and expects no reply. If a reply is handed to toResponse anyway, it
 * yields a new instance with no fields read from it.
 */
package com.torvoto.asd.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class AsdBusSpeedMessage extends AsdMessage
{
	public AsdBusSpeedMessage()
	{
	}
	
	public AsdBusSpeedMessage( int baudRate )
	{
		this.baudRate         = baudRate;
		this.setResponseExpected( false );

		super.destType        = 0xFF;
		super.destAddr        = 0xFF;
		super.sourceType      = 0;
		super.sourceAddr      = 1;
		super.version         = 2;
		super.group           = 0xFF;
		super.command         = 0x06;
		super.origSourceType  = 0;
		super.origSourceAddr  = 1;
		super.dataLength      = 2;
	}

	public Message toResponse( ReceivedMessage resp )
	{
		AsdReceivedMessage respMsg     = (AsdReceivedMessage) resp;
		AsdBusSpeedMessage    respMessage = new AsdBusSpeedMessage();
		
		respMessage.readResponse( respMsg.getBytes(), respMsg.getLength() );
		
		respMsg = null;
		
		return respMessage;
	}
	
	private void readResponse( byte[] bytes, int length )
	{
	}

	/**
	 * This single two-byte write is the whole payload counted by dataLength 2.
	 */
	protected void writeData( AsdOutputStream out ) { out.writeInt( baudRate, 2 ); }
	
	int baudRate;
}
