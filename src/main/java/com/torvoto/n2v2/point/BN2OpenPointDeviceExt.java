/*
 * Point device extension for N2 Open devices: it pairs the BN2Open device type with
 * BN2OpenProxyExt, so proxy points under such a device use the N2 Open proxy extension.
 */
package com.torvoto.n2v2.point;

import com.torvoto.n2v2.BN2Open;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BN2OpenPointDeviceExt
  extends BN2PointDeviceExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BN2OpenPointDeviceExt.class);
 
  public Type getDeviceType() { return BN2Open.TYPE; }
  public Type getProxyExtType() { return BN2OpenProxyExt.TYPE; }  
}
