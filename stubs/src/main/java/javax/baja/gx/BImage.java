// Stand-in for the host framework's API (javax.baja.gx): an image, known here by its name only (the
// headless views draw nothing).
package javax.baja.gx;

import javax.baja.sys.BIcon;

public final class BImage
{
  public static BImage make(String name) { return new BImage(name); }

  public static BImage make(BIcon icon) { return new BImage(icon.toString()); }

  private BImage(String name) { this.name = name; }

  public String toString() { return name; }

  private final String name;
}
