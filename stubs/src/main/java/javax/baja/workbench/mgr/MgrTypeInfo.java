// Stand-in for the host framework's API (javax.baja.workbench.mgr): a type a manager can create.
package javax.baja.workbench.mgr;

import javax.baja.gx.BImage;
import javax.baja.sys.BComponent;
import javax.baja.sys.Type;

public final class MgrTypeInfo
{
  public static MgrTypeInfo make(Type type) { return new MgrTypeInfo(type); }

  public static MgrTypeInfo[] makeArray(Type type) { return new MgrTypeInfo[] { make(type) }; }

  private MgrTypeInfo(Type type) { this.type = type; }

  public BComponent newInstance() throws Exception { return (BComponent)type.getInstance(); }

  public String getDisplayName() { return type.getDisplayName(null); }

  public BImage getIcon() { return BImage.make(type.toString()); }

  public String toString() { return getDisplayName(); }

  private final Type type;
}
