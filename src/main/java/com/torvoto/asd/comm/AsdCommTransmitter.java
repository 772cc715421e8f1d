package com.torvoto.asd.comm;

import com.tridium.basicdriver.comm.CommTransmitter;

import java.io.OutputStream;

import javax.baja.sys.Clock;

/**
 * AsdCommTransmitter is used to transmit ASD messages over
 * the serial line.
 *
 */
public class AsdCommTransmitter
	extends CommTransmitter
{

	/**
	 * Spins for 30 clock ticks without sleeping, so the line is idle before the frame. It then
	 * writes the 126 start byte that AsdCommReceiver waits for.
	 */
	public void writeBytesStart( OutputStream out )
		throws Exception
	{
		// busy-wait 30 ticks before the start byte
		long startTime = Clock.ticks();
		long currentTime = startTime;
		
		while ( currentTime - startTime < 30 )
		{
			currentTime = Clock.ticks();
		}
		
		out.write( 126 );
		
		// busy-wait until the next clock tick
		startTime = Clock.ticks();
		currentTime = startTime;
		while ( currentTime == startTime )
		{
			currentTime = Clock.ticks();
		}
	}
	
} // AsdCommTransmitter
