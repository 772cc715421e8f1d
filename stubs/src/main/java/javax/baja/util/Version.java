// Stand-in for the host framework's API (javax.baja.util): a dotted version number.
package javax.baja.util;

public final class Version
{
  /**
   * Keeps only the text; the framework also parses and compares versions.
   */
  public Version(String s) { this.s = s; }

  public String toString() { return s; }

  private final String s;
}
