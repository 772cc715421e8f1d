/*
 * Parses the reply to AsdBlockTypeMessage: the response code, a timestamp, block address, instance
 * and property type, then the remaining bytes as a raw body.
 */
package com.torvoto.asd.messages;

public class AsdBlockTypeResponse extends AsdResponse
{
	public void readResponse( byte[] bytes, int length )
	{
		super.readResponse( bytes, length );

		super.responseCode = in.readInt( 2 );
		
		seconds       = in.read();
		minutes       = in.read();
		hours         = in.read();
		in.read();
		day           = in.read();
		month         = in.read();
		year          = in.readInt( 2 );
		blockAddr     = in.read();
		blockInstance = in.read();
		blockPropertyType  = in.read();
		in.read();
		
		// Everything past the 14 bytes read above is body; a dataLength under 14 gives an empty
		// array.
		response = new byte[Math.max( 0, this.dataLength - 14 )];
		for ( int i = 0; i < response.length; i++ )
			response[i] = (byte)in.read();
	}
	
	public int   overrideState;
	public int   quantity;
	public int   seconds;
	public int   minutes;
	public int   hours;
	public int   day;
	public int   month;
	public int   year;
	public int   accessCode;
	public int   accessLevel;

	public int   blockAddr;
	public int   blockInstance;
	public int   blockPropertyType;
	
	public float value;
	
	public byte response[];

}
