// Stand-in for the host framework's API (javax.baja.driver.ui.device): the kept state of a device manager.
package javax.baja.driver.ui.device;

import javax.baja.workbench.mgr.MgrState;

public class DeviceState extends MgrState
{
}
