// Stand-in for the host framework's API (javax.baja.driver.point): a folder of proxy points.
package javax.baja.driver.point;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BPointFolder extends BFolder implements BIPointFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointFolder.class);

  public BPointDeviceExt getDeviceExt() { return (BPointDeviceExt)BPointDeviceExt.ancestor(this, BPointDeviceExt.class); }

  public BDevice getDevice() { return (BDevice)BPointDeviceExt.ancestor(this, BDevice.class); }

  public BDeviceNetwork getNetwork() { return (BDeviceNetwork)BPointDeviceExt.ancestor(this, BDeviceNetwork.class); }
}
