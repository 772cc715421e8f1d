// Stand-in for the host framework's API (javax.baja.units): a unit of measure, by name.
package javax.baja.units;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BUnit extends BSimple
{
  public static final BUnit DEFAULT = new BUnit("null");

  static BUnit make(String name) { return new BUnit(name); }

  private BUnit(String name) { this.name = name; }

  public String getUnitName() { return name; }

  public boolean equals(Object o) { return o instanceof BUnit && ((BUnit)o).name.equals(name); }

  public int hashCode() { return name.hashCode(); }

  public String toString() { return name; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUnit.class);

  private final String name;
}
