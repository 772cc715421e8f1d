package com.torvoto.asd.component;

import com.torvoto.asd.util.AsdUtil;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds the EMS analog values as BStatusNumeric slots. Every slot defaults to 0 with null status
 * and uses flags 64.
 */
@NiagaraType
@NiagaraProperties
({
	// These declarations repeat the hand-written Property fields below; a change to a default or
	// flag has to be made in both places.
	@NiagaraProperty(
		name = "emsAo",
		type = "BStatusNumeric",
		defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
		flags=64
	),

	@NiagaraProperty(
		name = "emsCoolSetpt",
		type = "BStatusNumeric",
		defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
		flags=64
	),

	@NiagaraProperty(
		name = "emsHeatSetpt",
		type = "BStatusNumeric",
		defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
		flags=64
	),
	@NiagaraProperty(
		name = "emsUnoccCoolSetpt",
		type = "BStatusNumeric",
		defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
		flags=64
	),

	@NiagaraProperty(
		name = "emsUnoccHeatSetpt",
		type = "BStatusNumeric",
		defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
		flags=64
	),

	@NiagaraProperty(
		name = "emsFanSetpt",
		type = "BStatusNumeric",
		defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
		flags=64
	),

	@NiagaraProperty(
		name = "emsMaxFlow",
		type = "BStatusNumeric",
		defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
		flags=64
	),
	@NiagaraProperty(
		name = "emsMinFlow",
		type = "BStatusNumeric",
		defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
		flags=64
	)
})
public class BFlow2EmsAv
	extends BAsdControl
{	
////////////////////////////////////////////////////////////////
// Property "EMS Analog Output"
////////////////////////////////////////////////////////////////
	/**
 * Slot for the EMS Analog Output property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#getEmsAo
 * @see com.torvoto.asd.component.BFlow2EmsAv#setEmsAo
 */
public static final Property emsAo = newProperty( 64, new BStatusNumeric( 0, BStatus.nullStatus ), null);

/**
 * Get the EMS Analog Output property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#emsAo
 */
public BStatusNumeric getEmsAo() { return (BStatusNumeric)get( emsAo  ); }
    
/**
 * Set the EMS Analog Output property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#emsAo
 */
public void setEmsAo( BStatusNumeric v ) { set(emsAo,v,null); }
///////////////////////////////////////////////////////////////
// Property "EMS Cooling Setpoint"
////////////////////////////////////////////////////////////////

/**
 * Slot for the EMS Cooling Setpoint property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#getEmsCoolSetpt
 * @see com.torvoto.asd.component.BFlow2EmsAv#setEmsCoolSetpt
 */
public static final Property emsCoolSetpt = newProperty( 64, new BStatusNumeric( 0, BStatus.nullStatus ), null);

/**
 * Get the EMS Cooling Setpoint property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#emsCoolSetpt
 */
public BStatusNumeric getEmsCoolSetpt() { return (BStatusNumeric)get( emsCoolSetpt  ); }

/**
 * Set the EMS Cooling Setpoint property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#emsCoolSetpt
 */
public void setEmsCoolSetpt( BStatusNumeric v ) { set(emsCoolSetpt,v,null); }
////////////////////////////////////////////////////////////////
// Property "EMS Heating Setpoint"
////////////////////////////////////////////////////////////////

/**
 * Slot for the EMS Heating Setpoint property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#getEmsHeatSetpt
 * @see com.torvoto.asd.component.BFlow2EmsAv#setEmsHeatSetpt
 */
public static final Property emsHeatSetpt = newProperty( 64, new BStatusNumeric( 0, BStatus.nullStatus ), null);

/**
 * Get the EMS Heating Setpoint property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#emsHeatSetpt
 */
public BStatusNumeric getEmsHeatSetpt() { return (BStatusNumeric)get( emsHeatSetpt  ); }

/**
 * Set the EMS Heating Setpoint property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#emsHeatSetpt
 */
public void setEmsHeatSetpt( BStatusNumeric v ) { set(emsHeatSetpt,v,null); }
////////////////////////////////////////////////////////////////
// Property "EMS Unocc Cooling Setpoint"
////////////////////////////////////////////////////////////////

/**
 * Slot for the EMS Unocc Cooling Setpoint property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#getEmsUnoccCoolSetpt
 * @see com.torvoto.asd.component.BFlow2EmsAv#setEmsUnoccCoolSetpt
 */
public static final Property emsUnoccCoolSetpt = newProperty( 64, new BStatusNumeric( 0, BStatus.nullStatus ), null);

/**
 * Get the EMS Unocc Cooling Setpoint property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#emsUnoccCoolSetpt
 */
public BStatusNumeric getEmsUnoccCoolSetpt() { return (BStatusNumeric)get( emsUnoccCoolSetpt  ); }

/**
 * Set the EMS Unocc Cooling Setpoint property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#emsUnoccCoolSetpt
 */
public void setEmsUnoccCoolSetpt( BStatusNumeric v ) { set(emsUnoccCoolSetpt,v,null); }

////////////////////////////////////////////////////////////////
// Property "EMS Unocc Heating Setpoint"
////////////////////////////////////////////////////////////////

/**
 * Slot for the EMS Unocc Heating Setpoint property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#getEmsUnoccHeatSetpt
 * @see com.torvoto.asd.component.BFlow2EmsAv#setEmsUnoccHeatSetpt
 */
public static final Property emsUnoccHeatSetpt = newProperty( 64, new BStatusNumeric( 0, BStatus.nullStatus ), null);

/**
 * Get the EMS Unocc Heating Setpoint property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#emsUnoccHeatSetpt
 */
public BStatusNumeric getEmsUnoccHeatSetpt() { return (BStatusNumeric)get( emsUnoccHeatSetpt  ); }

/**
 * Set the EMS Unocc Heating Setpoint property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#emsUnoccHeatSetpt
 */
public void setEmsUnoccHeatSetpt( BStatusNumeric v ) { set(emsUnoccHeatSetpt,v,null); }
////////////////////////////////////////////////////////////////
// Property "EMS Fan Setpoint"
////////////////////////////////////////////////////////////////

/**
 * Slot for the EMS Fan Setpoint property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#getEmsFanSetpt
 * @see com.torvoto.asd.component.BFlow2EmsAv#setEmsFanSetpt
 */
public static final Property emsFanSetpt = newProperty( 64, new BStatusNumeric( 0, BStatus.nullStatus ), null);

/**
 * Get the EMS Fan Setpoint property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#emsFanSetpt
 */
public BStatusNumeric getEmsFanSetpt() { return (BStatusNumeric)get( emsFanSetpt  ); }

/**
 * Set the EMS Fan Setpoint property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#emsFanSetpt
 */
public void setEmsFanSetpt( BStatusNumeric v ) { set(emsFanSetpt,v,null); }
////////////////////////////////////////////////////////////////
// Property "EMS Max Flow"
////////////////////////////////////////////////////////////////

/**
 * Slot for the EMS Max Flow property.
 * EMS provided maximum Flow
 * @see com.torvoto.asd.component.BFlow2EmsAv#getEmsMaxFlow
 * @see com.torvoto.asd.component.BFlow2EmsAv#setEmsMaxFlow
 */
public static final Property emsMaxFlow = newProperty( 64, new BStatusNumeric( 0, BStatus.nullStatus ), null);

/**
 * Get the EMS Max Flow property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#emsMaxFlow
 */
public BStatusNumeric getEmsMaxFlow() { return (BStatusNumeric)get( emsMaxFlow  ); }

/**
 * Set the EMS Max Flow property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#emsMaxFlow
 */
public void setEmsMaxFlow( BStatusNumeric v ) { set(emsMaxFlow,v,null); }
////////////////////////////////////////////////////////////////
// Property "EMS Min Flow"
////////////////////////////////////////////////////////////////

/**
 * Slot for the EMS Min Flow property.
 * EMS provided minimum Flow
 * @see com.torvoto.asd.component.BFlow2EmsAv#getEmsMinFlow
 * @see com.torvoto.asd.component.BFlow2EmsAv#setEmsMinFlow
 */
public static final Property emsMinFlow = newProperty( 64, new BStatusNumeric( 0, BStatus.nullStatus ), null);

/**
 * Get the EMS Min Flow property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#emsMinFlow
 */
public BStatusNumeric getEmsMinFlow() { return (BStatusNumeric)get( emsMinFlow  ); }

/**
 * Set the EMS Min Flow property.
 * @see com.torvoto.asd.component.BFlow2EmsAv#emsMinFlow
 */
public void setEmsMinFlow( BStatusNumeric v ) { set(emsMinFlow,v,null); }
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
	
	@Override
	public Type getType() { return TYPE; }
	// Loads the Type for this class; getType() returns it.
	public static final Type TYPE = Sys.loadType(BFlow2EmsAv.class);
	

	////////////////////////////////////////////////////////////////
	// Flow2
	////////////////////////////////////////////////////////////////	
	
	public float getAo() {return AsdUtil.getFloatValue(this, BFlow2EmsAv.emsAo );}
	// These float getters read through AsdUtil.getFloatValue, and each one passes the matching
	// slot.
	public float getCoolSetpoint() {return AsdUtil.getFloatValue(this, BFlow2EmsAv.emsCoolSetpt );}
	public float getHeatSetpoint() {return AsdUtil.getFloatValue(this, BFlow2EmsAv.emsHeatSetpt );}
	public float getUnoccCoolSetpoint() {return AsdUtil.getFloatValue(this, BFlow2EmsAv.emsUnoccCoolSetpt );}
	public float getUnoccHeatSetpoint() {return AsdUtil.getFloatValue(this, BFlow2EmsAv.emsUnoccHeatSetpt );}
	public float getFanSetpoint() {return AsdUtil.getFloatValue(this, BFlow2EmsAv.emsFanSetpt );}
	public float getMaxFlowPosition() {return AsdUtil.getFloatValue(this,BFlow2EmsAv.emsMaxFlow );}	
	// While emsAo is overridden, the minimum flow reads as 0, whatever emsMinFlow holds.
	public float getMinFlowPosition() { 
		// Only the override bit of emsAo is checked here; other status bits of emsAo do not affect
		// the result.
		if (getEmsAo().getStatus().isOverridden()) {
		return 0;
		}else {
	return AsdUtil.getFloatValue(this, BFlow2EmsAv.emsMinFlow);
		}
		}
}
