// Stand-in for the host framework's API (javax.baja.control): a enum point.
package javax.baja.control;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumPoint extends BControlPoint
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusEnum(), null);

  public BStatusEnum getOut() { return (BStatusEnum)get(out); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumPoint.class);
}
