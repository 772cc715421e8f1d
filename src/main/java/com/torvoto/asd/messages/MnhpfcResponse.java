/*
 * Decodes a BMnHpfc reply with the same layout as the Mn2k reply, but into a 10-slot analog array.
 */
package com.torvoto.asd.messages;

public class MnhpfcResponse extends AsdResponse {

		public void readResponse(byte[] bytes, int bytesRead) {
			super.readResponse(bytes, bytesRead);

			responseCode = in.readInt(2);
			in.skip(4);
			noOfDo = in.read();
			dOutStateBit = in.readInt(2);
			dOutBit = in.readInt(2);
			noOfAo = in.read();
			aOutStateBit	= in.readInt(2);
			// Reads min(noOfAo, 10) floats. For example, a count of 12 reads 10, and the remaining
			// values are not consumed.
			for (int i = 0; i < noOfAo && i < analog.length; ++i)
				analog[i] = in.readFloat();
		}

		public float[] analog = new float[10];
		public int noOfDo;
		public int dOutStateBit;
		public int dOutBit;
		public int noOfAo;
		public int aOutStateBit;
}
