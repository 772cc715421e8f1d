// Stand-in for the host framework's API (javax.baja.serial): a serial port's settings. portName
// "host:port" names the TCP endpoint of a bus stand-in on this machine.
package javax.baja.serial;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSerialHelper extends BStruct
{
  public static final Property portName = newProperty(0, "", null);
  public static final Property baudRate = newProperty(0, BSerialBaudRate.baud9600, null);
  public static final Property dataBits = newProperty(0, 8, null);
  public static final Property stopBits = newProperty(0, 1, null);
  /**
   * Parity and flow control are plain strings in this stub; the real class holds them as enum
   * values.
   */
  public static final Property parity = newProperty(0, "none", null);
  public static final Property flowControlMode = newProperty(0, "none", null);

  public String getPortName() { return getString(portName); }

  public void setPortName(String v) { setString(portName, v, null); }

  public BSerialBaudRate getBaudRate() { return (BSerialBaudRate)get(baudRate); }

  public void setBaudRate(BSerialBaudRate v) { set(baudRate, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSerialHelper.class);
}
