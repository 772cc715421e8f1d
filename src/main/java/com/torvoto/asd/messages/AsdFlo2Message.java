/*
 * Builds a 16-byte override command (0x0D) for a BFlow2 at destination type 9. Every value is read
 * from the flow2 object when writeData runs, not at construction. The payload is the damper bit
 * byte and action bit byte, six two-byte values and a two-byte zero trailer.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.BFlow2;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * AsdFlo2Message implements Flow 2 override message 
 */
public class AsdFlo2Message extends AsdMessage
{
	public AsdFlo2Message( BFlow2 flow2 )
	{
		super.destType        = 9;
		super.destAddr        = flow2.getAddress();
		super.sourceType      = 0;
		super.sourceAddr      = 1;
		super.version         = 2;
		super.group           = 0xFF;
		super.command         = 0x0D;
		super.origSourceType  = 0;
		super.origSourceAddr  = 1;
		super.dataLength      = 16;

		this.flow2            = flow2;
	}

	public Message toResponse( ReceivedMessage resp )
	{
		AsdReceivedMessage respMsg     = (AsdReceivedMessage) resp;
		AsdFlo2Response    respMessage = new AsdFlo2Response();
		
		respMessage.readResponse( respMsg.getBytes(), respMsg.getLength() );
		
		respMsg = null;
		
		return respMessage;
	}

	protected void writeData( AsdOutputStream out ) 
	{ 
		out.write( flow2.getEmsDv().getEmsForceDamperBit() );
		out.write( flow2.getEmsActionBit()     );  

		if ( flow2.getEms() )
		{
			out.writeAsdInt( flow2.getEmsAv().getAo() ); 
			// Occupancy picks which pair of cool and heat setpoints is sent.
			if ( flow2.isOccupied() )
			{
				out.writeAsdInt( flow2.getEmsAv().getCoolSetpoint() );         
				out.writeAsdInt( flow2.getEmsAv().getHeatSetpoint() );         
			}
			else    
			{
				out.writeAsdInt( flow2.getEmsAv().getUnoccCoolSetpoint() );         
				out.writeAsdInt( flow2.getEmsAv().getUnoccHeatSetpoint() );         
			}

			// A NaN fan setpoint or flow position is sent as DEFAULT_VALUE. Other values are
			// truncated to an int, e.g. 55.7 goes out as 55.
			if ( Float.isNaN( flow2.getEmsAv().getFanSetpoint() ) )
				out.writeInt( DEFAULT_VALUE, 2 );               
			else      
				out.writeInt( (int)flow2.getEmsAv().getFanSetpoint(), 2 );

			if ( Float.isNaN( flow2.getEmsAv().getMaxFlowPosition() ) )
				out.writeInt( DEFAULT_VALUE, 2);               
			else      
				out.writeInt( (int)flow2.getEmsAv().getMaxFlowPosition(), 2);

			if ( Float.isNaN( flow2.getEmsAv().getMinFlowPosition() ) )
				out.writeInt( DEFAULT_VALUE, 2); 
			else
				out.writeInt( (int)flow2.getEmsAv().getMinFlowPosition(), 2);

		}
		else
		{
			// With EMS off, all six two-byte values are DEFAULT_VALUE, which keeps the payload at
			// 2 + 12 + 2 = 16 bytes.
			out.writeInt( DEFAULT_VALUE, 2);
			out.writeInt( DEFAULT_VALUE, 2);
			out.writeInt( DEFAULT_VALUE, 2);
			out.writeInt( DEFAULT_VALUE, 2);
			out.writeInt( DEFAULT_VALUE, 2);
			out.writeInt( DEFAULT_VALUE, 2);
		}
           
		out.writeInt( 0, 2);             // "Unused"
		
	}
	
	BFlow2 flow2 = null;
	
	/**
	 * Sent in place of any value that is NaN, and for all six values when EMS is off.
	 */
	static final int DEFAULT_VALUE = 32766;

}
