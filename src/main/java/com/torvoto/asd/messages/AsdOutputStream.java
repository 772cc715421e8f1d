/*
 * Collects an ASD frame in memory: little-endian integers and floats, the 1/128 fixed-point format
 * read back by AsdInputStream.readAsdInt, zero-padded byte strings, and the frame CRC. writeCrc
 * must come after the header and payload, because it checksums everything already written.
 */
package com.torvoto.asd.messages;

import java.io.ByteArrayOutputStream;

public class AsdOutputStream extends ByteArrayOutputStream
{
    public AsdOutputStream(int size)
    {
        super(size);
    }

    public AsdOutputStream()
    {
    }

    public void writeCrc()
    {
        // The CRC goes out low byte first, the order verifyCRC compares.
        int crc = AsdMessage.calcCRC(toByteArray());
        write(crc & 0xff);
        write((crc & 0xff00) >> 8);
    }

    // 32766 is passed through unchanged as a sentinel; NaN maps to it
    public void writeAsdInt(float value)
    {
        // Values are clamped to ±255 before scaling by 128: 1.5 becomes raw 192 (bytes C0 00),
        // -1.0 becomes -128 (bytes 80 FF), and 300 becomes 255 and then 32640.
        float clamped = value;
        if(Float.isNaN(clamped))
            clamped = 32766F;
        else
        if(clamped > 255F)
        {
            if(clamped != 32766F)
                clamped = 255F;
        } else
        if(value < -255F)
            clamped = -255F;
        int raw = (int)(clamped * 128F);
        if(clamped == 32766F)
            raw = 32766;
        write((byte)(raw & 0xff));
        write((byte)((raw & 0xff00) >> 8));
    }

    public void writeFloat(float value)
    {
        int bits = Float.floatToIntBits(value);
        write((byte)(bits & 0xff));
        write((byte)(bits >> 8 & 0xff));
        write((byte)(bits >> 16 & 0xff));
        write((byte)(bits >> 24 & 0xff));
    }

    public void writeInt(int value)
    {
        write(value & 0xff);
        write(value >> 8 & 0xff);
    }

    /**
     * Sizes other than 2, 3 or 4 write nothing.
     */
    public void writeInt(int value, int size)
    {
        switch(size)
        {
        case 2:
            write(value & 0xff);
            write(value >> 8 & 0xff);
            break;

        case 3:
            write(value & 0xff);
            write(value >> 8 & 0xff);
            write(value >> 16 & 0xff);
            break;

        case 4:
            write(value & 0xff);
            write(value >> 8 & 0xff);
            write(value >> 16 & 0xff);
            write(value >> 24 & 0xff);
            break;

        default:
            break;
        }
    }

    public void writeInt(byte value)
    {
        write(value);
    }

    public void write(byte bytes[])
    {
        write(bytes, 0, bytes.length);
    }

    /**
     * Writes at most length bytes and zero-pads the rest: {1,2,3} with length 5 gives 1 2 3 0 0,
     * and with length 2 gives 1 2.
     */
    public void write(byte bytes[], int length)
    {
        int count = bytes.length <= length ? bytes.length : length;
        write(bytes, 0, count);
        for(int i = count; i < length; i++)
            write(0);

    }

    /**
     * Emits exactly size bytes: up to size - 1 bytes of s in the platform default charset, then
     * zero padding, then a 0 terminator; for size 8 and "ABC" that is 3 + 4 + 1.
     */
    public void writeString(String s, int size)
    {
        byte bytes[] = s.getBytes();
        int max = size - 1;
        int count = bytes.length <= max ? bytes.length : max;
        write(bytes, count);
        if(max > count)
            pad(max - count);
        write(0);
    }

    public void pad(int count)
    {
        for(int i = 0; i < count; i++)
            write(0);

    }
}
