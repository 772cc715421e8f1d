// Stand-in for the host framework's API (javax.baja.driver.util): polls what is subscribed at the
// rate its poll frequency names (fastRate, normalRate, slowRate), on its own thread while started.
package javax.baja.driver.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPollScheduler extends BComponent implements Runnable
{
  public static final Property fastRate = newProperty(0, BRelTime.make(1000L), null);
  public static final Property normalRate = newProperty(0, BRelTime.make(5000L), null);
  public static final Property slowRate = newProperty(0, BRelTime.make(30000L), null);

  public BRelTime getFastRate() { return (BRelTime)get(fastRate); }

  public BRelTime getNormalRate() { return (BRelTime)get(normalRate); }

  public BRelTime getSlowRate() { return (BRelTime)get(slowRate); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPollScheduler.class);

  public void subscribe(BIPollable p) { due.put(p, 0L); }

  public void unsubscribe(BIPollable p) { due.remove(p); }

  public boolean isSubscribed(BIPollable p) { return due.containsKey(p); }

  /**
   * This stub's body is empty, so a scheduler that is not subclassed polls nothing; in the
   * framework, doPoll is left for each driver's scheduler to implement.
   */
  public void doPoll(BIPollable p) throws Exception {}

  public void started() throws Exception
  {
    thread = new Thread(this, "PollScheduler:" + getParent().getName());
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
    while (thread == me)
    {
      try
      {
        Thread.sleep(50L);
        for (Map.Entry<BIPollable, Long> e : due.entrySet())
        {
          if (Clock.ticks() < e.getValue()) continue;
          BIPollable p = e.getKey();
          due.replace(p, Clock.ticks() + rate(p.getPollFrequency()));
          try { doPoll(p); }
          catch (Exception ex) { ex.printStackTrace(); }
        }
      }
      catch (InterruptedException e) { return; }
    }
  }

  private long rate(BPollFrequency f)
  {
    if (f == BPollFrequency.fast) return getFastRate().getMillis();
    if (f == BPollFrequency.slow) return getSlowRate().getMillis();
    return getNormalRate().getMillis();
  }

  private volatile Thread thread;
  private final Map<BIPollable, Long> due = new ConcurrentHashMap<>();
}
