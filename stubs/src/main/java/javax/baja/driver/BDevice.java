// Stand-in for the host framework's API (javax.baja.driver): a device on a network.
package javax.baja.driver;

import javax.baja.driver.ping.BIPingable;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;

public abstract class BDevice extends BStatusComponent implements BIPingable
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDevice.class);

  /** The outcome of the last ping: "ok", or "fail: " and its cause. */
  public static final Property health = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Health here is a plain string, unlike Niagara, where it is a ping-health record with the times
   * of the last success and failure.
   */
  public void pingOk()
  {
    super.pingOk();
    setString(health, "ok", null);
  }

  public void pingFail(String cause)
  {
    super.pingFail(cause);
    setString(health, "fail: " + cause, null);
  }

  public Type getNetworkType() { return BDeviceNetwork.TYPE; }

  public BDeviceNetwork getNetwork()
  {
    BComplex c = getParent();
    while (c != null && !(c instanceof BDeviceNetwork)) c = c.getParent();
    return (BDeviceNetwork)c;
  }

  public boolean isParentLegal(BComponent parent) { return parent instanceof BDeviceNetwork || parent instanceof BDeviceFolder; }

  /** Queues a ping on the network's async worker. */
  public IFuture postPing()
  {
    BDeviceNetwork net = getNetwork();
    if (net != null) return net.postAsync(this::doPing);
    doPing();
    return null;
  }
}
