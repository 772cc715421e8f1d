// Stand-in for the VSP module (com.emova.vsp.client): a tunnel a PC tool reaches through the
// VspService; while running it is known by its tunnel id.
package com.emova.vsp.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BVspTunnel extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVspTunnel.class);

  public abstract String getTunnelId();

  public boolean isSupportClientTimeout() { return true; }

  protected abstract void startConnection(BVspConnection connection);

  protected abstract void stopConnection();

  public abstract void receivedClientData(byte[] bytes, int size);

  public void started() throws Exception { TUNNELS.put(getTunnelId(), this); }

  public void stopped() throws Exception { TUNNELS.remove(getTunnelId(), this); }

  static BVspTunnel find(String id) { return TUNNELS.get(id); }

  private static final Map<String, BVspTunnel> TUNNELS = new ConcurrentHashMap<>();
}
