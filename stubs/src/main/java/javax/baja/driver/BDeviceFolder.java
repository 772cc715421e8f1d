// Stand-in for the host framework's API (javax.baja.driver): a folder of devices in a network.
package javax.baja.driver;

import javax.baja.sys.BComplex;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BDeviceFolder extends BFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceFolder.class);

  public BDeviceNetwork getNetwork()
  {
    BComplex c = getParent();
    while (c != null && !(c instanceof BDeviceNetwork)) c = c.getParent();
    return (BDeviceNetwork)c;
  }
}
