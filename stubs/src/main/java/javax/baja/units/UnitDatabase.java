// Stand-in for the host framework's API (javax.baja.units): looks units up by name.
package javax.baja.units;

public final class UnitDatabase
{
  /**
   * Any name makes a unit here; the framework knows only defined units.
   */
  public static BUnit getUnit(String name) { return BUnit.make(name); }

  private UnitDatabase() {}
}
