// Stand-in for the host framework's API (javax.baja.driver.ui.device): the column of a device's
// extensions (its point extensions), shown by name.
package javax.baja.driver.ui.device;

import javax.baja.driver.BDevice;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.workbench.mgr.MgrColumn;

public class DeviceExtsColumn extends MgrColumn
{
  public DeviceExtsColumn(BDevice prototype) { super(0); }

  public String getName() { return "exts"; }

  public BValue get(Object row)
  {
    if (!(row instanceof BComponent)) return null;
    StringBuilder sb = new StringBuilder();
    for (BPointDeviceExt ext : ((BComponent)row).getChildren(BPointDeviceExt.class)) sb.append(sb.length() == 0 ? "" : ",").append(ext.getName());
    return BString.make(sb.toString());
  }
}
