// Stand-in for the host framework's API (javax.baja.sys): an immutable value.
package javax.baja.sys;

public abstract class BSimple extends BValue
{
  public String encodeToString() { return toString(); }

  public String toString(Context cx) { return toString(); }

  public abstract String toString();
}
