// Stand-in for the host framework's API (javax.baja.control): a boolean point with a priority array.
package javax.baja.control;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanWritable extends BBooleanPoint
{
  public boolean isWritablePoint() { return true; }

  public BStatusBoolean getIn10() { return (BStatusBoolean)get(in10); }

  public BStatusBoolean getFallback() { return (BStatusBoolean)get(fallback); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanWritable.class);
}
