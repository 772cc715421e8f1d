// Stand-in for the host framework's API (com.tridium.sys): the host's identity.
package com.tridium.sys;

import java.net.InetAddress;

public final class Nre
{
  /** This machine's id: "Host-" and its host name. */
  public static String getHostId()
  {
    // In Niagara, a host id is a license identity, not the host name.
    try { return "Host-" + InetAddress.getLocalHost().getHostName(); }
    catch (Exception e) { return "Host-localhost"; }
  }

  private Nre() {}
}
