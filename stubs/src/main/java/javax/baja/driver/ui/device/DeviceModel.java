// Stand-in for the host framework's API (javax.baja.driver.ui.device): the table model of a device
// manager: the devices and device folders under the network or folder.
package javax.baja.driver.ui.device;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceFolder;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrModel;

public abstract class DeviceModel extends MgrModel
{
  public DeviceModel(BDeviceManager manager) { super(manager); }

  public Type[] getIncludeTypes() { return new Type[] { BDevice.TYPE, BDeviceFolder.TYPE }; }
}
