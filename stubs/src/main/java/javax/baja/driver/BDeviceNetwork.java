// Stand-in for the host framework's API (javax.baja.driver): a network of devices; a service of the
// station, with its ping monitor, poll scheduler and tuning policies.
package javax.baja.driver;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.baja.driver.ping.BIPingable;
import javax.baja.driver.ping.BPingMonitor;
import javax.baja.driver.point.BTuningPolicyMap;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.log.Log;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIService;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;

public abstract class BDeviceNetwork extends BStatusComponent implements BIService, BIPingable
{
  public static final Property monitor = newProperty(0, new BPingMonitor(), null);
  public static final Property tuningPolicies = newProperty(0, new BTuningPolicyMap(), null);
  public static final Property pollScheduler = newProperty(0, new BPollScheduler(), null);

  public BPingMonitor getMonitor() { return (BPingMonitor)get(monitor); }

  public void setMonitor(BPingMonitor v) { set(monitor, v, null); }

  public BTuningPolicyMap getTuningPolicies() { return (BTuningPolicyMap)get(tuningPolicies); }

  public void setTuningPolicies(BTuningPolicyMap v) { set(tuningPolicies, v, null); }

  public BPollScheduler getPollScheduler() { return (BPollScheduler)get(pollScheduler); }

  public void setPollScheduler(BPollScheduler v) { set(pollScheduler, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceNetwork.class);

  public abstract Type getDeviceType();

  public abstract Type getDeviceFolderType();

  public Type[] getServiceTypes() { return new Type[] { getType() }; }

  public void serviceStarted() throws Exception {}

  public void serviceStopped() throws Exception {}

  /** Every device under the network, in device folders too. */
  public BDevice[] getDevices()
  {
    List<BDevice> list = new ArrayList<>();
    collect(this, list);
    return list.toArray(new BDevice[0]);
  }

  private static void collect(BComponent c, List<BDevice> list)
  {
    for (BComponent k : c.getChildComponents())
    {
      if (k instanceof BDevice) list.add((BDevice)k);
      else if (k instanceof BDeviceFolder) collect(k, list);
    }
  }

  /**
   * Runs doPing at once on the calling thread and returns null, where the framework posts the ping
   * to run asynchronously and hands back its future.
   */
  public IFuture postPing()
  {
    doPing();
    return null;
  }

  public void doPing() { pingOk(); }

  public abstract IFuture postAsync(Runnable r);

  public Logger getLogger() { return Logger.getLogger(getType().getTypeName() + "." + getName()); }

  public Log getLog() { return Log.getLog(getType().getTypeName() + "." + getName()); }
}
