/*
 * Frames incoming serial bytes with a state machine in receive(). It skips bytes until the start
 * byte 126, which is not stored, and then stores an eleven-byte header. Header offsets 9 and 10
 * give the data length, low byte first, and that many data bytes follow, then two trailing check
 * bytes. The collected bytes are placed in a reused AsdReceivedMessage. The buffer can also be
 * cleared through the synchronized resetReceiveBuffer, which AsdComm.transmit calls before each
 * send.
 */
package com.torvoto.asd.comm;

import com.torvoto.asd.messages.AsdMessageConst;
import com.torvoto.asd.messages.AsdReceivedMessage;
import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.nre.util.ByteBuffer;

/**
 * AsdCommReceiver is used to receive ASD messages.
 *
 */
public class AsdCommReceiver
	extends CommReceiver
	implements AsdMessageConst
{
	///////////////////////////////////////////////////////////////////
	//  Receive States
	///////////////////////////////////////////////////////////////////
	private static final int IDLE      = 0;
	public  static final int READ_HEADER = 1;
	public  static final int READ_DATA   = 2;
	public  static final int READ_CRC1   = 3;	
	public  static final int READ_CRC2   = 4;	
		
	////////////////////////////////////////////////////////////////
	// CommReceiver
	////////////////////////////////////////////////////////////////	

	public void initReceiveState( Message msg )
	{
		resetReceiveBuffer();
		state = IDLE;
	}
	
	protected ReceivedMessage receive()
		throws Exception
	{
		state = IDLE;
			
		boolean done = false;
		while( !done )
		{
			boolean newChar = false;
			// read() gives -1 when no byte is available, and the loop keeps polling, so receive
			// returns only after a full frame or when read throws.
			int charIn = getInputStream().read();

			if ( charIn != -1 )
			{
				newChar = true;
			}
				
			charIn = ( 0x000000FF & charIn );
				
			if( newChar )
			{
				switch( state )
				{
				case IDLE:
					// start of frame
					if( charIn == 126 )
					{
						state = READ_HEADER;
						rcvBuffer.reset();
						rcvCount = 0;
					}
					break;
						
				case READ_HEADER:
					rcvBuffer.write( (byte) charIn );
						
					// header byte 9: data length low byte
					if( rcvCount == 9 )
					{
						dataLength = charIn;
					}
					
					// header byte 10: data length high byte
					if( rcvCount == 10 )
					{
						// Offsets 9 and 10 form a little-endian length: 0x04 then 0x01 gives 0x04
						// | 0x100 = 260 data bytes. A length of 0 goes straight to the check
						// bytes.
						dataLength = dataLength | ( charIn << 8 );
						if( dataLength != 0 )
						{
							state = READ_DATA;
						}
						else
						{
							state = READ_CRC1;
						}
					}
					rcvCount ++;
					break;
	
				case READ_DATA:
					rcvBuffer.write( (byte) charIn );
					dataLength --;
					if( dataLength == 0 )
					{
						state = READ_CRC1;
					}
					break;
			
				case READ_CRC1:
					rcvBuffer.write( (byte) charIn );
					state = READ_CRC2;
					break;
				
				case READ_CRC2:
					rcvBuffer.write( (byte) charIn );
					state = IDLE;
					done = true;
					break;
						
				} // switch( state )
			} // if( newChar )
		} // while( !done )
			
		// One message object is created on the first frame and refilled on later frames, so every
		// call after the first returns that same instance.
		if ( msg == null )
		{
			msg = new AsdReceivedMessage( rcvBuffer.getBytes() , rcvBuffer.getLength() );
		}
		else
		{
			msg.setBytes( rcvBuffer.getBytes() );
			msg.setLength( rcvBuffer.getLength() );
		}
		resetReceiveBuffer();
		return msg;
	}
		
	public synchronized void resetReceiveBuffer()
	{
		rcvBuffer.reset();
	}
	
	private int state = IDLE;
	private ByteBuffer rcvBuffer = new ByteBuffer();
	private AsdReceivedMessage msg = null;
	private int rcvCount = 0;
	private int dataLength = 0;
	
} // AsdCommReceiver
