/*
 * Builds the request for a BFlow2 device. The constructor fixes the header from the device address
 * and keeps the device. writeData reads the device's EMS values at write time, so the payload
 * reflects them as they are then. toResponse decodes the reply bytes into a Flo2Response.
 */
package com.torvoto.asd.messages;

import com.torvoto.asd.BFlow2;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class Flo2Message extends AsdMessage {

	public Flo2Message(BFlow2 flow2) {
		destType = 9;
		destAddr = flow2.getAddress();
		sourceType = 0;
		sourceAddr = 1;
		version = 2;
		group = 255;
		command = 13;
		origSourceType = 0;
		origSourceAddr = 1;
		// This matches the payload: 2 single bytes, six 2-byte values and a 2-byte trailing zero
		// make 16. This holds if writeAsdInt also writes 2 bytes.
		dataLength = 16;

		this.flow2 = flow2;
	}

	public Message toResponse(ReceivedMessage resp)	{
		AsdReceivedMessage respMsg = (AsdReceivedMessage)resp;
		Flo2Response respMessage = new Flo2Response();
		respMessage.readResponse(respMsg.getBytes(), respMsg.getLength());

		respMsg = null;

		return respMessage;
	}

	protected void writeData(AsdOutputStream out) {
		out.write(flow2.getEmsDv().getEmsForceDamperBit());
		out.write(flow2.getEmsActionBit());
	
		// When EMS is off, all six values are sent as DEFAULT_VALUE. The length stays the same, so
		// the payload size does not depend on state.
		if (flow2.getEms()) {
			out.writeAsdInt(flow2.getEmsAv().getAo());	// Analog output
	
			// Occupancy picks which setpoint pair is sent: the occupied cool/heat pair or the
			// unoccupied one.
			if (flow2.isOccupied()) {
				out.writeAsdInt(flow2.getEmsAv().getCoolSetpoint());	// cool setpoint
				out.writeAsdInt(flow2.getEmsAv().getHeatSetpoint());	// heat setpoint
			} else {
				out.writeAsdInt(flow2.getEmsAv().getUnoccCoolSetpoint());
				out.writeAsdInt(flow2.getEmsAv().getUnoccHeatSetpoint());
			}

			// A NaN value is sent as DEFAULT_VALUE. Any other value is truncated toward zero by
			// the int cast, for example 55.7 is sent as 55.
			if (Float.isNaN(flow2.getEmsAv().getFanSetpoint()))
				out.writeInt(DEFAULT_VALUE, 2);
			else
				out.writeInt((int) flow2.getEmsAv().getFanSetpoint(), 2);

			if (Float.isNaN(flow2.getEmsAv().getMaxFlowPosition()))
				out.writeInt(DEFAULT_VALUE, 2);
			else
				out.writeInt((int) flow2.getEmsAv().getMaxFlowPosition(), 2);

			if (Float.isNaN(flow2.getEmsAv().getMinFlowPosition()))
				out.writeInt(DEFAULT_VALUE, 2);
			else
				out.writeInt((int) flow2.getEmsAv().getMinFlowPosition(), 2);
 		} else {
			out.writeInt(DEFAULT_VALUE, 2);	// analog output
			out.writeInt(DEFAULT_VALUE, 2);	// cool setpoint
			out.writeInt(DEFAULT_VALUE, 2);	// heat setpoint	
			out.writeInt(DEFAULT_VALUE, 2);	// fan
			out.writeInt(DEFAULT_VALUE, 2);	// max
			out.writeInt(DEFAULT_VALUE, 2);	// min
		}
		// Two trailing zero bytes close the payload and are counted in dataLength.
		out.writeInt(0, 2);
	}
	
	/////////////////////////////////////////////////////////////////
	// Attributes
	/////////////////////////////////////////////////////////////////

	BFlow2 flow2 = null;
	
	/**
	 * Written in place of any value that is missing: EMS off, or a NaN float.
	 */
	static final int DEFAULT_VALUE = 32766;
}
