/*
 * Parses replies to AsdBlockListMessage using the seqNo it was built with. For seqNo 1 it reads a
 * timestamp, block header, active state and block name; for seqNo 2 it reads a quantity, override
 * state and ASD-format value. The no-argument constructor leaves seqNo at 0, so only the response
 * code is read.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.util.AsdBlockDef;

public class AsdBlockListResponse extends AsdResponse
{
	public AsdBlockListResponse()
	{
	}

	public AsdBlockListResponse( int seqNo )
	{
		this.seqNo = seqNo;
	}

	public void readResponse( byte[] bytes, int length )
	{
		super.readResponse( bytes, length );

		super.responseCode = in.readInt( 2 );

		switch( seqNo )
		{
			case 0x01:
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
				activeState   = in.read();
				// Only the low four bits are kept, e.g. 0x31 becomes 1.
				activeState   = activeState & 0x0F;

				// Where the name comes from depends on the responder's sourceType. Type 0x0B sends
				// a one-byte index into PEM_BLOCK_NAME for block addresses up to 5, while a higher
				// address or an out-of-range index gives an empty name.
				if ( sourceType == 0x0B )
				{
					if ( blockAddr <= 5 )
					{
						int i = in.read();
						if ( i >= 0 && i < AsdBlockDef.PEM_BLOCK_NAME.length )
							name = AsdBlockDef.PEM_BLOCK_NAME[i];
						else
							name = "";
					}
					else
						name = "";
				}
				else
				{
					// Other types send a few bytes before the name, and how many depends on type
					// and block address. The name follows as up to 8 characters, ended early by a
					// zero byte, e.g. bytes A, H, U, 0 give AHU.
					if ( sourceType == 0x08 && ( blockAddr == 0x05 || blockAddr == 0x0A ) )
						in.skip( 3 ); // NetAl 
					else if ( sourceType == 0x0A && ( blockAddr == 0x05 || blockAddr == 0x03 ) )
						;           // Flow 2 (no read);
					else
						in.skip( 1 ); // A1

					StringBuffer sb = new StringBuffer();

					for ( int i = 0; i < 8; i++ )
					{
						int k = in.read();

						if ( k == 0 ) 
							break;
						else
							sb.append( (char) k );
					}

					name = sb.toString();
				}
				break;
			case 0x02:
				quantity = in.read();
				overrideState = in.read();
				value = in.readAsdInt();
				break;
		}
	}

	private int seqNo;
	
	public String name;

	public int activeState;
	
	public float value;
	
	public int   overrideState;
	public int   quantity;
	public int   seconds;
	public int   minutes;
	public int   hours;
	public int   day;
	public int   month;
	public int   year;

	public int   blockAddr;
	public int   blockInstance;
	public int   blockPropertyType;

}
