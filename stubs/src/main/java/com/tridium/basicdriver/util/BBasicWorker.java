// Stand-in for the host framework's API (com.tridium.basicdriver.util): a queue of work run in order
// on the worker's own thread while it is started. Work of the same coalesce key as queued work
// merges into it.
package com.tridium.basicdriver.util;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.ICoalesceable;
import javax.baja.util.IFuture;

public class BBasicWorker extends BComponent implements Runnable
{
  public static final Property maxQueueSize = newProperty(0, 1000, null);

  public int getMaxQueueSize() { return getInt(maxQueueSize); }

  public void setMaxQueueSize(int v) { setInt(maxQueueSize, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicWorker.class);

  public IFuture post(Runnable r)
  {
    synchronized (queue)
    {
      if (r instanceof ICoalesceable)
      {
        Object key = ((ICoalesceable)r).getCoalesceKey();
        for (int i = 0; i < queue.size(); i++)
        {
          Runnable q = queue.get(i);
          if (q instanceof ICoalesceable && ((ICoalesceable)q).getCoalesceKey().equals(key))
          {
            queue.set(i, (Runnable)((ICoalesceable)q).coalesce((ICoalesceable)r));
            return null;
          }
        }
      }
      if (queue.size() >= getMaxQueueSize()) throw new IllegalStateException("Queue full");
      queue.add(r);
      queue.notifyAll();
    }
    return null;
  }

  public void started() throws Exception
  {
    thread = new Thread(this, "Worker:" + getParent().getName() + "." + getName());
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
      Runnable r;
      synchronized (queue)
      {
        while (queue.isEmpty())
        {
          try { queue.wait(); }
          catch (InterruptedException e) { return; }
        }
        r = queue.remove(0);
      }
      try { r.run(); }
      catch (Throwable t) { t.printStackTrace(); }
    }
  }

  private final List<Runnable> queue = new ArrayList<>();
  private volatile Thread thread;
}
