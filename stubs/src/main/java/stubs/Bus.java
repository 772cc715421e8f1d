// Stand-in for the field buses: what the ASD and N2 bus stand-ins share. Listens on a loopback TCP
// port (a network's portName points at it), serves one driver connection at a time, answers each
// frame it reads and logs it with the reply.
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Bus<B extends Bus<B>> implements Runnable
{
  protected Bus(String name, int port) throws IOException
  {
    this.name = name;
    server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
  }

  public int getPort() { return server.getLocalPort(); }

  @SuppressWarnings("unchecked")
  public B start()
  {
    Thread t = new Thread(this, name + ":" + getPort());
    t.setDaemon(true);
    t.start();
    return (B)this;
  }

  public void close() throws IOException { server.close(); }

  /** The next frame from the driver, or null when the connection ends. */
  protected abstract byte[] readFrame(InputStream in) throws IOException;

  /** The reply to a frame, or null where no device answers. */
  protected abstract byte[] answer(byte[] frame);

  protected abstract String show(byte[] bytes);

  public void run()
  {
    while (!server.isClosed())
    {
      try (Socket s = server.accept())
      {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        for (byte[] frame = readFrame(in); frame != null; frame = readFrame(in))
        {
          received.add(frame);
          byte[] reply;
          try { reply = answer(frame); }
          catch (RuntimeException e) { reply = null; }
          System.out.println("[" + name + "] rx " + show(frame) + (reply == null ? " (no reply)" : " -> " + show(reply)));
          if (reply != null)
          {
            out.write(reply);
            out.flush();
          }
        }
      }
      catch (IOException e)
      {
        if (!server.isClosed()) System.out.println("[" + name + "] " + e);
      }
    }
  }

  /** Every frame received so far, as readFrame gave it. */
  protected final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());
  private final String name;
  private final ServerSocket server;
}
