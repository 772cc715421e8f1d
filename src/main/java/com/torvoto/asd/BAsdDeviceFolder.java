package com.torvoto.asd;

import javax.baja.driver.BDeviceFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAsdDeviceFolder is the base device folder for asd devices. 
 */
public class BAsdDeviceFolder  
	extends BDeviceFolder
{

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE -------------- +*/

  public Type getType() { return TYPE; }
  /**
   * getAsdNetwork below casts getNetwork() to BAsdNetwork, so this folder only works under an asd
   * network.
   */
  public static final Type TYPE = Sys.loadType(BAsdDeviceFolder.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  /**
   * Returns the asd network.
   */
  public final BAsdNetwork getAsdNetwork(){return (BAsdNetwork)getNetwork();}
  
}
