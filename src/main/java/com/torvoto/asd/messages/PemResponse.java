/*
 * Decodes a BPem reply: code, a digital byte, four written-back values, four inputs, input and
 * output bytes, and two analog outputs.
 */
package com.torvoto.asd.messages;

public class PemResponse extends AsdResponse {

	public void readResponse(byte[] bytes, int bytesRead) {
		super.readResponse(bytes, bytesRead);

		responseCode = in.readInt(2);
		winDvBit = in.read();
		// The single-byte reads whose result is dropped skip a pad byte after each 1-byte field.
		// Removing one would shift every later value.
		in.read();
		for (int i = 0; i < 4; ++i)
			winAv[i] = in.readAsdInt();
		for (int i = 0; i < 4; ++i)
			ai[i]	= in.readAsdInt();
		diBit	= in.read();
		in.read();
		doBit	= in.read();
		in.read();
		for (int i = 0; i < 2; ++i)
			aoOut[i] = in.readAsdInt();
	}

	public float[] winAv = new float[4];
	public float[] ai = new float[4];
	public int diBit;
	public int doBit;
	public float[] aoOut = new float[2];
	public int winDvBit;
}
