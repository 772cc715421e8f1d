/*
 * Decodes a BMn2k reply: code, digital count, mask and state, analog count and state, then the
 * analog values.
 */
package com.torvoto.asd.messages;

public class Mn2kResponse extends AsdResponse {

	public void readResponse(byte[] bytes, int bytesRead) {
		super.readResponse(bytes, bytesRead);

		responseCode = in.readInt(2);
		in.skip(4);
		noOfDo		= in.read();
		dOutStateBit = in.readInt(2);
		dOutBit		= in.readInt(2);
		noOfAo		= in.read();
		aOutStateBit	= in.readInt(2);
		// Reads min(noOfAo, 16) floats. For example, a count of 20 reads 16, and a count of 3
		// leaves slots 3–15 at 0.
		for (int i = 0; i < noOfAo && i < analog.length; ++i)
			analog[i] = in.readFloat();
	}

	public float[] analog = new float[16];
	public int noOfDo;
	public int dOutStateBit;
	public int dOutBit;
	public int noOfAo;
	public int aOutStateBit;
}
