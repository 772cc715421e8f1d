/*
 * Point device extension for DX-family controllers: it pairs the BDxController device type with
 * BDxProxyExt, so proxy points created under such a controller use the DX proxy extension.
 */
package com.torvoto.n2v2.point;

import com.torvoto.n2v2.BDxController;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BDxPointDeviceExt
  extends BN2PointDeviceExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDxPointDeviceExt.class);
 
  public Type getDeviceType() { return BDxController.TYPE; }
  public Type getProxyExtType() { return BDxProxyExt.TYPE; }
  

}
