// Stand-in for the host framework's API (com.tridium.basicdriver): a network of a basic driver. Its
// comm opens when it starts and closes when it stops; sendSync goes through the comm; async work and
// writes are queued on its two workers.
package com.tridium.basicdriver;

import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.util.BBasicPollScheduler;
import com.tridium.basicdriver.util.BBasicWorker;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Action;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

public abstract class BBasicNetwork extends BDeviceNetwork
{
  public static final Property pollScheduler = newProperty(0, new BBasicPollScheduler(), null);
  public static final Property responseTimeout = newProperty(0, BRelTime.make(1000L), null);
  public static final Property retryCount = newProperty(0, 1, null);
  public static final Property interMessageDelay = newProperty(0, BRelTime.make(0L), null);
  public static final Property asyncWorker = newProperty(0, new BBasicWorker(), null);
  public static final Property writeWorker = newProperty(0, new BBasicWorker(), null);

  public BRelTime getResponseTimeout() { return (BRelTime)get(responseTimeout); }

  public void setResponseTimeout(BRelTime v) { set(responseTimeout, v, null); }

  public int getRetryCount() { return getInt(retryCount); }

  public void setRetryCount(int v) { setInt(retryCount, v, null); }

  public BRelTime getInterMessageDelay() { return (BRelTime)get(interMessageDelay); }

  public void setInterMessageDelay(BRelTime v) { set(interMessageDelay, v, null); }

  public BBasicWorker getAsyncWorker() { return (BBasicWorker)get(asyncWorker); }

  public BBasicWorker getWriteWorker() { return (BBasicWorker)get(writeWorker); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicNetwork.class);

  protected abstract Comm makeComm();

  public Comm getComm() { return comm; }

  public void started() throws Exception
  {
    super.started();
    openComm();
  }

  public void stopped() throws Exception
  {
    if (comm != null) comm.stop();
  }

  /**
   * Closes the comm if open, then opens a new one; the network is down while it can't open. A
   * network in fatal fault opens none.
   */
  protected void openComm()
  {
    if (isFatalFault()) return;
    if (comm != null) comm.stop();
    comm = makeComm();
    try
    {
      comm.start();
      pingOk();
    }
    catch (Exception e)
    {
      pingFail("Cannot open port: " + e);
    }
  }

  public Message sendSync(Message msg) { return sendSync(msg, getResponseTimeout(), getRetryCount()); }

  public Message sendSync(Message msg, BRelTime timeout, int retries)
  {
    Comm c = comm;
    return c == null ? null : c.transmit(msg, timeout, retries);
  }

  public IFuture postAsync(Runnable r) { return getAsyncWorker().post(r); }

  public IFuture postWrite(Runnable r) { return getWriteWorker().post(r); }

  public IFuture post(Action action, BValue arg, Context cx) { return postAsync(new Invocation(this, action, arg, cx)); }

  private volatile Comm comm;
}
