// Stand-in for the host framework's API (com.tridium.basicdriver.comm): the line of a network. One
// request at a time: transmit sends it and, unless it expects no reply, returns toResponse() of the
// next frame received, or null once the timeout has passed on every try.
package com.tridium.basicdriver.comm;

import java.io.InputStream;
import java.io.OutputStream;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;

public abstract class Comm
{
  protected Comm(BBasicNetwork network, CommReceiver receiver, CommTransmitter transmitter)
  {
    this.network = network;
    this.receiver = receiver;
    this.transmitter = transmitter;
    receiver.attach(this);
  }

  protected abstract void openPort() throws Exception;

  protected abstract void closePort();

  public abstract InputStream getInputStream();

  public abstract OutputStream getOutputStream();

  public BBasicNetwork getNetwork() { return network; }

  public void start() throws Exception
  {
    openPort();
    started = true;
    Thread t = new Thread(receiver, "CommReceiver:" + network.getName());
    t.setDaemon(true);
    t.start();
  }

  public void stop()
  {
    started = false;
    closePort();
  }

  public boolean isCommStarted() { return started; }

  public synchronized Message transmit(Message msg, BRelTime responseTimeout, int retryCount)
  {
    for (int attempt = 0; attempt <= retryCount && started; attempt++)
    {
      long gap = network.getInterMessageDelay().getMillis() - (Clock.ticks() - lastTicks);
      try
      {
        if (gap > 0) Thread.sleep(gap);
        synchronized (lock) { response = null; waiting = true; }
        receiver.initReceiveState(msg);
        transmitter.transmit(msg, getOutputStream());
        if (!msg.getResponseExpected()) return null;
        ReceivedMessage got;
        synchronized (lock)
        {
          long end = Clock.ticks() + responseTimeout.getMillis();
          while (response == null && Clock.ticks() < end) lock.wait(Math.max(1L, end - Clock.ticks()));
          got = response;
          waiting = false;
        }
        if (got != null) return msg.toResponse(got);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        return null;
      }
      catch (Exception e)
      {
        network.getLogger().fine("transmit failed: " + e);
      }
      finally
      {
        lastTicks = Clock.ticks();
      }
    }
    return null;
  }

  /** A frame from the receiver: the reply of the waiting request; dropped when none waits. */
  void received(ReceivedMessage m)
  {
    synchronized (lock)
    {
      if (!waiting || response != null) return;
      response = m;
      lock.notifyAll();
    }
  }

  private final BBasicNetwork network;
  private final CommReceiver receiver;
  private final CommTransmitter transmitter;
  private final Object lock = new Object();
  private ReceivedMessage response;
  private boolean waiting;
  private long lastTicks;
  private volatile boolean started;
}
