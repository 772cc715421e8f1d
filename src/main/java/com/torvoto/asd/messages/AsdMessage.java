/*
 * Base for ASD request frames: subclasses set the header fields and override writeData, and
 * getBytes assembles header, two-byte data length, payload, CRC and a closing byte into one array.
 * calcCRC and verifyCRC run the same table-driven 16-bit CRC, so built frames and checked replies
 * use one algorithm.
 */
package com.torvoto.asd.messages;

import com.tridium.basicdriver.message.Message;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.baja.nre.util.ByteArrayUtil;

public abstract class AsdMessage
    extends Message
    implements com.torvoto.asd.messages.AsdMessageConst
{
    public void write(OutputStream out)
    {
        try
        {
            out.write(getBytes());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public byte[] getBytes()
    {
        AsdOutputStream out = new AsdOutputStream();
        out.write(destType);
        out.write(destAddr);
        out.write(sourceType);
        out.write(sourceAddr);
        out.write(version);
        out.write(group);
        out.write(command);
        out.write(origSourceType);
        out.write(origSourceAddr);
        // dataLength is written as stored, not counted from writeData, so each subclass must keep
        // it equal to the number of bytes its writeData emits.
        out.writeInt(dataLength);
        writeData(out);
        // The CRC covers header and payload, everything written so far, and goes out low byte
        // first.
        out.writeCrc();
        out.write(131);
        return out.toByteArray();
    }

    protected void writeData(AsdOutputStream out)
    {
    }

    public static int calcCRC(byte byteArray[])
    {
        int accum = 0;
        // The accumulator is seeded by feeding 0x7e through the constCRC table before any data
        // byte.
        int tableIndex = (accum >> 8 ^ 0x7e) & 0xff;
        accum = (accum << 8 ^ constCRC[tableIndex]) & 0xffff;
        for(int i = 0; i < byteArray.length; i++)
        {
            tableIndex = (accum >> 8 ^ byteArray[i]) & 0xff;
            accum = (accum << 8 ^ constCRC[tableIndex]) & 0xffff;
        }

        return accum;
    }

    public static boolean verifyCRC(byte bytes[], int length)
    {
        int accum = 0;
        int tableIndex = (accum >> 8 ^ 0x7e) & 0xff;
        accum = (accum << 8 ^ constCRC[tableIndex]) & 0xffff;
        // The last three bytes are left out: two CRC bytes and the closing byte. For a 20-byte
        // frame the CRC runs over bytes 0 to 16 and is compared with byte 17 (low) and byte 18
        // (high).
        for(int i = 0; i < length - 3; i++)
        {
            tableIndex = (accum >> 8 ^ bytes[i]) & 0xff;
            accum = (accum << 8 ^ constCRC[tableIndex]) & 0xffff;
        }

        int first = accum & 0xff;
        int second = accum >> 8 & 0xff;
        int receivedFirst = bytes[length - 3] & 0xff;
        int receivedSecond = bytes[length - 2] & 0xff;
        return receivedFirst == first && receivedSecond == second;
    }

    public String toDebugString()
    {
        StringBuffer sb = new StringBuffer();
        byte bytes[] = getBytes();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ByteArrayUtil.hexDump(pw, bytes, 0, bytes.length);
        sb.append("\n").append(sw.toString());
        return sb.toString();
    }

    public int destType;
    public int destAddr;
    public int sourceType;
    public int sourceAddr;
    public int version;
    public int group;
    public int command;
    public int origSourceType;
    public int origSourceAddr;
    public int dataLength;
}
