// Stand-in for the host framework's API (javax.baja.control): a string point with a priority array.
package javax.baja.control;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStringWritable extends BStringPoint
{
  public boolean isWritablePoint() { return true; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringWritable.class);
}
