package com.torvoto.asd.async;

import com.torvoto.asd.BAsdNetwork;
import com.torvoto.asd.messages.AsdBusSpeedMessage;

import javax.baja.serial.BSerialBaudRate;
import javax.baja.sys.BRelTime;

/**
 * Moves the network to a new baud rate, optionally telling the controller first. run() clamps
 * baudRate and replaces a zero timeout in these fields, so a second run reuses the adjusted
 * values.
 */
public class AsdBaudRateRequest implements Runnable
{
	public AsdBaudRateRequest(BAsdNetwork network, int baudRate, boolean noRetry, BRelTime timeout, boolean isNotify)
	{
		this.noRetry = noRetry;
		this.timeout = timeout;
		this.baudRate = baudRate;
		this.network = network;
		this.isNotify = isNotify;
	}

	/* 
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		try
		{
			// Rates are ordinals here. 0 to 3 map to 1200 to 9600 below, and any other value
			// leaves the port at 19200.
			int maxBaudRate = network.getMaxBaudRate().getOrdinal();
			
			int retryCount = 1;
			// Milliseconds to wait after the bus speed message and again after the port change.
			long delay = 800;
			
			// Must ensure the baudrate is not higher than what the network can support
			if( baudRate > maxBaudRate )
				baudRate = maxBaudRate;
			
			if( isNotify )
			{
				AsdBusSpeedMessage msg = new AsdBusSpeedMessage( baudRate );
				
				if( noRetry )
					retryCount = 0;
		
				if( timeout.getMillis() == 0 )
					timeout = network.getResponseTimeout();
				
				
				// Sent before the local port setting changes.
				network.sendSync( msg, timeout, retryCount, false );

				/**
				 * Give the controller time to switch to the new baud rate
				 * before anything else is sent.
				 */
				
				try{ Thread.sleep( delay ); }
				catch( Exception e ) {}
			}

			BSerialBaudRate serialBaudRate = BSerialBaudRate.baud19200;
			
			
			
			switch( baudRate )
			{
				case 0:
					serialBaudRate = BSerialBaudRate.baud1200;
					break;

				case 1:
					serialBaudRate = BSerialBaudRate.baud2400;
					break;

				case 2:
					serialBaudRate = BSerialBaudRate.baud4800;
					break;

				case 3:
					serialBaudRate = BSerialBaudRate.baud9600;
					break;
			}

			network.getSerialPortConfig().setBaudRate( serialBaudRate );
			
			/**
			 * Give the port time to reset itself
			 */
			try{ Thread.sleep( delay ); }
			catch( Exception e) {}

		}
		catch( Exception e )
		{
			// Failures are only printed, and the port setting may be left unchanged.
			e.printStackTrace();
		}
	}
	
	BRelTime timeout = BRelTime.make( 0 );
	BAsdNetwork network;
	int baudRate;
	boolean isNotify = false;
	boolean noRetry;


}
