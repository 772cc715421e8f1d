/*
 * Decodes a BLim reply in wire order: code, a 3-byte mask, 24 analog values, then bit fields.
 */
package com.torvoto.asd.messages;

public class LimResponse extends AsdResponse {

	public void readResponse(byte[] bytes, int bytesRead) {
		super.readResponse(bytes, bytesRead);

		responseCode = in.readInt(2);
		winDvBit = in.readInt(3);
		// One unused byte follows the 3-byte mask.
		in.read();
		for (int i = 0; i < 24; ++i)
			avOut[i] = in.readAsdInt();
		ovOnBit = in.readInt(2);
		ovOffBit = in.readInt(2);
		// 6-byte fields are read into longs, and 6 bytes between them are skipped.
		roBit		= in.readLong(6);
		in.skip(6);
		roDiagBit	= in.readLong(6);
	}

	public int winDvBit;
	public float[] avOut = new float[24];
	public int ovOnBit;
	public int ovOffBit;
	public long roBit;
	public long roDiagBit;
}
