/*
 * Decodes a BLim reply into discrete-output bit fields and 24 analog outputs, reading in wire
 * order after super.readResponse.
 */
package com.torvoto.asd.messages;

public class AsdLimResponse extends AsdResponse
{
    public void readResponse(byte[] bytes, int length)
    {
        super.readResponse(bytes, length);
        responseCode = in.readInt(2);
        winDvBit = in.readInt(3);
        // One byte after the three-byte winDvBit is read and thrown away, and six bytes between
        // roBit and roDiagBit are skipped the same way.
        in.read();
        for(int i = 0; i < 24; i++)
            avOut[i] = in.readAsdInt();

        ovOnBit = in.readInt(2);
        ovOffBit = in.readInt(2);
        roBit = in.readLong(6);
        in.skip(6L);
        roDiagBit = in.readLong(6);
    }

    public float avOut[] = new float[24];
    public int winDvBit;
    public int ovOnBit;
    public int ovOffBit;
    public long roBit;
    public long roDiagBit;
}
