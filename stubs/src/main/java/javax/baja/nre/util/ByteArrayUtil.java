// Stand-in for the host framework's API (javax.baja.nre.util): byte array helpers.
package javax.baja.nre.util;

import java.io.PrintWriter;

public final class ByteArrayUtil
{
  /** Sixteen bytes a line: offset, hex bytes, printable characters. */
  public static void hexDump(PrintWriter out, byte[] buf, int offset, int length)
  {
    for (int line = 0; line < length; line += 16)
    {
      StringBuilder hex = new StringBuilder();
      StringBuilder text = new StringBuilder();
      for (int i = line; i < line + 16; i++)
      {
        if (i < length)
        {
          int b = buf[offset + i] & 0xFF;
          hex.append(String.format("%02X ", b));
          text.append(b >= 32 && b < 127 ? (char)b : '.');
        }
        else hex.append("   ");
      }
      out.println(String.format("%04X: ", line) + hex + " " + text);
    }
    out.flush();
  }

  public static void hexDump(byte[] buf, int offset, int length)
  {
    hexDump(new PrintWriter(System.out), buf, offset, length);
  }

  public static void hexDump(byte[] buf) { hexDump(buf, 0, buf.length); }

  private ByteArrayUtil() {}
}
