// Stand-in for the ASD field bus and its devices: listens on a loopback TCP port (the network's
// portName points at it) and answers the driver's frames for the devices of a plain text file, one
// device a line:
//   <TYPE> <address> [<field>=<value> ...]
// TYPE is ZONE2, FLOW2, LIM, PEM, MN2K, MNFLOW or MNHPFC; the fields are those of the device's poll
// reply (below), arrays numbered from 0 (avOut0=21.5). Every frame is logged; broadcasts and
// commands without a reply get none. What a poll request carries (the EMS values) is stored.
// A ZONE2, LIM or PEM device also holds block memory (BLOCKS below): <BLOCK><instance>=<name> makes a
// block instance active with that name (a PEM block up to DO takes a label number), and
// <BLOCK><instance>.<offset>=<value> puts an ASD int into it (AO1=Heat AO1.0=40); user=<name>,
// password=<pin> make the login check them, level=<n> is the level it answers. It answers block
// reads (0x0B), memory reads (0x1A), login (0x25) and overrides (0x1B, with the code of the last
// login), which store their data and override state into that memory; clearing the override puts
// the block's own data back.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AsdBus extends Bus<AsdBus>
{
  /** Reply layouts: name:kind, kind i2/i3 little-endian ints, u1 a byte, a an ASD int (x128), f a
   *  float, l6 a 6-byte int, n a gap of n bytes; name[n] repeats, name[field] as often as field says. */
  static final Map<String, String> LAYOUTS = new LinkedHashMap<>();
  static final Map<String, Integer> TYPES = new LinkedHashMap<>();
  static
  {
    String mn = "code:i2 _:4 noOfDo:u1 dOutStateBit:i2 dOutBit:i2 noOfAo:u1 aOutStateBit:i2 analog[noOfAo]:f";
    add("ZONE2", 8, "code:i2 winDv:u1 _:1 avOut[8]:a uiOut[8]:a doOut:u1 _:1 aoOut[4]:a _:8 dvBit:u1 avBit:u1 uiBit:u1");
    add("FLOW2", 9, "code:i2 zoneTemp:a ductTemp:a boxFlow:i2 damperPosition:a auxActuator:a ao:a coolSetpoint:a heatSetpoint:a"
      + " fanSetpoint:i2 maxFlow:i2 minFlow:i2 flowSetpt:i2 remoteSetpt:a overrideTime:a velocityPressure:a doBit:u1 boxType:u1"
      + " controlState:u1 diagnostic:u1");
    add("LIM", 10, "code:i2 winDvBit:i3 _:1 avOut[24]:a ovOnBit:i2 ovOffBit:i2 roBit:l6 _:6 roDiagBit:l6");
    add("PEM", 11, "code:i2 winDvBit:u1 _:1 winAv[4]:a ai[4]:a diBit:u1 _:1 doBit:u1 _:1 aoOut[2]:a");
    add("MN2K", 12, mn);
    add("MNFLOW", 13, mn.replace("dOutStateBit", "doStateBit").replace("dOutBit", "doBit").replace("aOutStateBit", "aoStateBit").replace("analog", "ao"));
    add("MNHPFC", 14, mn);
  }

  private static void add(String name, int type, String layout)
  {
    TYPES.put(name, type);
    LAYOUTS.put(name, layout);
  }

  /** Block memory maps by device type: BLOCK:count:offset:size (offset and size hex), numbered from 0. */
  static final Map<Integer, String[]> BLOCKS = Map.of(
    8, "AO:4:1A0:4 DO:8:1B0:2 EMS:1:74:42 HOLI:2:60:8 LOOP:4:170:6 OSS:4:158:6 RESET:2:70:2 RGRP:1:B6:2A SCHED:4:40:8 SEQ:2:188:C UI:8:0:8 UTIL:30:E0:4 WINDO:1:1C0:20".split(" "),
    10, "EMSA:1:0:62 EMSD:1:62:62 HOLI:2:C4:8 OVI:14:D4:4 RGRP:1:10C:2A RO:48:136:8 SCHED:4:2B6:8 UTIL:48:2D6:4 WINDA:1:396:30 WINDD:1:3C6:30".split(" "),
    11, "AO:2:0:4 AS:1:8:6 AT:2:E:6 AV:1:1A:2 DI:2:1C:2 DO:4:20:2 EMS:1:28:52 LOOP:2:7A:6 RESET:1:86:2 RGRP:1:88:2A SEQ:1:B2:C UTIL:14:BE:4 WINDO:1:F6:C".split(" "));

  /** MN sub-types by device type, as the MN sub-type query answers them. */
  static final Map<Integer, Integer> MN_SUBTYPE = Map.of(13, 1, 12, 2, 14, 5);

  public static final class Device
  {
    Device(String kind, int address)
    {
      this.kind = kind;
      this.type = TYPES.get(kind);
      this.address = address;
      int end = 0;
      for (String b : BLOCKS.getOrDefault(type, new String[0])) end = Math.max(end, layout(b)[1] + layout(b)[0] * layout(b)[2]);
      memory = new byte[end];
    }

    /** count, offset and size of a block map entry. */
    static int[] layout(String entry)
    {
      String[] w = entry.split(":");
      return new int[] { Integer.parseInt(w[1]), Integer.parseInt(w[2], 16), Integer.parseInt(w[3], 16) };
    }

    /** The map entry of that block number, or null. */
    String entry(int blk)
    {
      String[] map = BLOCKS.get(type);
      return map != null && blk < map.length ? map[blk] : null;
    }

    /** Takes a block or login entry of the device file; false for a poll reply field. */
    boolean blockField(String key, String value)
    {
      if (key.equals("user") || key.equals("password"))
      {
        if (key.equals("user")) user = value; else password = value;
        return true;
      }
      java.util.regex.Matcher m = java.util.regex.Pattern.compile("([A-Z]+)(\\d+)(?:\\.(\\d+))?").matcher(key);
      if (!m.matches()) return false;
      String[] map = BLOCKS.getOrDefault(type, new String[0]);
      for (int blk = 0; blk < map.length; blk++)
      {
        String b = map[blk];
        if (!b.startsWith(m.group(1) + ":")) continue;
        if (m.group(3) == null) blocks.put(m.group(1) + m.group(2), type == 11 && blk <= 5 ? "" + Integer.parseInt(value) : value);
        else
        {
          int at = layout(b)[1] + (Integer.parseInt(m.group(2)) - 1) * layout(b)[2] + Integer.parseInt(m.group(3));
          long raw = Math.round(Double.parseDouble(value) * 128);
          memory[at] = (byte)raw;
          memory[at + 1] = (byte)(raw >> 8);
        }
        return true;
      }
      return false;
    }

    public final String kind;
    public final int type;
    public final int address;
    public final Map<String, Double> values = new LinkedHashMap<>();
    /** The payload of the last poll request this device received. */
    public volatile byte[] lastRequest;
    /** Block memory: the ASD ints of every block instance at the addresses of the type's map. */
    public final byte[] memory;
    /** The active block instances ("AO1", instances from 1) with the name their header gives. */
    public final Map<String, String> blocks = new LinkedHashMap<>();
    /** Override type (1 timed, 3 permanent) and minutes by block instance; a clear (type 0) removes it
     *  and puts back the block's own data, kept aside while it is overridden. */
    public final Map<String, int[]> overrides = new java.util.concurrent.ConcurrentHashMap<>();
    final Map<String, byte[]> own = new LinkedHashMap<>();
    String user, password;
    /** The code the last good login gave; 0 when none. */
    int session;

    boolean isMn() { return type >= 12; }
  }

  public static void main(String[] args) throws Exception
  {
    new AsdBus(Integer.parseInt(args[0]), Path.of(args[1])).run();
  }

  public AsdBus(int port, Path deviceFile) throws IOException
  {
    super("asd-bus", port);
    for (String line : Files.readAllLines(deviceFile))
    {
      String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
      if (w[0].isEmpty()) continue;
      if (!TYPES.containsKey(w[0].toUpperCase())) throw new IOException("Unknown device type " + w[0]);
      Device d = new Device(w[0].toUpperCase(), Integer.parseInt(w[1]));
      d.values.put("code", 1.0);
      for (int i = 2; i < w.length; i++)
      {
        String[] kv = w[i].split("=", 2);
        if (!d.blockField(kv[0], kv[1])) d.values.put(kv[0], Double.parseDouble(kv[1]));
      }
      devices.add(d);
    }
  }

  public List<Device> getDevices() { return devices; }

  public Device device(int type, int address)
  {
    for (Device d : devices)
      if (d.type == type && d.address == address) return d;
    return null;
  }

  /** Every frame received so far: header, payload and CRC, without 7E and 83. */
  public List<byte[]> frames() { return new ArrayList<>(received); }

  protected byte[] readFrame(InputStream in) throws IOException
  {
    int b;
    do { b = in.read(); } while (b != 0x7E && b >= 0);
    if (b < 0) return null;
    byte[] head = in.readNBytes(11);
    int len = (head[9] & 0xFF) | (head[10] & 0xFF) << 8;
    ByteArrayOutputStream f = new ByteArrayOutputStream();
    f.write(head);
    f.write(in.readNBytes(len + 2));
    in.read();                                  // the 83 trailer
    return f.toByteArray();
  }

  protected String show(byte[] bytes)
  {
    StringBuilder sb = new StringBuilder();
    for (byte b : bytes) sb.append(String.format(" %02X", b & 0xFF));
    return sb.substring(1);
  }

  /** The reply frame for a request, or null where the device gives none. */
  protected byte[] answer(byte[] f)
  {
    int destType = f[0] & 0xFF, destAddr = f[1] & 0xFF, cmd = f[6] & 0xFF;
    int len = (f[9] & 0xFF) | (f[10] & 0xFF) << 8;
    byte[] data = java.util.Arrays.copyOfRange(f, 11, 11 + len);
    if (destType == 0xFF || destAddr == 0xFF) return null;
    if (cmd == 0x00)
    {
      Device d = present(destType, destAddr);
      return d == null ? null : frame(d, destType, destAddr, cmd, new byte[] { 1, 0 });
    }
    if (destType == 12 && cmd == 0x19 && len == 11)
    {
      Device d = present(12, destAddr);
      if (d == null) return null;
      int sub = MN_SUBTYPE.get(d.type);
      return frame(d, 12, destAddr, cmd, new byte[] { 1, 0, 0, 0, (byte)sub, 0 });
    }
    Device d = device(destType, destAddr);
    if (d == null) return null;
    if (cmd == 0x19 || cmd == 0x0D)
    {
      d.lastRequest = data;
      return frame(d, d.type, d.address, cmd, encode(d));
    }
    if ((cmd == 0x0B || cmd == 0x1A || cmd == 0x25 || cmd == 0x1B) && BLOCKS.containsKey(d.type))
      return frame(d, d.type, d.address, cmd, blockReply(d, cmd, data));
    return null;
  }

  /** Block read (0x0B: the header, or with 1 in byte 2 the data), memory read (0x1A), login (0x25)
   *  and override (0x1B, after a login: its data and state go into the memory). Code 0 refuses. */
  private static byte[] blockReply(Device d, int cmd, byte[] data)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    if (cmd == 0x25)
    {
      boolean ok = (d.user == null || d.user.equals(text(data, 0))) && (d.password == null || d.password.equals(text(data, 7)));
      d.session = ok ? d.session % 0x7FFF + 1 : 0;
      le(out, ok ? 1 : 0, 2);
      le(out, d.session, 2);
      le(out, d.values.getOrDefault("level", 0.0).longValue(), 2);
      return out.toByteArray();
    }
    int at = cmd == 0x1B ? 2 : 0, blk = data[at] & 0xFF, inst = data[at + 1] & 0xFF;
    String entry = d.entry(blk);
    if (entry == null || inst >= Device.layout(entry)[0]) return new byte[2];
    int size = Device.layout(entry)[2], base = Device.layout(entry)[1] + inst * size;
    String key = entry.substring(0, entry.indexOf(':')) + (inst + 1);
    if (cmd == 0x1B)
    {
      int code = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
      if (d.session == 0 || code != d.session || !d.blocks.containsKey(key) || data.length < 6 + size) return new byte[2];
      if (data[4] == 0)
      {
        if (d.overrides.remove(key) != null) System.arraycopy(d.own.remove(key), 0, d.memory, base, size);
      }
      else
      {
        d.own.putIfAbsent(key, java.util.Arrays.copyOfRange(d.memory, base, base + size));
        d.overrides.put(key, new int[] { data[4], data[5] & 0xFF });
        System.arraycopy(data, 6, d.memory, base, size);
      }
      return new byte[] { 1, 0 };
    }
    le(out, 1, 2);
    if (cmd == 0x1A)
    {
      int addr = (data[4] & 0xFF) | (data[5] & 0xFF) << 8;
      if (addr + 1 >= d.memory.length) return new byte[2];
      out.write(data[2]);
      out.write(d.overrides.containsKey(key) ? d.overrides.get(key)[0] : 0);
      out.write(d.memory, addr, 2);
      return out.toByteArray();
    }
    java.time.LocalDateTime now = java.time.LocalDateTime.now();
    out.writeBytes(new byte[] { (byte)now.getSecond(), (byte)now.getMinute(), (byte)now.getHour(), 0, (byte)now.getDayOfMonth(),
      (byte)now.getMonthValue() });
    le(out, now.getYear(), 2);
    out.writeBytes(new byte[] { (byte)blk, (byte)inst, data[2], 0 });
    if (data[2] == 1)
    {
      out.write(d.memory, base, size);
      return out.toByteArray();
    }
    String name = d.blocks.getOrDefault(key, "");
    out.write(d.blocks.containsKey(key) ? 1 : 0);
    if (d.type == 11)
    {
      if (blk <= 5) out.write(name.isEmpty() ? 0 : Integer.parseInt(name));
      return out.toByteArray();
    }
    out.writeBytes(new byte[d.type == 8 && (blk == 5 || blk == 10) ? 3 : d.type == 10 && (blk == 3 || blk == 5) ? 0 : 1]);
    out.writeBytes(java.util.Arrays.copyOf(name.getBytes(java.nio.charset.StandardCharsets.US_ASCII), 8));
    return out.toByteArray();
  }

  /** The text of 7 bytes from that index, up to the first zero. */
  private static String text(byte[] data, int from)
  {
    int end = from;
    while (end < from + 7 && end < data.length && data[end] != 0) end++;
    return new String(data, from, end - from, java.nio.charset.StandardCharsets.US_ASCII);
  }

  /** The device that answers at that type and address; MN family devices answer as MN2K too. */
  private Device present(int type, int address)
  {
    for (Device d : devices)
      if (d.address == address && (d.type == type || type == 12 && d.isMn())) return d;
    return null;
  }

  byte[] encode(Device d)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (String field : LAYOUTS.get(d.kind).split(" "))
    {
      String[] nk = field.split(":");
      String name = nk[0];
      if (name.equals("_")) { out.writeBytes(new byte[Integer.parseInt(nk[1])]); continue; }
      int count = 1;
      boolean array = name.endsWith("]");
      if (array)
      {
        String n = name.substring(name.indexOf('[') + 1, name.length() - 1);
        count = n.matches("\\d+") ? Integer.parseInt(n) : d.values.getOrDefault(n, 0.0).intValue();
        name = name.substring(0, name.indexOf('['));
      }
      for (int i = 0; i < count; i++)
      {
        double v = d.values.getOrDefault(array ? name + i : name, 0.0);
        switch (nk[1])
        {
          case "u1": out.write((int)v); break;
          case "i2": le(out, (long)v, 2); break;
          case "i3": le(out, (long)v, 3); break;
          case "l6": le(out, (long)v, 6); break;
          case "a": le(out, Math.round(v * 128), 2); break;
          case "f": le(out, Float.floatToIntBits((float)v), 4); break;
          default: throw new IllegalStateException(field);
        }
      }
    }
    return out.toByteArray();
  }

  private static void le(ByteArrayOutputStream out, long v, int size)
  {
    for (int i = 0; i < size; i++) out.write((int)(v >> (8 * i)));
  }

  /** 7E, header from the device to the driver (0/1), payload, CRC (low first), 83. */
  static byte[] frame(Device d, int srcType, int srcAddr, int cmd, byte[] payload)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.writeBytes(new byte[] { 0, 1, (byte)srcType, (byte)srcAddr, 2, (byte)0xFF, (byte)cmd, (byte)srcType, (byte)srcAddr,
      (byte)payload.length, (byte)(payload.length >> 8) });
    out.writeBytes(payload);
    int crc = crc(out.toByteArray());
    out.write(crc);
    out.write(crc >> 8);
    out.write(0x83);
    byte[] body = out.toByteArray();
    byte[] all = new byte[body.length + 1];
    all[0] = 0x7E;
    System.arraycopy(body, 0, all, 1, body.length);
    return all;
  }

  /** CRC-16-CCITT (0x1021), MSB first, from 0, over 7E and the bytes. */
  static int crc(byte[] bytes)
  {
    int crc = 0;
    byte[] all = new byte[bytes.length + 1];
    all[0] = 0x7E;
    System.arraycopy(bytes, 0, all, 1, bytes.length);
    for (byte b : all)
    {
      crc ^= (b & 0xFF) << 8;
      for (int i = 0; i < 8; i++) crc = (crc & 0x8000) != 0 ? (crc << 1 ^ 0x1021) & 0xFFFF : crc << 1 & 0xFFFF;
    }
    return crc;
  }

  private final List<Device> devices = new ArrayList<>();
}
