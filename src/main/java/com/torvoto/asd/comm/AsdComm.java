/*
 * Serial channel that builds the inherited transmit logic around a new AsdCommTransmitter and,
 * before each transmit, empties the receiver's buffer so that bytes left from an earlier exchange
 * are dropped before the next response is read.
 */
package com.torvoto.asd.comm;

import com.torvoto.asd.BAsdNetwork;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.serial.SerialComm;

import javax.baja.sys.BRelTime;

/**
 * AsdComm adds on to the SerialComm class and provides
 * serial communication functionality.
 *
 */
public class AsdComm
	extends SerialComm
{
	public AsdComm( BAsdNetwork parent , AsdCommReceiver rcvr )
	{
		super( parent , rcvr , new AsdCommTransmitter() );
		commReceiver = rcvr;
	}

	public Message transmit( Message msg , BRelTime responseTimeout , int retryCount )
	{
		commReceiver.resetReceiveBuffer();
		return super.transmit(msg, responseTimeout, retryCount);
	}
	
	private AsdCommReceiver commReceiver = null;
}
