/*
 * Decodes a BPem reply in wire order: one-byte bit fields, each followed by a byte that is thrown
 * away, with fixed-point groups of four window values, four inputs and two outputs between them.
 */
package com.torvoto.asd.messages;

public class AsdPemResponse extends AsdResponse
{
    public void readResponse(byte[] bytes, int length)
    {
        super.readResponse(bytes, length);
        responseCode = in.readInt(2);
        winDvBit = in.read();
        in.read();
        for(int i = 0; i < 4; i++)
            winAv[i] = in.readAsdInt();

        for(int i = 0; i < 4; i++)
            ai[i] = in.readAsdInt();

        diBit = in.read();
        in.read();
        doBit = in.read();
        in.read();
        // aoOut is filled last; readAsdInt scales each raw value by 1/128.
        for(int i = 0; i < 2; i++)
            aoOut[i] = in.readAsdInt();

    }

    public float winAv[] = new float[4];
    public float ai[] = new float[4];
    public int winDvBit;
    public int diBit;
    public int doBit;
    public float aoOut[] = new float[2];
}
