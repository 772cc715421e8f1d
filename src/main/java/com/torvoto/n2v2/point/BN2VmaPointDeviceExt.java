package com.torvoto.n2v2.point;

import com.torvoto.n2v2.BN2Vma;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BN2VmaPointDeviceExt is the base class for N2 VMA point device
 * extensions.  It guarantees the parent device will be a BN2Vma
 * instance.
 *
 * 
 */
@NiagaraType
public class BN2VmaPointDeviceExt extends BN2PointDeviceExt
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  /**
   * The device and proxy types returned below pair this extension with BN2Vma devices and
   * BN2VmaProxyExt proxies only.
   */
  public static final Type TYPE = Sys.loadType(BN2VmaPointDeviceExt.class);

////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////
  /**
   * Override to set what kind of device the point extension
   * can be mounted under.
   */
  public Type getDeviceType() { return BN2Vma.TYPE; }

  /**
   * Override to set what kind of point extensions can run
   * underneath this device extension.
   */
  public Type getProxyExtType() { return BN2VmaProxyExt.TYPE; }

}
