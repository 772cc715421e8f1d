// Stand-in for the host framework's API (javax.baja.driver.ui.device): a manager of a network's devices.
package javax.baja.driver.ui.device;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.BAbstractManager;

public abstract class BDeviceManager extends BAbstractManager
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceManager.class);
}
