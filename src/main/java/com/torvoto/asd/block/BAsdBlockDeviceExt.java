/*
 * Point device extension that ties the block driver's types together: its callbacks name
 * BAsdDevice as the required parent, BAsdBlockProxyExt as the proxy extension for new points and
 * BAsdBlockFolder as the folder type. The driver framework uses these to build and validate the
 * point tree.
 */
package com.torvoto.asd.block;

import com.torvoto.asd.BAsdDevice;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAsdBlockDeviceExt is the point device extension for block points.
 *
 */
@NiagaraType
public class BAsdBlockDeviceExt
	extends BPointDeviceExt
{
////////////////////////////////////////////////////////////////
// BCode
////////////////////////////////////////////////////////////////

  public Type getType()
  {
	return TYPE;
  }

  /**
   * Get the device we are installed under.  
   * 
   * @return the BAsdDevice that we are installed under
   */
  public final BAsdDevice getAsdDevice()
  {
	  // The cast assumes the parent is a BAsdDevice, the type that getDeviceType declares.
	  return (BAsdDevice)getDevice();
  }

  ////////////////////////////////////////////////////////////////
  // Callbacks
  ////////////////////////////////////////////////////////////////

  public Type getDeviceType()     { return BAsdDevice.TYPE; }
  /**
   * Points discovered or added here get BAsdBlockProxyExt, which does the block reads and override
   * sequence.
   */
  public Type getProxyExtType()   { return BAsdBlockProxyExt.TYPE; }
  public Type getPointFolderType() { return BAsdBlockFolder.TYPE; }

  ////////////////////////////////////////////////////////////////
  // Presentation
  ////////////////////////////////////////////////////////////////


  public BIcon getIcon() { return icon; }
  /**
   * One static icon shared by every instance.
   */
  private static final BIcon icon = BIcon.std("zorderToFront.png");    	

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BAsdBlockDeviceExt.class);

}
