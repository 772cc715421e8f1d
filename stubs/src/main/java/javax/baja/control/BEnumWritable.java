// Stand-in for the host framework's API (javax.baja.control): a enum point with a priority array.
package javax.baja.control;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumWritable extends BEnumPoint
{
  public boolean isWritablePoint() { return true; }

  public BStatusEnum getIn10() { return (BStatusEnum)get(in10); }

  public BStatusEnum getFallback() { return (BStatusEnum)get(fallback); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumWritable.class);
}
