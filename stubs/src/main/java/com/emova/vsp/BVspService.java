// Stand-in for the VSP module (com.emova.vsp): the service a PC tool connects to. It listens on the
// loopback port set in "port" and hands each client to the tunnel the client names.
package com.emova.vsp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.Logger;

import com.emova.vsp.client.BVspConnection;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIService;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BVspService extends BComponent implements BIService, Runnable
{
  public static final Property port = newProperty(0, 1921, null);

  public int getPort() { return getInt(port); }

  public void setPort(int v) { setInt(port, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVspService.class);

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  public void serviceStarted() throws Exception {}

  public void serviceStopped() throws Exception {}

  public void started() throws Exception { listen(); }

  public void stopped() throws Exception { close(); }

  public void changed(Property prop, Context cx)
  {
    if (prop != port) return;
    close();
    listen();
  }

  private synchronized void listen()
  {
    try
    {
      server = new ServerSocket(getPort(), 1, InetAddress.getLoopbackAddress());
      Thread t = new Thread(this, "VspService:" + getPort());
      t.setDaemon(true);
      t.start();
    }
    catch (IOException e)
    {
      Logger.getLogger("vsp").warning("VspService cannot listen on port " + getPort() + ": " + e.getMessage());
    }
  }

  private synchronized void close()
  {
    try { if (server != null) server.close(); }
    catch (IOException e) {}
    server = null;
  }

  public void run()
  {
    ServerSocket s = server;
    while (s != null && !s.isClosed())
    {
      try
      {
        Socket client = s.accept();
        Thread t = new Thread(() -> BVspConnection.serve(client), "VspClient");
        t.setDaemon(true);
        t.start();
      }
      catch (IOException e) { return; }
    }
  }

  private volatile ServerSocket server;
}
