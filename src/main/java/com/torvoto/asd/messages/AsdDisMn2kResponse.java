/*
 * Reads a two-byte response code from the reply payload, skips two bytes, then reads a two-byte
 * device type.
 */
package com.torvoto.asd.messages;

/**
 * AsdDisMn2kResponse implements the standard ASD response to an AsdDisMn2kMessage
 */
public class AsdDisMn2kResponse extends AsdResponse
{
	public void readResponse( byte[] bytes, int length )
	{
		super.readResponse( bytes, length );

		this.responseCode = in.readInt( 2 );
		in.skip( 2 );
		this.deviceType   = in.readInt( 2 );
	}
	
	public int getResponseCode() { return responseCode; }
	public int getDeviceType()   { return deviceType; }
	
	private int responseCode;
	private int deviceType;
}
