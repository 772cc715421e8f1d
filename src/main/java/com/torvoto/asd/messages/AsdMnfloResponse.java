/*
 * Decodes a BMnFlow reply: after the response code and four skipped bytes come a digital-output
 * count and two bit words, then an analog count, a state word and that many IEEE floats.
 */
package com.torvoto.asd.messages;

public class AsdMnfloResponse extends AsdResponse
{
    public void readResponse(byte[] bytes, int length)
    {
        super.readResponse(bytes, length);
        responseCode = in.readInt(2);
        in.skip(4L);
        noOfDo = in.read();
        doStateBit = in.readInt(2);
        doBit = in.readInt(2);
        noOfAo = in.read();
        aoStateBit = in.readInt(2);
        // Stops at 16 floats even if noOfAo is larger; entries past noOfAo stay 0.
        for(int i = 0; i < noOfAo && i < ao.length; i++)
            ao[i] = in.readFloat();

    }

    public float ao[] = new float[16];
    public int noOfDo;
    public int doStateBit;
    public int doBit;
    public int noOfAo;
    public int aoStateBit;

}
