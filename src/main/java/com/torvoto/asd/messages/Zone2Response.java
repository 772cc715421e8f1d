/*
 * Decodes a BZone2 reply. The wire order is code, a digital byte and pad, eight values, eight
 * inputs, an output byte and pad, four analog outputs, 8 skipped bytes and three bit bytes. The
 * field declarations below follow a different order.
 */
package com.torvoto.asd.messages;

public class Zone2Response extends AsdResponse {

	public void readResponse(byte[] bytes, int bytesRead) {
		super.readResponse(bytes, bytesRead);

		responseCode = in.readInt(2);
		// Copying the code up keeps the base class's responseCode in step with this one.
		super.responseCode = responseCode;
		winDv = in.read();
		in.read();

		for (int i = 0; i < 8; ++i)
			avOut[i] = in.readAsdInt();
		for (int i = 0; i < 8; ++i)
			uiOut[i] = in.readAsdInt();

		doOut = in.read(); 
		in.read();
		for (int i = 0; i < 4; ++i)
			aoOut[i] = in.readAsdInt();
		
		// Eight bytes between the analog outputs and the trailing bit bytes are not kept.
		in.skip(8);

		dvBit		= in.read();
		avBit		= in.read();
		uiBit		= in.read();
	}

	/**
	 * This field hides the inherited responseCode. readResponse fills both.
	 */
	public int responseCode;
	public int winDv;

	public float[] avOut = new float[8];
	public int doOut;
	public float[] aoOut = new float[4];
	
	public int dvBit;
	public int avBit;

	public float[] uiOut = new float[8];
	public int uiBit;
}
