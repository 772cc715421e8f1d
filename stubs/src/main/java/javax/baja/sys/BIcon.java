// Stand-in for the host framework's API (javax.baja.sys): an icon, known here by its file name only.
package javax.baja.sys;

public final class BIcon extends BSimple
{
  public static BIcon std(String name) { return new BIcon(name); }

  private BIcon(String name) { this.name = name; }

  public String toString() { return name; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIcon.class);

  private final String name;
}
