/*
 * Builds a two-step block list request to a controller. With seqNo 1 it asks for a block's header
 * and name; with seqNo 2 it reads a value at a memory offset taken from AsdBlockDef. The seqNo
 * chosen at construction fixes the command, the payload length and the bytes writeData emits.
 * toResponse passes the same seqNo to AsdBlockListResponse so the reply is parsed with the
 * matching layout. Unlike AsdBlockMessage, the instance is sent as given and is not reduced by
 * one.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.BAsdDevice;
import com.torvoto.asd.util.AsdBlockDef;
import com.torvoto.asd.util.AsdBlockEntry;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class AsdBlockListMessage extends AsdMessage
{
	public AsdBlockListMessage( BAsdDevice controller, AsdBlockEntry entry, int instance, int seqNo )
	{
		this.seqNo = seqNo;
		this.setResponseExpected( true );

		super.destType        = controller.getDeviceType();
		super.destAddr        = controller.getAddress();
		super.sourceType      = 0;
		super.sourceAddr      = 1;
		super.version         = 2;
		super.group           = 0xFF;
		// Any seqNo other than 1 or 2 leaves command and dataLength unassigned here, and writeData
		// then writes no bytes.
		switch ( seqNo )
		{
			case 0x01:
				super.command = 0x0B;
				break;
			case 0x02:
				super.command = 0x1A;
				break;
		}
		super.origSourceType  = 0;
		super.origSourceAddr  = 1;
		switch ( seqNo )
		{
			case 0x01:
				// Each length matches what writeData emits: four single bytes for seqNo 1, and
				// those four plus a two-byte offset for seqNo 2.
				super.dataLength = 4;
				break;
			case 0x02:
				super.dataLength = 6;
				break;
		}

		this.controller = controller;
		this.entry      = entry;
		this.instance   = instance;
	}

	public Message toResponse( ReceivedMessage resp )
	{
		AsdReceivedMessage respMsg     = (AsdReceivedMessage) resp;
		AsdBlockListResponse    respMessage = new AsdBlockListResponse( seqNo );
		respMessage.readResponse( respMsg.getBytes(), respMsg.getLength() );
		respMsg = null;
		return respMessage;
	}

	protected void writeData( AsdOutputStream out )
	{
		AsdBlockDef blockDef = new AsdBlockDef();
		
		switch ( seqNo )
		{
			case 0x01:
				out.write( AsdBlockDef.getBlockType( controller.getDeviceType(), entry.name ) );
				out.write( instance );
				out.write( 0 );
				out.write( 0 );
				break;
			case 0x02:
				out.write( AsdBlockDef.getBlockType( controller.getDeviceType(), entry.name ) );
				out.write( instance );
				out.write( 1 );
				out.write( 0 );
				// The offset is looked up for instance + 1, so instance 0 asks AsdBlockDef for the
				// offset of instance 1.
				out.writeInt( blockDef.getMemOffset( controller.getDeviceType(), entry.name, instance + 1 ), 2 ); 
				break;
		}

	}
	
	private int seqNo;

	public BAsdDevice controller;
	public AsdBlockEntry   entry;
	public int        instance;
}
