// Stand-in for the host framework's API (javax.baja.serial): a serial line speed; the ordinal is the rate.
package javax.baja.serial;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSerialBaudRate extends BFrozenEnum
{
  public static final BSerialBaudRate baud1200 = new BSerialBaudRate(1200);
  public static final BSerialBaudRate baud2400 = new BSerialBaudRate(2400);
  public static final BSerialBaudRate baud4800 = new BSerialBaudRate(4800);
  public static final BSerialBaudRate baud9600 = new BSerialBaudRate(9600);
  public static final BSerialBaudRate baud19200 = new BSerialBaudRate(19200);
  public static final BSerialBaudRate baud38400 = new BSerialBaudRate(38400);

  private BSerialBaudRate(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSerialBaudRate.class);
}
