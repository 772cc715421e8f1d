/*
 * Decodes a BMnHpfc reply: after the response code and four skipped bytes come a digital-output
 * count and two bit words, then an analog count, a state word and that many IEEE floats.
 */
package com.torvoto.asd.messages;

public class AsdMnhpfcResponse extends AsdResponse
{
    public void readResponse(byte[] bytes, int length)
    {
        super.readResponse(bytes, length);
        responseCode = in.readInt(2);
        in.skip(4L);
        noOfDo = in.read();
        dOutStateBit = in.readInt(2);
        dOutBit = in.readInt(2);
        noOfAo = in.read();
        aOutStateBit = in.readInt(2);
        // Stops at 10 floats, the length of analog, even if noOfAo is larger; entries past noOfAo
        // stay 0.
        for(int i = 0; i < noOfAo && i < analog.length; i++)
            analog[i] = in.readFloat();

    }

    public float analog[] = new float[10];
    public int noOfDo;
    public int dOutStateBit;
    public int dOutBit;
    public int noOfAo;
    public int aOutStateBit;

}
