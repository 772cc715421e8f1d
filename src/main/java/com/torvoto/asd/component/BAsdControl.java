/*
 * Base control component whose updateState mirrors a given status onto the output state values
 * that AsdUtil.getOutputStateValues supplies for this component.
 */
package com.torvoto.asd.component;

import com.torvoto.asd.util.AsdUtil;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAsdControl is the parent class for the ASD control
 * component types.
 *
 */
@NiagaraType
public class BAsdControl
	extends BComponent
{
	public void updateState( BStatus status )
	{
		BStatusValue[] aval = AsdUtil.getOutputStateValues( this );
		
		for (int i=0; i<aval.length; i++)
		{
			// Only the down, disabled and fault flags are copied from the given status, and an
			// empty array of outputs leaves nothing changed.
			aval[i].setStatusDown( status.isDown() );
			aval[i].setStatusDisabled( status.isDisabled() );
			aval[i].setStatusFault( status.isFault() );
		}
	}	

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
	
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BAsdControl.class);

}
