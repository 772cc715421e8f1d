// Stand-in for the host framework's API (javax.baja.naming): an object name, such as a slot path.
package javax.baja.naming;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BOrd extends BSimple
{
  public static final BOrd DEFAULT = new BOrd("");
  public static final BOrd NULL = DEFAULT;

  public static BOrd make(String s) { return s == null || s.isEmpty() ? DEFAULT : new BOrd(s); }

  private BOrd(String s) { this.body = s; }

  public boolean isNull() { return body.isEmpty(); }

  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).body.equals(body); }

  public int hashCode() { return body.hashCode(); }

  public String toString() { return body; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrd.class);

  private final String body;
}
