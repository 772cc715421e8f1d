package com.torvoto.n2v2.messages;

import com.tridium.basicdriver.message.ReceivedMessage;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.baja.nre.util.ByteArrayUtil;

/**
 * One frame as N2CommReceiver read it: from the A or N start character up to the carriage return.
 * The receiver's buffer is reused for the next frame, so the bytes are copied in.
 */
public class N2ReceivedMessage extends ReceivedMessage
{
    public N2ReceivedMessage(byte bytes[], int length)
    {
        setBytes(bytes);
        setLength(length);
    }

    public byte[] getBytes() { return bytes; }

    public void setBytes(byte bytes[]) { this.bytes = bytes.clone(); }

    public int getLength() { return length; }

    public void setLength(int length) { this.length = length; }

    public String toDebugString()
    {
        StringWriter sw = new StringWriter();
        ByteArrayUtil.hexDump(new PrintWriter(sw), bytes, 0, length);
        return "\n" + sw.toString();
    }

    private byte bytes[];
    private int length;
}
