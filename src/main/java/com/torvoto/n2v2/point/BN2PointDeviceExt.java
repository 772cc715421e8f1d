/*
 * Base point device extension for N2 devices. It supplies typed access to the owning N2 network
 * and device, and names the N2 device, folder and proxy types; the DX and N2 Open subclasses
 * override the device and proxy types to pair each device kind with its proxy extension.
 */
package com.torvoto.n2v2.point;

import com.torvoto.n2v2.BN2Device;
import com.torvoto.n2v2.BN2Network;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BN2PointDeviceExt extends BPointDeviceExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BN2PointDeviceExt.class);

  /**
   * The cast throws ClassCastException if the parent network is not a BN2Network.
   */
  public final BN2Network getN2Network()
  {
    return (BN2Network)getNetwork();
  }

  public final BN2Device getN2Device()
  {
    return (BN2Device)getDevice();
  }

public Type getDeviceType() { return BN2Device.TYPE; }
public Type getPointFolderType() { return BN2PointFolder.TYPE; }
public Type getProxyExtType() { return BN2ProxyExt.TYPE; }


}
