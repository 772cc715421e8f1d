// Stand-in for the host framework's API (com.tridium.basicdriver.comm): reads frames off the line on
// its own thread and hands each to the comm.
package com.tridium.basicdriver.comm;

import java.io.InputStream;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public abstract class CommReceiver implements Runnable
{
  /** Blocks until one whole frame has been read. */
  protected abstract ReceivedMessage receive() throws Exception;

  /** Called before each request is sent. */
  public void initReceiveState(Message msg) {}

  public InputStream getInputStream() { return comm.getInputStream(); }

  void attach(Comm comm) { this.comm = comm; }

  public void run()
  {
    while (comm != null && comm.isCommStarted())
    {
      try
      {
        ReceivedMessage m = receive();
        if (m != null) comm.received(m);
      }
      catch (Exception e)
      {
        return;
      }
    }
  }

  private volatile Comm comm;
}
