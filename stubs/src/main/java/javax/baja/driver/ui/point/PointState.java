// Stand-in for the host framework's API (javax.baja.driver.ui.point): the kept state of a point manager.
package javax.baja.driver.ui.point;

import javax.baja.workbench.mgr.MgrState;

public class PointState extends MgrState
{
}
