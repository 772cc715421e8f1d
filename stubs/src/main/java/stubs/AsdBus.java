// Stand-in for the ASD field bus and its devices: listens on a loopback TCP port (the network's
// portName points at it) and answers the driver's frames for the devices of a plain text file, one
// device a line:
//   <TYPE> <address> [<field>=<value> ...]
// TYPE is ZONE2, FLOW2, LIM, PEM, MN2K, MNFLOW or MNHPFC; the fields are those of the device's poll
// reply (below), arrays numbered from 0 (avOut0=21.5). Every frame is logged; broadcasts and
// commands without a reply get none. What a poll request carries (the EMS values) is stored.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AsdBus implements Runnable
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

  /** MN sub-types by device type, as the MN sub-type query answers them. */
  static final Map<Integer, Integer> MN_SUBTYPE = Map.of(13, 1, 12, 2, 14, 5);

  public static final class Device
  {
    Device(String kind, int address)
    {
      this.kind = kind;
      this.type = TYPES.get(kind);
      this.address = address;
    }

    public final String kind;
    public final int type;
    public final int address;
    public final Map<String, Double> values = new LinkedHashMap<>();
    /** The payload of the last poll request this device received. */
    public volatile byte[] lastRequest;

    boolean isMn() { return type >= 12; }
  }

  public static void main(String[] args) throws Exception
  {
    new AsdBus(Integer.parseInt(args[0]), Path.of(args[1])).run();
  }

  public AsdBus(int port, Path deviceFile) throws IOException
  {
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
        d.values.put(kv[0], Double.parseDouble(kv[1]));
      }
      devices.add(d);
    }
    server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
  }

  public int getPort() { return server.getLocalPort(); }

  public List<Device> getDevices() { return devices; }

  public Device device(int type, int address)
  {
    for (Device d : devices)
      if (d.type == type && d.address == address) return d;
    return null;
  }

  /** Every frame received so far: header, payload and CRC, without 7E and 83. */
  public List<byte[]> frames() { return new ArrayList<>(frames); }

  public AsdBus start()
  {
    Thread t = new Thread(this, "AsdBus:" + getPort());
    t.setDaemon(true);
    t.start();
    return this;
  }

  public void close() throws IOException { server.close(); }

  public void run()
  {
    while (!server.isClosed())
    {
      try (Socket s = server.accept())
      {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        for (byte[] frame = readFrame(in); frame != null; frame = readFrame(in))
        {
          frames.add(frame);
          byte[] reply = answer(frame);
          log(frame, reply);
          if (reply != null)
          {
            out.write(reply);
            out.flush();
          }
        }
      }
      catch (IOException e)
      {
        if (!server.isClosed()) System.out.println("[asd-bus] " + e);
      }
    }
  }

  private static byte[] readFrame(InputStream in) throws IOException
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

  private void log(byte[] frame, byte[] reply)
  {
    StringBuilder sb = new StringBuilder("[asd-bus] rx");
    for (byte b : frame) sb.append(String.format(" %02X", b & 0xFF));
    sb.append(reply == null ? " (no reply)" : " (replied)");
    System.out.println(sb);
  }

  /** The reply frame for a request, or null where the device gives none. */
  byte[] answer(byte[] f)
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
    return null;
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
  private final List<byte[]> frames = Collections.synchronizedList(new ArrayList<>());
  private final ServerSocket server;
}
