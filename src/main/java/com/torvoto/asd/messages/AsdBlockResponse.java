/*
 * Parses replies to AsdBlockMessage according to the seqNo of the request that created it. seqNo 1
 * and 5 share one layout with a timestamp, block header and raw body; 2 gives a code and level, 4
 * gives a quantity, override state and value, and any other seqNo gives only the response code.
 * The raw body kept in response is what AsdBlockMessage later edits and sends back, and getValue
 * decodes values from it.
 */
package com.torvoto.asd.messages;

/**
 * AsdBlockResponse implements all response related to ASD block messages
 */
public class AsdBlockResponse extends AsdResponse
{
	public AsdBlockResponse( int seqNo )
	{
		this.seqNo = seqNo;
	}

	public void readResponse( byte[] bytes, int length )
	{
		super.readResponse( bytes, length );

		super.responseCode = in.readInt( 2 );

		switch ( seqNo )
		{
			case 0x01:
				this.seconds       = in.read();
				this.minutes       = in.read();
				this.hours         = in.read();
				in.read();
				this.day           = in.read();
				this.month         = in.read();
				this.year          = in.readInt( 2 );
				this.blockNumber   = in.read();
				this.blockInstance = in.read();
				this.blockPropertyType  = in.read();
				in.read();
				// The response code and the header bytes read above total 14, so the rest of
				// dataLength is the body. The length is clamped at zero for short replies.
				response = new byte[Math.max( 0, this.dataLength - 14 )];
				for ( int i = 0; i < response.length; i++ )
					response[i] = (byte)in.read();
				break;
			case 0x02:
				this.code = in.readInt( 2 );
				this.level = in.readInt( 2 );
				break;
			case 0x04:
				this.quantity = in.read();
				this.overrideState = in.read();
				this.value = in.readAsdInt();
				break;
			case 0x05:
				this.seconds       = in.read();
				this.minutes       = in.read();
				this.hours         = in.read();
				in.read();
				this.day           = in.read();
				this.month         = in.read();
				this.year          = in.readInt( 2 );
				this.blockNumber   = in.read();
				this.blockInstance = in.read();
				this.blockPropertyType  = in.read();
				in.read();
				response = new byte[Math.max( 0, this.dataLength - 14 )];
				for ( int i = 0; i < response.length; i++ )
					response[i] = (byte)in.read();
				break;
		}
	}
	
	/**
	 * Decodes a little-endian 16-bit fixed-point value with 7 fractional bits from index and index
	 * + 1, treating anything above 0x7F80 as negative. E.g. bytes 0x80, 0x02 give 640 / 128 = 5.0,
	 * and bytes 0x80, 0xFF give -128 / 128 = -1.0.
	 */
	public float getValue( int index )
	{
		int value = ( ( response[index] & 0xFF ) | ( ( response[index + 1] & 0xFF ) << 8 ) );
		
		if ( value > 0x7F80 )
			value = -1 * ( ( value ^ 0xFFFF ) + 1 );
		
		return value / 128.0f;
	}

	private int seqNo;
	
	public int   overrideState;
	public int   quantity;
	public int   seconds;
	public int   minutes;
	public int   hours;
	public int   day;
	public int   month;
	public int   year;
	public int   level;
	public int   code;

	public int   blockNumber;
	public int   blockInstance;
	public int   blockPropertyType;
	
	public float value;
	
	public byte response[];
}
