// Stand-in for the VSP module (com.emova.vsp.client): one PC tool's connection to a tunnel. The client
// first sends the tunnel id and a newline; every byte after it goes to the tunnel, and the tunnel's
// bytes go back to the client, until the client leaves.
package com.emova.vsp.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class BVspConnection
{
  private BVspConnection(Socket socket) throws IOException
  {
    this.socket = socket;
    this.out = socket.getOutputStream();
  }

  public boolean isActive() { return !socket.isClosed(); }

  public synchronized void sendToClient(byte[] bytes, int length) throws IOException
  {
    out.write(bytes, 0, length);
    out.flush();
  }

  public static void serve(Socket socket)
  {
    try (Socket s = socket)
    {
      InputStream in = s.getInputStream();
      ByteArrayOutputStream id = new ByteArrayOutputStream();
      for (int b = in.read(); b != '\n'; b = in.read())
        if (b < 0) return;
        else if (b != '\r') id.write(b);
      BVspTunnel tunnel = BVspTunnel.find(id.toString("US-ASCII"));
      if (tunnel == null) return;
      BVspConnection c = new BVspConnection(s);
      tunnel.startConnection(c);
      byte[] buf = new byte[512];
      try
      {
        for (int n = in.read(buf); n > 0; n = in.read(buf)) tunnel.receivedClientData(buf, n);
      }
      finally
      {
        tunnel.stopConnection();
      }
    }
    catch (IOException e) {}
  }

  private final Socket socket;
  private final OutputStream out;
}
