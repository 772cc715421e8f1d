/*
 * Decodes a flow device reply. After the base class prepares the input stream, the fields are read
 * strictly in wire order.
 */
package com.torvoto.asd.messages;

public class Flo2Response extends AsdResponse {

	public void readResponse(byte[] bytes, int bytesRead) {
		super.readResponse(bytes, bytesRead);

		// responseCode is inherited, not declared here. Reading it first consumes the first 2
		// payload bytes, so every later read depends on this order.
		responseCode = in.readInt(2);
		zoneTemp = in.readAsdInt();
		ductTemp = in.readAsdInt();
		boxFlow = in.readInt(2);
		damperPosition	= in.readAsdInt();
		auxActuator = in.readAsdInt();
		ao = in.readAsdInt();
		coolSetpoint = in.readAsdInt();
		heatSetpoint = in.readAsdInt();
		fanSetpoint = in.readInt(2);
		maxFlow = in.readInt(2);
		minFlow = in.readInt(2);
		flowSetpt = in.readInt(2);
		remoteSetpt	= in.readAsdInt();
		overrideTime = in.readAsdInt();
		velocityPressure = in.readAsdInt();
		// The last four fields are single bytes. Reordering any earlier read would shift all of
		// them.
		doBit = in.read();
		boxType = in.read();
		controlState = in.read();
		diagnostic = in.read();
	}

	public float zoneTemp;
	public float ductTemp;
	public int boxFlow;
	public float damperPosition;
	public float auxActuator;
	public float ao;
	public float coolSetpoint;
	public float heatSetpoint;
	public int fanSetpoint;
	public int maxFlow;
	public int minFlow;
	public int flowSetpt;
	public float remoteSetpt;
	public float overrideTime;
	public float velocityPressure;
	public int doBit;
	public int boxType;
	public int controlState;
	public int diagnostic;	
}
