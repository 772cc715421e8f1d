// Stand-in for the host framework's API (javax.baja.sys): a double value.
package javax.baja.sys;

public final class BDouble extends BNumber
{
  public static final BDouble DEFAULT = new BDouble(0);

  public static BDouble make(double v) { return new BDouble(v); }

  private BDouble(double v) { this.value = v; }

  public double getDouble() { return value; }

  public int getInt() { return (int)value; }

  /** Equal when both are NaN or both compare equal. */
  public static boolean equals(double a, double b) { return Double.compare(a, b) == 0 || a == b; }

  public boolean equals(Object o) { return o instanceof BDouble && Double.compare(((BDouble)o).value, value) == 0; }

  public int hashCode() { return Double.hashCode(value); }

  public String toString() { return String.valueOf(value); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDouble.class);

  private final double value;
}
