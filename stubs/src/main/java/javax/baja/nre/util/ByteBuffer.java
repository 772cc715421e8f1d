// Stand-in for the host framework's API (javax.baja.nre.util): a growing byte buffer.
package javax.baja.nre.util;

import java.util.Arrays;

public class ByteBuffer
{
  public ByteBuffer() { this(64); }

  public ByteBuffer(int capacity) { buf = new byte[Math.max(capacity, 1)]; }

  public synchronized void write(int b)
  {
    if (count == buf.length) buf = Arrays.copyOf(buf, buf.length * 2);
    buf[count++] = (byte)b;
  }

  public synchronized void reset() { count = 0; }

  public synchronized int getLength() { return count; }

  /** The backing array; only the first getLength() bytes are valid. */
  public synchronized byte[] getBytes() { return buf; }

  public synchronized byte[] toByteArray() { return Arrays.copyOf(buf, count); }

  private byte[] buf;
  private int count;
}
