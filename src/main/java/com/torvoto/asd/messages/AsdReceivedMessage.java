/*
 * Wraps one received frame as a private copy of its bytes plus a count of valid bytes, and can
 * render those bytes as a hex dump for debug output.
 */
package com.torvoto.asd.messages;

import com.tridium.basicdriver.message.ReceivedMessage;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.baja.nre.util.ByteArrayUtil;

/**
 * One frame as AsdCommReceiver read it: the header, data and CRC bytes, without the 126 start byte.
 * The receiver's buffer is reused for the next frame, so the bytes are copied in.
 */
public class AsdReceivedMessage extends ReceivedMessage
{
    public AsdReceivedMessage(byte bytes[], int length)
    {
        setBytes(bytes);
        setLength(length);
    }

    public byte[] getBytes() { return bytes; }

    /**
     * clone copies the whole array, not just the first length bytes, so later reuse of the
     * receiver's buffer cannot alter this frame. A null array throws NullPointerException.
     */
    public void setBytes(byte bytes[]) { this.bytes = bytes.clone(); }

    public int getLength() { return length; }

    public void setLength(int length) { this.length = length; }

    public String toDebugString()
    {
        StringWriter sw = new StringWriter();
        // Only the first length bytes are dumped, so leftover buffer content past the frame is not
        // shown. The leading newline puts the dump on its own line.
        ByteArrayUtil.hexDump(new PrintWriter(sw), bytes, 0, length);
        return "\n" + sw.toString();
    }

    private byte bytes[];
    private int length;
}
