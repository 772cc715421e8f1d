/*
 * Decodes a BMnFlow reply with the same layout as the Mn2k reply.
 */
package com.torvoto.asd.messages;

public class MnfloResponse extends AsdResponse {
	public void readResponse(byte[] bytes, int bytesRead) {
		super.readResponse(bytes, bytesRead);

		responseCode = in.readInt(2);
		in.skip(4);
		noOfDo = in.read();
		doStateBit = in.readInt(2);
		doBit = in.readInt(2);
		noOfAo = in.read();
		aoStateBit = in.readInt(2);

		// At most 16 floats are read, whatever noOfAo says. Slots beyond the count stay 0.
		for (int i = 0; i < noOfAo && i < ao.length; ++i)
			ao[i] = in.readFloat();
	}

	public float[] ao = new float[16];
	public int noOfDo;
	public int doStateBit;
	public int doBit;
	public int noOfAo;
	public int aoStateBit;
}
