// Stand-in for the host framework's API (javax.baja.driver.point): a device's extension that holds
// its proxy points, in point folders too; it is the top point folder itself.
package javax.baja.driver.point;

import java.util.ArrayList;
import java.util.List;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BPointDeviceExt extends BComponent implements BIPointFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointDeviceExt.class);

  public abstract Type getDeviceType();

  public abstract Type getPointFolderType();

  public abstract Type getProxyExtType();

  /** The extension is the top point folder of its device. */
  public BPointDeviceExt getDeviceExt() { return this; }

  public BDevice getDevice() { return (BDevice)ancestor(this, BDevice.class); }

  public BDeviceNetwork getNetwork() { return (BDeviceNetwork)ancestor(this, BDeviceNetwork.class); }

  /** Every control point under this extension, in point folders too. */
  public BControlPoint[] getPoints()
  {
    List<BControlPoint> list = new ArrayList<>();
    collect(this, list);
    return list.toArray(new BControlPoint[0]);
  }

  private static void collect(BComponent c, List<BControlPoint> list)
  {
    for (BComponent k : c.getChildComponents())
    {
      if (k instanceof BControlPoint) list.add((BControlPoint)k);
      else if (k instanceof BPointFolder) collect(k, list);
    }
  }

  static BComplex ancestor(BComplex c, Class<?> cls)
  {
    while (c != null && !cls.isInstance(c)) c = c.getParent();
    return c;
  }
}
