// Stand-in for the host framework's API (javax.baja.control): a numeric point with a priority array.
package javax.baja.control;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericWritable extends BNumericPoint
{
  public boolean isWritablePoint() { return true; }

  public BStatusNumeric getIn10() { return (BStatusNumeric)get(in10); }

  public BStatusNumeric getFallback() { return (BStatusNumeric)get(fallback); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericWritable.class);
}
