/*
 * Device folder that groups N2 devices and reaches its parent network as a BN2Network by casting
 * the result of getNetwork.
 */
package com.torvoto.n2v2;

import javax.baja.driver.BDeviceFolder;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType

public class BN2DeviceFolder extends BDeviceFolder
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /**
   * BN2Network.getDeviceFolderType returns this type, so folders created under that network are of
   * this class.
   */
  public static final Type TYPE = Sys.loadType(BN2DeviceFolder.class);

////////////////////////////////////////////////////////////////
// Network
////////////////////////////////////////////////////////////////

  public final BN2Network getN2Network() { return (BN2Network)getNetwork(); }


}
