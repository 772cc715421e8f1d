// Stand-in for the host framework's API (javax.baja.sys): a int value.
package javax.baja.sys;

public final class BInteger extends BNumber
{
  public static final BInteger DEFAULT = new BInteger(0);

  public static BInteger make(int v) { return new BInteger(v); }

  private BInteger(int v) { this.value = v; }

  public int getInt() { return value; }

  public double getDouble() { return value; }

  public boolean equals(Object o) { return o instanceof BInteger && Integer.compare(((BInteger)o).value, value) == 0; }

  public int hashCode() { return Integer.hashCode(value); }

  public String toString() { return String.valueOf(value); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInteger.class);

  private final int value;
}
