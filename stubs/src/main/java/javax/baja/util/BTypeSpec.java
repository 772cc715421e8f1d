// Stand-in for the host framework's API (javax.baja.util): names a type.
package javax.baja.util;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTypeSpec extends BSimple
{
  public static final BTypeSpec NULL = new BTypeSpec(null);

  public static BTypeSpec make(Type type) { return new BTypeSpec(type); }

  private BTypeSpec(Type type) { this.type = type; }

  public boolean isNull() { return type == null; }

  public Type getResolvedType() { return type; }

  public String toString() { return type == null ? "null" : type.toString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTypeSpec.class);

  private final Type type;
}
