/*
 * Sends a bus configuration command (0x00) whose two payload bytes give a destination range, 0 to
 * 255 by default. The same class serves as its own response: toResponse builds a blank instance,
 * and readResponse decodes the whole frame from byte 0. After parsing, the header fields describe
 * the received frame, not the request.
 */
package com.torvoto.asd.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * AsdBusConfigMessage implements the bus configuration message for
 * the Alerton ASD protocol 
 */
public class AsdBusConfigMessage extends AsdMessage
{
	public AsdBusConfigMessage()
	{
	}
	
	public AsdBusConfigMessage( int destType, int destAddr )
	{
		super.destType        = destType;
		super.destAddr        = destAddr;
		super.sourceType      = 0;
		super.sourceAddr      = 1;
		super.version         = 2;
		super.group           = 0xFF;
		super.command         = 0x00;
		super.origSourceType  = 0;
		super.origSourceAddr  = 1;
		super.dataLength      = 2;
		this.minDest          = 0;
		this.maxDest          = 255;
	}

	public Message toResponse( ReceivedMessage resp )
	{
		AsdReceivedMessage respMsg     = (AsdReceivedMessage) resp;
		AsdBusConfigMessage    respMessage = new AsdBusConfigMessage();
		
		respMessage.readResponse( respMsg.getBytes(), respMsg.getLength() );
		
		respMsg = null;
		
		return respMessage;
	}
	
	public void readResponse( byte[] bytes, int length )
	{
		// The frame starts with nine one-byte header fields and a two-byte data length, followed
		// by a two-byte response code.
		AsdInputStream in = new AsdInputStream( bytes, 0, length );

		destType        = in.read();
		destAddr        = in.read();
		sourceType      = in.read();
		sourceAddr      = in.read();
		version         = in.read();
		group           = in.read();
		command         = in.read();
		origSourceType  = in.read();
		origSourceAddr  = in.read();
		dataLength      = in.readInt( 2 );
		responseCode    = in.readInt( 2 );
	}

	protected void writeData( AsdOutputStream out ) { out.write( minDest ); out.write( maxDest ); }
	
	public int getResponseCode() { return responseCode; }
	
	/**
	 * minDest and maxDest are public, so the range can be narrowed after construction, before
	 * writeData runs.
	 */
	public int minDest;

	public int maxDest;
	
	private int responseCode;
}
