package com.torvoto.n2v2.point;

import com.torvoto.n2v2.BN2Device;
import com.torvoto.n2v2.BN2Network;

import javax.baja.driver.point.BPointFolder;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Point folder for N2 devices. Both getters cast, so the folder must sit under a BN2Network and a
 * BN2Device, or a ClassCastException follows.
 */
@NiagaraType
public class BN2PointFolder extends BPointFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BN2PointFolder.class);

  /**
   * Get N2Network of this point folder.
   * @return the N2Network this point folder belongs to.
   */
  public final BN2Network getN2Network() { return (BN2Network)getNetwork(); } 
  
  /**
   * Get N2Device of this point folder.
   * @return the N2Device this point folder belongs to.
   */
  public final BN2Device getN2Device() { return (BN2Device)getDevice(); }
}
