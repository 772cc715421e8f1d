// Stand-in for the host framework's API (javax.baja.naming): an object name, such as a slot path.
package javax.baja.naming;

import java.io.File;

import javax.baja.file.BDataFile;
import javax.baja.sys.BComponent;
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

  /**
   * Resolves "slot:/a/b" (after an optional "station:|") in the running station, and "file:path" to
   * a file; "^" at the start of a file path is the current folder.
   */
  public OrdTarget resolve()
  {
    String s = body.startsWith("station:|") ? body.substring(9) : body;
    if (s.startsWith("file:"))
    {
      String path = s.substring(5);
      File f = path.startsWith("^") ? new File(path.substring(1)) : new File(path);
      if (!f.isFile()) throw new UnresolvedException(body);
      return new OrdTarget(new BDataFile(f));
    }
    if (s.startsWith("slot:") && Sys.getStation() != null)
    {
      BComponent c = Sys.getStation().getComponent(s.substring(5));
      if (c != null) return new OrdTarget(c);
    }
    // Only file and slot ords resolve in this stub; an ord of any other scheme reaches this line
    // and throws UnresolvedException, where the framework resolves further schemes.
    throw new UnresolvedException(body);
  }

  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).body.equals(body); }

  public int hashCode() { return body.hashCode(); }

  public String toString() { return body; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrd.class);

  private final String body;
}
