/*
 * Reads little-endian values from a byte array slice: unsigned integers of two to eight bytes,
 * IEEE floats, and the signed 1/128 fixed-point format that AsdOutputStream.writeAsdInt writes.
 * Each read advances the ByteArrayInputStream position, so callers must read fields in wire order.
 */
package com.torvoto.asd.messages;

import java.io.ByteArrayInputStream;

public class AsdInputStream extends ByteArrayInputStream
{
    private AsdInputStream(byte[] buf)
    {
        super(buf);
    }

    public AsdInputStream(byte[] buf, int offset, int length)
    {
        super(buf, offset, length);
    }

    /**
     * Assembles size bytes with the low byte first; sizes other than 2, 3 or 4 consume nothing and
     * return 0. With size 4, a set top bit makes the result negative.
     */
    public int readInt(int size)
    {
        int value = 0;
        switch(size)
        {
        case 2:
            value = (read() & 0xff) << 0 | (read() & 0xff) << 8;
            break;

        case 3:
            value = (read() & 0xff) << 0 | (read() & 0xff) << 8 | (read() & 0xff) << 16;
            break;

        case 4:
            value = (read() & 0xff) << 0 | (read() & 0xff) << 8 | (read() & 0xff) << 16 | (read() & 0xff) << 24;
            break;

        default:
            break;
        }
        return value;
    }

    public int readInt()
    {
        return read() | read() << 8;
    }

    // Signed 16-bit fixed point value with 7 fractional bits
    public float readAsdInt()
    {
        // Raw values above 32640, which is 255 × 128, are taken as two's complement negatives: raw
        // 0xFF80 (65408) gives -(0x007F + 1) = -128, so -1.0, while raw 0x00C0 (192) gives 1.5.
        int value = readInt(2);
        if(value > 32640)
            value = -1 * ((value ^ 0xffff) + 1);
        return (float)value / 128F;
    }

    /**
     * Works like readInt(size) but into a long, for sizes 1 to 8; a size-8 read can come out
     * negative, and any other size returns 0 without reading.
     */
    public long readLong(int size)
    {
        long value = 0L;
        switch(size)
        {
        case 1:
            value = read() & 0xff;
            break;

        case 2:
            value = (long)(read() & 0xff) << 0 | (long)(read() & 0xff) << 8;
            break;

        case 3:
            value = (long)(read() & 0xff) << 0 | (long)(read() & 0xff) << 8 | (long)(read() & 0xff) << 16;
            break;

        case 4:
            value = (long)(read() & 0xff) << 0 | (long)(read() & 0xff) << 8 | (long)(read() & 0xff) << 16 | (long)(read() & 0xff) << 24;
            break;

        case 5:
            value = (long)(read() & 0xff) << 0 | (long)(read() & 0xff) << 8 | (long)(read() & 0xff) << 16 | (long)(read() & 0xff) << 24 | (long)(read() & 0xff) << 32;
            break;

        case 6:
            value = (long)(read() & 0xff) << 0 | (long)(read() & 0xff) << 8 | (long)(read() & 0xff) << 16 | (long)(read() & 0xff) << 24 | (long)(read() & 0xff) << 32 | (long)(read() & 0xff) << 40;
            break;

        case 7:
            value = (long)(read() & 0xff) << 0 | (long)(read() & 0xff) << 8 | (long)(read() & 0xff) << 16 | (long)(read() & 0xff) << 24 | (long)(read() & 0xff) << 32 | (long)(read() & 0xff) << 40 | (long)(read() & 0xff) << 48;
            break;

        case 8:
            value = (long)(read() & 0xff) << 0 | (long)(read() & 0xff) << 8 | (long)(read() & 0xff) << 16 | (long)(read() & 0xff) << 24 | (long)(read() & 0xff) << 32 | (long)(read() & 0xff) << 40 | (long)(read() & 0xff) << 48 | (long)(read() & 0xff) << 56;
            break;

        default:
            break;
        }
        return value;
    }

    /**
     * Rebuilds the four bytes written by AsdOutputStream.writeFloat, low byte first, and
     * reinterprets them as an IEEE 754 float; each shifted byte is masked to its own slot.
     */
    public float readFloat()
    {
        int bits = read() << 0 & 0xff;
        bits |= read() << 8 & 0xff00;
        bits |= read() << 16 & 0xff0000;
        bits |= read() << 24 & 0xff000000;
        return Float.intBitsToFloat(bits);
    }
}
