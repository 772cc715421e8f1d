package com.torvoto.asd.block;

import com.torvoto.asd.BAsdDevice;
import com.torvoto.asd.BAsdNetwork;

import javax.baja.driver.point.BPointFolder;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAsdBlockFolder is the point folder for block points.
 *
 */
@NiagaraType
public class BAsdBlockFolder
	extends BPointFolder
{
////////////////////////////////////////////////////////////////
// BCode
////////////////////////////////////////////////////////////////

	public Type getType() { return TYPE; }
  
  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

	/**
	 * Helper method to get the parent network
	 * @return BAsdNetwork
	 */
	public final BAsdNetwork getAsdNetwork()
	{
		// The cast assumes the folder sits under a BAsdNetwork. Any other network throws
		// ClassCastException.
		return (BAsdNetwork)getNetwork();
	}

	/**
	 * Helper method to get the parent device
	 * @return BAsdDevice
	 */
	public final BAsdDevice getAsdDevice()
	{
		// The same applies to the device: the cast throws if the parent device is not a
		// BAsdDevice.
		return (BAsdDevice)getDevice();
	}
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

	public static final Type TYPE = Sys.loadType(BAsdBlockFolder.class);

}
