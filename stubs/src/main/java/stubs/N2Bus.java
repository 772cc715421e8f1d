// Stand-in for the N2 field bus and its devices: listens on a loopback TCP port (the network's
// portName points at it) and answers the driver's frames for the devices of a plain text file, one
// device a line:
//   OPEN <address> id=<id> [version=<letter>] [<point>=<value>[/<flags>] ...]   an N2 Open device
//   VMA  <address> id=<id> [<point>=<value> ...]                              a VMA device
//   DX   <address> id=<id> [<item>=<kind>:<value> ...]                        a DX9100, TC9100 or XT9100
// A point is its type and number: AI1, BI2, AO1, BO3, ADF1, ADI2, BD4; flags are hex (02 overridden).
// A DX item is its number (decimal or 0x hex) and kind: b (one byte), w (a word), l (four bytes),
// all low byte first, or f (a DX float); item 0 holds the id unless given, unlisted items are one
// zero byte. Every frame is logged. What is written, overridden or released is stored and read back.
// An N2 Open device answers N00 to all but identify until it is identified (again after a reset); an
// N2 Open or VMA device NAKs DX frames and a DX device NAKs N2 Open frames (N01).
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class N2Bus extends Bus<N2Bus>
{
  /** Point type names by their N2 type number. */
  static final List<String> TYPES = List.of("", "AI", "BI", "AO", "BO", "ADF", "ADI", "BD");

  public static final class Point
  {
    public double value;
    public int flags;
    /** The override value while flag 02 is set (N2 Open), or the values written by level (VMA). */
    public double override;
    public final Map<Integer, Double> levels = new TreeMap<>();

    double present() { return (flags & 2) != 0 ? override : levels.isEmpty() ? value : levels.values().iterator().next(); }
  }

  public static final class Device
  {
    Device(String kind, int address)
    {
      this.kind = kind;
      this.address = address;
    }

    public final String kind;
    public final int address;
    public int id;
    public char version = 'A';
    public volatile boolean identified;
    /** N2 Open and VMA points by type and number ("AO1"). */
    public final Map<String, Point> points = new TreeMap<>();
    /** DX item memory by item number. */
    public final Map<Integer, byte[]> items = new TreeMap<>();

    public byte[] item(int n) { return items.getOrDefault(n, n == 0 ? new byte[] { (byte)id } : new byte[1]); }

    /** An item's bytes as a number, low byte first. */
    public long itemValue(int n)
    {
      long v = 0;
      byte[] b = item(n);
      for (int i = b.length - 1; i >= 0; i--) v = v << 8 | (b[i] & 0xFF);
      return v;
    }
  }

  public static void main(String[] args) throws Exception
  {
    new N2Bus(Integer.parseInt(args[0]), Path.of(args[1])).run();
  }

  public N2Bus(int port, Path deviceFile) throws IOException
  {
    super("n2-bus", port);
    for (String line : Files.readAllLines(deviceFile))
    {
      String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
      if (w[0].isEmpty()) continue;
      String kind = w[0].toUpperCase();
      if (!List.of("OPEN", "VMA", "DX").contains(kind)) throw new IOException("Unknown device kind " + w[0]);
      Device d = new Device(kind, Integer.parseInt(w[1]));
      for (int i = 2; i < w.length; i++)
      {
        String[] kv = w[i].split("=", 2);
        if (kv[0].equals("id")) d.id = Integer.decode(kv[1]);
        else if (kv[0].equals("version")) d.version = kv[1].charAt(0);
        else if (kind.equals("DX")) d.items.put(Integer.decode(kv[0]), encodeItem(kv[1]));
        else
        {
          Point p = new Point();
          String[] vf = kv[1].split("/");
          p.value = Double.parseDouble(vf[0]);
          p.flags = vf.length > 1 ? Integer.parseInt(vf[1], 16) : 0;
          p.override = p.value;
          d.points.put(kv[0].toUpperCase(), p);
        }
      }
      devices.add(d);
    }
  }

  static byte[] encodeItem(String kindValue)
  {
    String[] kv = kindValue.split(":", 2);
    if (kv[0].equals("f")) return le(dxFloat(Double.parseDouble(kv[1])), 2);
    long v = Long.decode(kv[1]);
    return le(v, kv[0].equals("b") ? 1 : kv[0].equals("w") ? 2 : 4);
  }

  static byte[] le(long v, int size)
  {
    byte[] b = new byte[size];
    for (int i = 0; i < size; i++) b[i] = (byte)(v >> 8 * i);
    return b;
  }

  /** A DX float: exponent in bits 12-15, sign in bit 11, value = 2^exponent * mantissa / 2048. */
  static int dxFloat(double v)
  {
    double m = Math.abs(v);
    int e = 0;
    while (m >= 1.0 && e < 15) { m /= 2; e++; }
    return e << 12 | (v < 0 ? 0x800 : 0) | (int)Math.round(m * 2048) & 0x7FF;
  }

  public List<Device> getDevices() { return devices; }

  public Device device(int address)
  {
    for (Device d : devices)
      if (d.address == address) return d;
    return null;
  }

  /** Every frame received so far, as text from the '>' to before the CR. */
  public List<String> frames()
  {
    List<String> list = new ArrayList<>();
    for (byte[] f : new ArrayList<>(received)) list.add(new String(f, StandardCharsets.ISO_8859_1));
    return list;
  }

  protected byte[] readFrame(InputStream in) throws IOException
  {
    int b;
    do { b = in.read(); } while (b != '>' && b >= 0);
    ByteArrayOutputStream f = new ByteArrayOutputStream();
    while (b >= 0 && b != '\r')
    {
      f.write(b);
      b = in.read();
    }
    return b < 0 ? null : f.toByteArray();
  }

  protected String show(byte[] b)
  {
    StringBuilder sb = new StringBuilder();
    for (byte x : b)
      if (x >= 0x20 && x < 0x7F) sb.append((char)x);
      else if (x != '\r') sb.append(String.format("\\x%02X", x & 0xFF));
    return sb.toString();
  }

  /** The reply to a frame ('>' to before CR), or null where no device answers. */
  protected byte[] answer(byte[] f)
  {
    if (f.length < 5) return null;
    String s = new String(f, StandardCharsets.ISO_8859_1);
    Device d = device(Integer.parseInt(s.substring(1, 3), 16));
    if (d == null) return null;
    try
    {
      int sum = 0;
      for (int i = 1; i < f.length - 2; i++) sum += f[i];
      if ((sum & 0xFF) != hex(s, f.length - 2, 2)) return nak(2);
      String body = s.substring(3, s.length() - 2);
      if (d.kind.equals("DX")) return dx(d, body);
      if (!body.isEmpty() && body.charAt(0) == 'F' && body.length() == 1)
      {
        d.identified = true;
        return ack(String.format("%02X", d.id));
      }
      if (body.equals("04") || body.equals("05")) return d.identified || d.kind.equals("VMA") ? ack("") : nak(0);
      if (body.equals("08"))
      {
        d.identified = false;
        return ack("");
      }
      if (d.kind.equals("VMA")) return body.startsWith("B1") ? ack("") : body.startsWith("B0") ? vma(d, Arrays.copyOfRange(f, 5, f.length - 2)) : nak(1);
      if (!d.identified) return nak(0);
      return open(d, body);
    }
    catch (RuntimeException e)
    {
      return nak(1);
    }
  }

  /** N2 Open commands after identify: version, upload, read, write, override and release. */
  private byte[] open(Device d, String b)
  {
    if (b.equals("09")) return ack(String.format("%02X", (int)d.version));
    if (b.equals("80")) return ack("01");
    if (b.startsWith("83") && b.length() == 6) return uploadRecord(d, hex(b, 2, 4));
    if (b.startsWith("1") && b.length() == 6)
    {
      int type = hex(b, 1, 1);
      Point p = d.points.get(TYPES.get(type) + (hex(b, 2, 2) + 1));
      if (p == null) return nak(5);
      double v = p.present();
      int flags = p.flags & ~0x40 | ((type == 2 || type == 4) && v != 0 ? 0x40 : 0);
      String value = type == 6 ? String.format("%04X", (int)v & 0xFFFF) : type == 7 ? String.format("%02X", (int)v & 0xFF)
        : type == 2 ? (hex(b, 4, 2) == 4 ? String.format("00%04X", (int)v & 0xFFFF) : "") : type == 4 ? "" : floatHex(v);
      return ack(String.format("%02X", flags) + value);
    }
    boolean override = b.startsWith("72"), release = b.startsWith("73");
    if (b.startsWith("2") || override || release)
    {
      int sub = hex(b, 1, 1), pos = 2, type = sub;
      if (override || release || sub == 2)
      {
        type = hex(b, pos, 2);
        pos += 2;
      }
      Point p = d.points.get(TYPES.get(type) + (hex(b, pos, 2) + 1));
      if (p == null) return nak(5);
      String v = b.substring(pos + 2);
      if (release) p.flags &= ~2;
      else
      {
        double value = type == 1 || type == 3 || type == 5 ? Float.intBitsToFloat((int)Long.parseLong(v, 16)) : (short)Integer.parseInt(v, 16);
        if (override)
        {
          p.override = value;
          p.flags |= 2;
        }
        else p.value = value;
      }
      return ack("");
    }
    return nak(1);
  }

  /** Upload memory: the point table (AI, BI, AO, BO, eight bytes each, 1 where the point exists) at
   *  the end less the tail the version letter names, in records of 16 bytes. */
  private byte[] uploadRecord(Device d, int index)
  {
    int tails = d.version == 'A' || d.version == 'B' ? 66 : d.version == 'C' ? 98 : d.version == 'F' ? 386 : 162;
    byte[] mem = new byte[tails];
    for (int type = 1; type <= 4; type++)
      for (int n = 1; n <= 8; n++)
        if (d.points.containsKey(TYPES.get(type) + n)) mem[(type - 1) * 8 + n - 1] = 1;
    int from = index * 16, to = Math.min(mem.length, from + 16);
    if (from >= mem.length) return nak(5);
    StringBuilder data = new StringBuilder();
    for (int i = from; i < to; i++) data.append(String.format("%02X", mem[i]));
    return ack(String.format("%02X000000%02X", to == mem.length ? 1 : 0, data.length()) + data);
  }

  /** DX commands: reads of one item or a block (8 or 16 bit item numbers), writes and bit masks. */
  private byte[] dx(Device d, String b)
  {
    if (b.length() < 8 || b.length() % 2 != 0) return nak(1);
    byte[] bytes = new byte[b.length() / 2];
    for (int i = 0; i < bytes.length; i++) bytes[i] = (byte)hex(b, 2 * i, 2);
    int n = bytes.length - 2;
    if (bcc(d.address, Arrays.copyOf(bytes, n)) != ((bytes[n] & 0xFF) << 8 | bytes[n + 1] & 0xFF)) return nak(2);
    int cmd = bytes[0] & 0xFF;
    boolean ext = cmd != 0x80 && cmd != 0xA8 && cmd != 0xC0;
    int item = bytes[1] & 0xFF | (ext ? (bytes[2] & 0xFF) << 8 : 0);
    byte[] data = Arrays.copyOfRange(bytes, ext ? 3 : 2, n);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    switch (cmd)
    {
      case 0x80: case 0x84:
        out.writeBytes(d.item(item));
        break;
      case 0xA8: case 0xAC:
        for (int i = 0; i <= (data[0] & 0xFF); i++) out.writeBytes(d.item(item + i));
        break;
      case 0xC0: case 0xC4:
        d.items.put(item, data);
        return ack("");
      case 0xC5: case 0xC6:
        long mask = 0, v = d.itemValue(item);
        for (int i = data.length - 1; i >= 0; i--) mask = mask << 8 | (data[i] & 0xFF);
        d.items.put(item, le(cmd == 0xC5 ? v | mask : v & ~mask, Math.max(data.length, d.item(item).length)));
        return ack("");
      default:
        return nak(1);
    }
    StringBuilder sb = new StringBuilder();
    for (byte x : out.toByteArray()) sb.append(String.format("%02X", x & 0xFF));
    return ack(sb.toString());
  }

  /** The DX block check over the address and the frame's bytes: two running sums with end-around carry. */
  static int bcc(int address, byte[] bytes)
  {
    int a = 0, c = 0;
    byte[] all = new byte[bytes.length + 1];
    all[0] = (byte)address;
    System.arraycopy(bytes, 0, all, 1, bytes.length);
    for (byte x : all)
    {
      a += x & 0xFF;
      if (a > 255) a = (a + 1) & 0xFF;
      c += a;
      if (c > 255) c = (c + 1) & 0xFF;
    }
    int s = a + c;
    if (s > 255) s = (s + 1) & 0xFF;
    return (~s & 0xFF) << 8 | c;
  }

  /** VMA services on the unescaped payload: read (A8), write (A9, override 0105) and clear (AC). */
  private byte[] vma(Device d, byte[] raw)
  {
    ByteArrayOutputStream p = new ByteArrayOutputStream();
    for (int i = 0; i < raw.length; i++)
      p.write(raw[i] == 0x10 ? (raw[++i] == 1 ? 0x3E : raw[i] == 2 ? 0x0D : 0x10) : raw[i]);
    byte[] q = p.toByteArray();
    int invokeId = q[4] & 0xFF, op = (q[20] & 0xFF) << 8 | q[21] & 0xFF;
    if (op == 0xAC)
    {
      for (Point pt : d.points.values()) pt.levels.clear();
      return vmaReply(new byte[] { 1, 0, 0x20, (byte)invokeId, 18 });
    }
    int type = q[24], n = (q[26] & 0xFF) + 1;
    Point pt = d.points.get(TYPES.get(type) + n);
    if (pt == null) return vmaReply(new byte[] { 1, 0, 0x50, (byte)invokeId, 18, (byte)0x91, 1, (byte)0x91, 31 });
    if (op == 0xA8)
    {
      ByteArrayOutputStream r = new ByteArrayOutputStream();
      r.writeBytes(new byte[] { 1, 0, 0x30, (byte)invokeId });
      r.writeBytes(Arrays.copyOfRange(q, 5, 22));
      r.writeBytes(new byte[] { 0x2E, 0x11 });
      double v = pt.present();
      if (type == 7) r.write(v != 0 ? 0x11 : 0x10);
      else if (type % 2 == 0) r.writeBytes(new byte[] { (byte)0x91, (byte)v });
      else
      {
        r.write(0x44);
        r.writeBytes(be(Float.floatToIntBits((float)v)));
      }
      r.write(0x2F);
      return vmaReply(r.toByteArray());
    }
    int tag = q[27] & 0xFF, level = q[q.length - 2];
    if (tag == 0) pt.levels.remove(level);
    else
    {
      long v = 0;
      for (int i = 0; i < (tag & 7); i++) v = v << 8 | (q[28 + i] & 0xFF);
      pt.levels.put(level, tag == 0x44 ? Float.intBitsToFloat((int)v) : (double)v);
    }
    return vmaReply(new byte[] { 1, 0, 0x20, (byte)invokeId, 18 });
  }

  private static byte[] be(int v) { return new byte[] { (byte)(v >> 24), (byte)(v >> 16), (byte)(v >> 8), (byte)v }; }

  /** "A", "B1", the escaped payload, the sum of all after the "A", CR. */
  private static byte[] vmaReply(byte[] payload)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.writeBytes("AB1".getBytes(StandardCharsets.US_ASCII));
    for (byte x : payload)
      if (x == 0x3E || x == 0x0D || x == 0x10) out.writeBytes(new byte[] { 0x10, (byte)(x == 0x3E ? 1 : x == 0x0D ? 2 : 0) });
      else out.write(x);
    return withSum(out.toByteArray());
  }

  private static byte[] withSum(byte[] b)
  {
    int sum = 0;
    for (int i = 1; i < b.length; i++) sum += b[i];
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.writeBytes(b);
    if (b.length > 1) out.writeBytes(String.format("%02X", sum & 0xFF).getBytes(StandardCharsets.US_ASCII));
    out.write('\r');
    return out.toByteArray();
  }

  private static byte[] ack(String data) { return withSum(("A" + data).getBytes(StandardCharsets.US_ASCII)); }

  private static byte[] nak(int code) { return String.format("N%02X\r", code).getBytes(StandardCharsets.US_ASCII); }

  private static String floatHex(double v) { return String.format("%08X", Float.floatToIntBits((float)v)); }

  private static int hex(String s, int from, int len) { return Integer.parseInt(s.substring(from, from + len), 16); }

  private final List<Device> devices = new ArrayList<>();
}
