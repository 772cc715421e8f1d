/*
 * Builds every block request sent through a BAsdBlockProxyExt. The seqNo chosen at construction
 * sets the command, the payload length and the payload layout, and toResponse passes it on so
 * AsdBlockResponse parses the matching reply. seqNo 1 and 5 read a block with command 0x0B and
 * differ only in the third payload byte; 2 sends user and password, 4 reads two bytes at a memory
 * address, and 3 and 6 write a block back. Steps 3 and 6 rebuild their payload from a block read
 * already stored as proxyExt.getResponse(). Their constructors dereference that read to size the
 * message, so it must be in place first.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.enums.BAsdDeviceType;
import com.torvoto.asd.block.BAsdBlockProxyExt;
import com.torvoto.asd.override.BAsdBooleanCmdOverride;
import com.torvoto.asd.override.BAsdNumericCmdOverride;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * AsdBlockMessage implements all block related messages of the Alerton ASD protocol
 */
public class AsdBlockMessage extends AsdMessage
{
	public AsdBlockMessage( int devAddr, int devType, BAsdBlockProxyExt proxyExt, int seqNo )
	{
		this.seqNo = seqNo;
		this.setResponseExpected( true );

		super.destType        = devType;
		super.destAddr        = devAddr;
		super.sourceType      = 0;
		super.sourceAddr      = 1;
		super.version         = 2;
		super.group           = 0xFF;

		this.proxyExt = proxyExt;

		switch ( seqNo )
		{
			case 0x01:
				super.command = 0x0B;
				break;
			case 0x02:	
				super.command = 0x25;
				break;
			case 0x03:
				super.command = 0x1B;
				break;
			case 0x04:
				super.command = 0x1A;
				break;
			case 0x05:
				super.command = 0x0B;
				break;
			case 0x06:
				super.command = 0x0C;
				break;
		}

		super.sourceType      = 0;
		super.origSourceAddr  = 1;
		switch ( seqNo )
		{
			case 0x01:
				super.dataLength = 4;
				break;
			case 0x02:
				super.dataLength = 14;
				break;
			case 0x03:
				// The stored read's body is its dataLength less its 14 header bytes. Here the body
				// is framed by 6 leading bytes and 2 trailing zeros, e.g. a read with dataLength
				// 24 gives 10 + 8 = 18.
				super.dataLength = proxyExt.getResponse().dataLength - 14 + 8;
				break;
			case 0x04:
				super.dataLength = 6;
				break;
			case 0x05:
				super.dataLength = 4;
				break;

			case 0x06:
				// The same body follows 6 leading bytes with no trailer, e.g. a read with
				// dataLength 24 gives 16.
				super.dataLength = proxyExt.getResponse().dataLength - 14 + 6;
				break;
		}
	}

	public Message toResponse( ReceivedMessage resp )
	{
		AsdReceivedMessage respMsg     = (AsdReceivedMessage) resp;
		AsdBlockResponse    respMessage = new AsdBlockResponse( seqNo );
		
		respMessage.readResponse( respMsg.getBytes(), respMsg.getLength() );
		
		respMsg = null;
		
		return respMessage;
	}

	protected void writeData( AsdOutputStream out )
	{
		switch ( seqNo )
		{
			case 0x01:
				out.write( proxyExt.getBlockAddress() );
				// The proxy's instance is one-based while the payload is zero-based, so instance 1
				// goes out as 0.
				out.write( proxyExt.getAddress().getInstance() - 1 );
				out.write( 1 );
				out.write( 0 );
				break;
			case 0x02:

				// User and password each fill exactly 7 bytes, giving the 14 set as dataLength.
				// Longer strings are cut to 7 characters and shorter ones are padded with zeros,
				// e.g. a 5-character user gets 2 zero bytes.
				String str = proxyExt.getUser();

				for ( int i = 0; i < str.length(); i++ )
					if ( i < 7 )
						out.write( str.charAt( i ) );

				if ( str.length() < 7 )
					for ( int i = 0; i < 7 - str.length(); i++ )
						out.write( 0x00 );

				str = proxyExt.getPassword();

				for ( int i = 0; i < str.length(); i++ )
					if ( i < 7 )
						out.write( str.charAt( i ) );

				if ( str.length() < 7 )
					for ( int i = 0; i < 7 - str.length(); i++ )
						out.write( 0x00 );

				break;
			case 0x03:
				out.writeInt( proxyExt.getCode(), 2 );
				out.write( proxyExt.getBlockAddress() );
				out.write( proxyExt.getAddress().getInstance() - 1 );
				out.write( proxyExt.getOverrideType() );
				// The override duration is sent in whole minutes, capped at 254, e.g. 5,400,000 ms
				// gives 90 and six hours gives 254. A zero or negative duration is passed on
				// unchanged.
				overrideTime = (int) proxyExt.getLastOverride().getDuration().getMillis();
				if ( ( 0 < overrideTime ) )
				{
					overrideTime = overrideTime / 60000;
					if ( overrideTime > 254 )
						overrideTime = 254;
				}

				out.write( overrideTime );

				// Walks the stored body two bytes at a time and copies each pair, except the pair
				// at offset getId(), which is replaced by the new override value. An odd id, or
				// one past the body, matches no pair and leaves the body as it was. A boolean
				// override sends 100 for true and 0 for false.
				for ( int i = 0; i < ( dataLength - 8 ); i +=2 )
				{
					if ( i == proxyExt.getId() )
					{
						if ( proxyExt.getLastOverride() instanceof BAsdBooleanCmdOverride )
						{
							BAsdBooleanCmdOverride asdOv = (BAsdBooleanCmdOverride)proxyExt.getLastOverride();
							out.writeAsdInt( asdOv.getValue() ? 100.0f : 0.0f );
						}
						else if ( proxyExt.getLastOverride() instanceof BAsdNumericCmdOverride )
						{
							BAsdNumericCmdOverride asdOv = (BAsdNumericCmdOverride)proxyExt.getLastOverride();
							out.writeAsdInt( (float)asdOv.getValue() );
						}
						else
							out.writeAsdInt( 0.0f );
					}
					else
					{
						out.write( proxyExt.getResponse().response[i] );
						out.write( proxyExt.getResponse().response[i + 1] );
					}
				}

				out.write( 0 );
				out.write( 0 );
				break;
			case 0x04:
				out.write( proxyExt.getBlockAddress() );
				out.write( proxyExt.getAddress().getInstance() - 1 );
				out.write( 1 );
				out.write( 0 );
				out.writeInt( proxyExt.getMem() + proxyExt.getId(), 2 ); 
				break;
			case 0x05:
				out.write( proxyExt.getBlockAddress() );
				out.write( proxyExt.getAddress().getInstance() - 1 );
				out.write( 0 );
				out.write( 0 );
				break;
			case 0x06:
				out.writeInt( proxyExt.getCode(), 2 );
				out.write( proxyExt.getBlockAddress() );
				out.write( proxyExt.getAddress().getInstance() - 1 );
				out.write( 2 );
				out.write( 0 );
				// Copies the stored body byte by byte. For ZONE_2 and PEM devices it puts the
				// sample value and sample time at offsets that depend on the block address.
				for ( int i = 0; i < ( dataLength - 6 ); i++ )
				{
					if ( ( destType == BAsdDeviceType.ZONE_2 ) && ( proxyExt.getBlockAddress() == 0 ) && ( i == 1 ) )
						out.write( proxyExt.getSampleValue() );
					else if ( ( destType == BAsdDeviceType.ZONE_2 ) && ( proxyExt.getBlockAddress() == 0 ) && ( i == 10 ) )
					{
						// Special case for NetAl because it uses ASD int as sample time value
						out.writeAsdInt( proxyExt.getSampleTime() );
						// The ASD int fills two body positions, so this extra increment skips the
						// second one and keeps the payload at dataLength bytes.
						i++;
					}
					else if ( ( destType == BAsdDeviceType.ZONE_2 ) && ( proxyExt.getBlockAddress() == 10 ) && ( i == 3 ) )
						out.write( proxyExt.getSampleValue() );
					else if ( ( destType == BAsdDeviceType.ZONE_2 ) && ( proxyExt.getBlockAddress() == 10 ) && ( i == 12 ) )
					{
						// Special case for NetAl because it uses ASD int as sample time value
						out.writeAsdInt( proxyExt.getSampleTime() );
						i++;
					}
					else if ( ( destType == BAsdDeviceType.PEM ) && ( proxyExt.getBlockAddress() == 0 ) && ( i == 2 ) )
						out.write( proxyExt.getSampleValue() );
					else if ( ( destType == BAsdDeviceType.PEM ) && ( proxyExt.getBlockAddress() == 0 ) && ( i == 4 ) )
					{
						// Special case for BACnet PEM because it uses ASD int as sample time value
						out.writeAsdInt( proxyExt.getSampleTime() );
						i++;
					}
					else if ( ( destType == BAsdDeviceType.PEM ) && ( ( proxyExt.getBlockAddress() == 1 ) || ( proxyExt.getBlockAddress() == 2 ) ) && ( i == 4 ) )
						out.write( proxyExt.getSampleValue() );
					else if ( ( destType == BAsdDeviceType.PEM ) && ( ( proxyExt.getBlockAddress() == 1 ) || ( proxyExt.getBlockAddress() == 2 ) ) && ( i == 6 ) )
					{
						// Special case for BACnet PEM because it uses ASD int as sample time value
						out.writeAsdInt( proxyExt.getSampleTime() );
						i++;
					}
					else if ( ( destType == BAsdDeviceType.PEM ) && ( proxyExt.getBlockAddress() == 3 ) && ( i == 3 ) )
						out.write( proxyExt.getSampleValue() );
					else if ( ( destType == BAsdDeviceType.PEM ) && ( proxyExt.getBlockAddress() == 3 ) && ( i == 4 ) )
					{
						// Special case for BACnet PEM because it uses ASD int as sample time value
						out.writeAsdInt( proxyExt.getSampleTime() );
						i++;
					}
					else
						out.write( proxyExt.getResponse().response[i] );
				}
				break;
		}
	}

	private int seqNo;
	private BAsdBlockProxyExt proxyExt;
	private int overrideTime = 0;
}
