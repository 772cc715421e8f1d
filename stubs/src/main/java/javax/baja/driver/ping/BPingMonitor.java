// Stand-in for the host framework's API (javax.baja.driver.ping): the network's ping monitor. While
// started, a thread runs run(), which by default pings every pingable each pingFrequency.
package javax.baja.driver.ping;

import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.BDevice;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPingMonitor extends BComponent implements Runnable
{
  public static final Property pingEnabled = newProperty(0, true, null);
  /** The same slot as pingEnabled. */
  public static final Property enable = pingEnabled;
  public static final Property pingFrequency = newProperty(0, BRelTime.makeMinutes(5), null);

  public boolean getPingEnabled() { return getBoolean(pingEnabled); }

  public void setPingEnabled(boolean v) { setBoolean(pingEnabled, v, null); }

  public BRelTime getPingFrequency() { return (BRelTime)get(pingFrequency); }

  public void setPingFrequency(BRelTime v) { set(pingFrequency, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPingMonitor.class);

  public void started() throws Exception
  {
    thread = new Thread(this, "PingMonitor:" + getParent().getName());
    thread.setDaemon(true);
    thread.start();
  }

  public void stopped() throws Exception
  {
    if (thread != null) thread.interrupt();
    thread = null;
  }

  public void run()
  {
    Thread me = Thread.currentThread();
    long last = System.currentTimeMillis();
    while (thread == me)
    {
      try
      {
        // A changed pingFrequency counts from the last pass.
        Thread.sleep(100L);
        if (System.currentTimeMillis() - last < getPingFrequency().getMillis()) continue;
        last = System.currentTimeMillis();
        if (!getPingEnabled()) continue;
        for (BIPingable p : getPingables())
          if (isPingEnabled(p)) p.postPing();
      }
      catch (InterruptedException e) { return; }
      catch (Exception e) { e.printStackTrace(); }
    }
  }

  /** The pingable components under the network: its devices, in folders too. */
  public BIPingable[] getPingables()
  {
    List<BIPingable> list = new ArrayList<>();
    if (getParent() instanceof BComponent) collect((BComponent)getParent(), list);
    return list.toArray(new BIPingable[0]);
  }

  private static void collect(BComponent c, List<BIPingable> list)
  {
    for (BComponent k : c.getChildComponents())
    {
      if (k instanceof BIPingable) list.add((BIPingable)k);
      else collect(k, list);
    }
  }

  public boolean isPingEnabled(BIPingable p) { return !(p instanceof BDevice) || ((BDevice)p).getEnabled(); }

  private volatile Thread thread;
}
