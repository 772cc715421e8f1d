/*
 * Parses a zone reply after the common header: a response code, status bytes and arrays of output
 * values, read in fixed order.
 */
package com.torvoto.asd.messages;

public class AsdZone2Response extends AsdResponse
{
  public void readResponse(byte[] bytes, int length)
	{
	  super.readResponse(bytes, length);

	  responseCode = in.readInt(2);
	  // This class declares its own responseCode, which hides the base field, so both are set to
	  // keep callers holding an AsdResponse in step.
	  super.responseCode = responseCode;
	  winDv = in.read(); // win dv
      in.read(); // spare

      for (int i = 0; i < 8; i++) // av out
        avOut[i] = in.readAsdInt();

      for (int i = 0; i < 8; i++) // ui out
        uiOut[i] = in.readAsdInt();

	  doOut = in.read(); // do out
	  in.read(); // spare

	  for (int i = 0; i < 4; i++) // ao out
		aoOut[i] = in.readAsdInt();

	  // Skips the eight bytes between the analog outputs and the bit fields.
	  in.skip(8);

	  dvBit = in.read();
	  avBit = in.read();
	  uiBit = in.read();
	}

  public int responseCode;
  public int winDv;
  public float[] avOut = new float[8];
  public float[] uiOut = new float[8];
  public int doOut;
  public float[] aoOut = new float[4];
  public int dvBit;
  public int avBit;
  public int uiBit;
}
