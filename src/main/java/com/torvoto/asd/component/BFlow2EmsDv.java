package com.torvoto.asd.component;

import com.torvoto.asd.BFlow2;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds the EMS boolean inputs. getEmsForceDamperBit and getEmsActionBit pack these inputs into
 * two bytes for the device.
 */
@NiagaraType
@NiagaraProperties
({

	// Each declaration here matches a hand-written Property field below. The bit each input uses
	// is fixed by the mask passed to setDv, and setInputToNull must use that same mask.
	@NiagaraProperty(
		name = "emsWarmStart",
		type = "BStatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
		flags=64
	),

	@NiagaraProperty(
		name = "emsForceDamperOpen",
		type = "BStatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
		flags=64
	),


	@NiagaraProperty(
		name = "emsForceDamperClose",
		type = "BStatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
		flags=64
	),

	@NiagaraProperty(
		name = "emsForceDamperMax",
		type = "BStatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
		flags=64
	),

	@NiagaraProperty(
		name = "emsForceDamperMin",
		type = "BStatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
		flags=64
	),
	
	@NiagaraProperty(
		name = "emsHeatDisabled",
		type = "BStatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
		flags=64
	),
	@NiagaraProperty(
			name = "emsOccupied",
			type = "BStatusBoolean",
			defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
			flags=64
		),
	@NiagaraProperty(
		name = "emsReverseAction",
		type = "BStatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
		flags=64
	),	
	@NiagaraProperty(
			name = "emsMorningWarmup",
			type = "BStatusBoolean",
			defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
			flags=64
		),	

	@NiagaraProperty(
		name = "emsDo1SatCmd",
		type = "BStatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
		flags=64
	),
	@NiagaraProperty(
		name = "emsDo2SatCmd",
		type = "BStatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
		flags=64
	),
	@NiagaraProperty(
		name = "emsDo3SatCmd",
		type = "BStatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
		flags=64
	),
	@NiagaraProperty(
		name = "emsDo4SatCmd",
		type = "BStatusBoolean",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
		flags=64
	)	
	
})
public class BFlow2EmsDv
	extends BAsdControl
{	
	////////////////////////////////////////////////////////////////
	// Property "emsWarmStart"
	////////////////////////////////////////////////////////////////
		
		/**
	 * Slot for the EMS Warm Start property
	 * @see com.torvoto.asd.component.BFlow2EmsDv#getEmsWarmStart
	 * @see com.torvoto.asd.component.BFlow2EmsDv#setEmsWarmStart
	 */
	public static final Property emsWarmStart = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null);
	
	/**
	 * Get the EMS Warm Start property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsWarmStart
	 */
	public BStatusBoolean getEmsWarmStart() { return (BStatusBoolean)get( emsWarmStart  ); }
	    
	/**
	 * Set the EMS Warm Start property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsWarmStart
	 */
	public void setEmsWarmStart( BStatusBoolean v ) { set(emsWarmStart,v,null); }
	////////////////////////////////////////////////////////////////
	// Property "emsForceDamperOpen"
	////////////////////////////////////////////////////////////////
		
		/**
	 * Slot for the EMS Force Damper Open property
	 * Note: bit 0 of the force damper bits
	 * @see com.torvoto.asd.component.BFlow2EmsDv#getEmsForceDamperOpen
	 * @see com.torvoto.asd.component.BFlow2EmsDv#setEmsForceDamperOpen
	 */
	public static final Property emsForceDamperOpen = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null);
	
	/**
	 * Get the EMS Force Damper Open property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsForceDamperOpen
	 */
	public BStatusBoolean getEmsForceDamperOpen() { return (BStatusBoolean)get( emsForceDamperOpen  ); }
	    
	/**
	 * Set the EMS Force Damper Open property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsForceDamperOpen
	 */
	public void setEmsForceDamperOpen( BStatusBoolean v ) { set(emsForceDamperOpen,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "emsForceDamperClose"
	////////////////////////////////////////////////////////////////
		
		/**
	 * Slot for the EMS Force Damper Close property
	 * Note: bit 1 of the force damper bits
	 * @see com.torvoto.asd.component.BFlow2EmsDv#getEmsForceDamperClose
	 * @see com.torvoto.asd.component.BFlow2EmsDv#setEmsForceDamperClose
	 */
	public static final Property emsForceDamperClose = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null);
	
	/**
	 * Get the EMS Force Damper Close property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsForceDamperClose
	 */
	public BStatusBoolean getEmsForceDamperClose() { return (BStatusBoolean)get( emsForceDamperClose  ); }
	    
	/**
	 * Set the EMS Force Damper Close property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsForceDamperClose
	 */
	public void setEmsForceDamperClose( BStatusBoolean v ) { set(emsForceDamperClose,v,null); }
	////////////////////////////////////////////////////////////////
	// Property "emsForceDamperMax"
	////////////////////////////////////////////////////////////////
		
		/**
	 * Slot for the EMS Force Damper Max property
	 * Note: bit 2 of the force damper bits
	 * @see com.torvoto.asd.component.BFlow2EmsDv#getEmsForceDamperMax
	 * @see com.torvoto.asd.component.BFlow2EmsDv#setEmsForceDamperMax
	 */
	public static final Property emsForceDamperMax = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null);
	
	/**
	 * Get the EMS Force Damper Max property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsForceDamperMax
	 */
	public BStatusBoolean getEmsForceDamperMax() { return (BStatusBoolean)get( emsForceDamperMax  ); }
	    
	/**
	 * Set the EMS Force Damper Max property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsForceDamperMax
	 */
	public void setEmsForceDamperMax( BStatusBoolean v ) { set(emsForceDamperMax,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "emsForceDamperMin"
	////////////////////////////////////////////////////////////////
		
		/**
	 * Slot for the EMS Force Damper Min property
	 * Note: bit 3 of the force damper bits
	 * @see com.torvoto.asd.component.BFlow2EmsDv#getEmsForceDamperMin
	 * @see com.torvoto.asd.component.BFlow2EmsDv#setEmsForceDamperMin
	 */
	public static final Property emsForceDamperMin = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null);
	
	/**
	 * Get the EMS Force Damper Min property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsForceDamperMin
	 */
	public BStatusBoolean getEmsForceDamperMin() { return (BStatusBoolean)get( emsForceDamperMin  ); }
	    
	/**
	 * Set the EMS Force Damper Min property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsForceDamperMin
	 */
	public void setEmsForceDamperMin( BStatusBoolean v ) { set(emsForceDamperMin,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "HeatDisabled"
	////////////////////////////////////////////////////////////////
		
		/**
	 * Slot for the EMS Heat Disable
	 * Note: bit 5 of the force damper bits
	 * @see com.torvoto.asd.component.BFlow2EmsDv#getEmsHeatDisabled
	 * @see com.torvoto.asd.component.BFlow2EmsDv#setEmsHeatDisabled
	 */
	public static final Property emsHeatDisabled =  newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null);
	
	/**
	 * Get the EMS Heat Disabled property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsHeatDisabled
	 */
	public BStatusBoolean getEmsHeatDisabled() { return (BStatusBoolean)get( emsHeatDisabled  ); }
	    
	/**
	 * Set the EMS Heat Disable property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsHeatDisabled
	 */
	public void setEmsHeatDisabled( BStatusBoolean v ) { set(emsHeatDisabled,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "emsOccupied"
	////////////////////////////////////////////////////////////////
		
		/**
	 * Slot for the EMS Occupied property
	 * Note: bit 13 of the discrete value (bit 5 of the action bits)
	 * @see com.torvoto.asd.component.BFlow2EmsDv#getEmsOccupied
	 * @see com.torvoto.asd.component.BFlow2EmsDv#setEmsOccupied

	 */
	public static final Property emsOccupied = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null);
	
	/**
	 * Get the EMS Occupied property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsOccupied
	 */
	public BStatusBoolean getEmsOccupied() { return (BStatusBoolean)get( emsOccupied  ); }
	    
	/**
	 * Set the EMS Occupied  property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsOccupied
	 */
	public void setEmsOccupied( BStatusBoolean v ) { set(emsOccupied,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "emsReverseAction"
	////////////////////////////////////////////////////////////////
		
		/**
	 * Slot for the EMS Reverse Action property
	 * Note: bit 14 of the discrete value (bit 6 of the action bits)
	 * @see com.torvoto.asd.component.BFlow2EmsDv#getEmsReverseAction
	 * @see com.torvoto.asd.component.BFlow2EmsDv#setEmsReverseAction

	 */
	public static final Property emsReverseAction = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null);
	
	/**
	 * Get the EMS Reverse Action property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsReverseAction
	 */
	public BStatusBoolean getEmsReverseAction() { return (BStatusBoolean)get( emsReverseAction  ); }
	    
	/**
	 * Set the EMS Reverse Action property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsReverseAction
	 */
	public void setEmsReverseAction( BStatusBoolean v ) { set(emsReverseAction,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Property "emsMorningWarmup"
	////////////////////////////////////////////////////////////////
		
		/**
	 * Slot for the EMS Morning Warmup property
	 * Note: bit 15 of the discrete value (bit 7 of the action bits)
	 * @see com.torvoto.asd.component.BFlow2EmsDv#getEmsMorningWarmup
	 * @see com.torvoto.asd.component.BFlow2EmsDv#setEmsMorningWarmup		 */
	public static final Property emsMorningWarmup = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null);
	
	/**
	 * Get the EMS Morning Warmup property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsMorningWarmup
	 */
	public BStatusBoolean getEmsMorningWarmup() { return (BStatusBoolean)get( emsMorningWarmup  ); }
	    
	/**
	 * Set the EMS Morning Warmup property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsMorningWarmup
	 */
	public void setEmsMorningWarmup( BStatusBoolean v ) { set(emsMorningWarmup,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Property "emsDo1SatCmd"
	////////////////////////////////////////////////////////////////
		
	/**
	 * Slot for the EMS Discrete Output 1 Satisfied Command
	 * Note: bit 8 of the discrete value (bit 0 of the action bits)
	 * @see com.torvoto.asd.component.BFlow2EmsDv#getEmsDo1SatCmd
	 * @see com.torvoto.asd.component.BFlow2EmsDv#setEmsDo1SatCmd
	 */
	public static final Property emsDo1SatCmd = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null);
	
	/**
	 * Get the EMS Discrete Output 1 Satisfied Command property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsDo1SatCmd
	 */
	public BStatusBoolean getEmsDo1SatCmd() { return (BStatusBoolean)get( emsDo1SatCmd  ); }
	    
	/**
	 * Set the EMS Discrete Output 1 Satisfied Command  property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsDo1SatCmd
	 */
	public void setEmsDo1SatCmd( BStatusBoolean v ) { set(emsDo1SatCmd,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "emsDo2SatCmd"
	////////////////////////////////////////////////////////////////
		
		/**
	 * Slot for the EMS Discrete Output 2 Satisfied Command
	 * Note: bit 9 of the discrete value (bit 1 of the action bits)
	 * @see com.torvoto.asd.component.BFlow2EmsDv#getEmsDo2SatCmd
	 * @see com.torvoto.asd.component.BFlow2EmsDv#setEmsDo2SatCmd
	 */
	public static final Property emsDo2SatCmd = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null);
	
	/**
	 * Get the EMS Discrete Output 2 Satisfied Command property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsDo2SatCmd
	 */
	public BStatusBoolean getEmsDo2SatCmd() { return (BStatusBoolean)get( emsDo2SatCmd  ); }
	    
	/**
	 * Set the EMS Discrete Output 2 Satisfied Command  property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsDo2SatCmd
	 */
	public void setEmsDo2SatCmd( BStatusBoolean v ) { set(emsDo2SatCmd,v,null); }
	////////////////////////////////////////////////////////////////
	// Property "emsDo3SatCmd"
	////////////////////////////////////////////////////////////////
		
		/**
	 * Slot for the EMS Discrete Output 3 Satisfied Command
	 * Note: bit 10 of the discrete value (bit 2 of the action bits)
	 * @see com.torvoto.asd.component.BFlow2EmsDv#getEmsDo3SatCmd
	 * @see com.torvoto.asd.component.BFlow2EmsDv#setEmsDo3SatCmd
	 */
	public static final Property emsDo3SatCmd = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null);
	
	/**
	 * Get the EMS Discrete Output 3 Satisfied Command property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsDo3SatCmd
	 */
	public BStatusBoolean getEmsDo3SatCmd() { return (BStatusBoolean)get( emsDo3SatCmd  ); }
	    
	/**
	 * Set the EMS Discrete Output 3 Satisfied Command property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsDo3SatCmd
	 */
	public void setEmsDo3SatCmd( BStatusBoolean v ) { set(emsDo3SatCmd,v,null); }

	////////////////////////////////////////////////////////////////
	// Property "emsDo4SatCmd"
	////////////////////////////////////////////////////////////////
		
		/**
	 * Slot for the EMS Discrete Output 4 Satisfied Command
	 * Note: bit 11 of the discrete value (bit 3 of the action bits)
	 * @see com.torvoto.asd.component.BFlow2EmsDv#getEmsDo4SatCmd
	 * @see com.torvoto.asd.component.BFlow2EmsDv#setEmsDo4SatCmd
	 */
	public static final Property emsDo4SatCmd = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null);
	
	/**
	 * Get the EMS Discrete Output 4 Satisfied Command property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsDo4SatCmd
	 */
	public BStatusBoolean getEmsDo4SatCmd() { return (BStatusBoolean)get( emsDo4SatCmd  ); }
	    
	/**
	 * Set the EMS Discrete Output 4 Satisfied Command property.
	 * @see com.torvoto.asd.component.BFlow2EmsDv#emsDo4SatCmd
	 */
	public void setEmsDo4SatCmd( BStatusBoolean v ) { set(emsDo4SatCmd,v,null); }
	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
		
		@Override
		public Type getType() { return TYPE; }
		// Loads the Type for this class; getType() returns it.
		public static final Type TYPE = Sys.loadType(BFlow2EmsDv.class);
		

		////////////////////////////////////////////////////////////////
		// Flow2
		////////////////////////////////////////////////////////////////	
		
		public byte getEmsForceDamperBit() {
			 // Packs the low byte of dv: open 0x01, close 0x02, max 0x04, min 0x08, heat disabled
			 // 0x20. Bits 0x10, 0x40 and 0x80 are never set, so the byte cast is never negative.
			 // For example, open plus heat disabled gives 0x21 (33). Calling this also rewrites
			 // any invalid input among these slots to null status and false.
			 setDv(emsForceDamperOpen, 0x0001);
			 setDv(emsForceDamperClose, 0x0002);
			 setDv(emsForceDamperMax, 0x0004);
			 setDv(emsForceDamperMin, 0x0008);
			 setDv(emsHeatDisabled, 0x0020);
			// Only the low byte is returned, so whatever getEmsActionBit last left in the high
			// byte has no effect here.
			return (byte)(dv & 0xFF);
		}
		
		// Sets or clears one mask bit in dv from a boolean slot. An input whose status is not
		// valid is first set to null status and false through setInputToNull, so its bit is always
		// cleared. This changes the slot value itself, not a copy.
		private void setDv(Property prop, int index) {
			BStatusBoolean b = (BStatusBoolean)get(prop);
			if(!b.getStatus().isValid()) {
				setInputToNull(index);
				b.setValue(false);
			}
			// The validity check is kept alongside the value, so a true value with an invalid
			// status still clears the bit.
			if (b.getValue() && b.getStatus().isValid() )
			{
				dv |= index;
			}else {
				dv &= ~index;
			}
		}
		
		// Maps a setDv mask back to its slot. A mask not listed here, including 0x1000, changes
		// nothing. A new input needs a case here with the same mask that setDv is given.
		private void setInputToNull(int index) {
			switch(index) {
			case 0x0001:
				getEmsForceDamperOpen().setStatus(BStatus.nullStatus);
				break;
			case 0x0002:
				getEmsForceDamperClose().setStatus(BStatus.nullStatus);
				break;
			case 0x0004:
				getEmsForceDamperMax().setStatus(BStatus.nullStatus);
				break;
			case 0x0008:
				getEmsForceDamperMin().setStatus(BStatus.nullStatus);
				break;
			case 0x0020:
				getEmsHeatDisabled().setStatus(BStatus.nullStatus);
				break;
			case 0x0100:
				getEmsDo1SatCmd().setStatus(BStatus.nullStatus);
				break;
			case 0x0200:
				getEmsDo2SatCmd().setStatus(BStatus.nullStatus);
				break;
			case 0x0400:
				getEmsDo3SatCmd().setStatus(BStatus.nullStatus);
				break;
			case 0x0800:
				getEmsDo4SatCmd().setStatus(BStatus.nullStatus);
				break;
			case 0x2000:
				getEmsOccupied().setStatus(BStatus.nullStatus);
				break;
			case 0x4000:
				getEmsReverseAction().setStatus(BStatus.nullStatus);
				break;
			case 0x8000:
				getEmsMorningWarmup().setStatus(BStatus.nullStatus);
				break;
			}
		}
			
		// Builds the high byte of dv and returns it shifted down: DO1 to DO4 use 0x0100 to 0x0800,
		// 0x1000 comes from the parent, then occupied 0x2000, reverse action 0x4000 and morning
		// warmup 0x8000. For example, DO1 plus occupied, with getEms() true, gives 0x3100, which
		// is returned as 0x31 (49).
		public int getEmsActionBit() {
			setDv(emsDo1SatCmd, 0x0100);
			setDv(emsDo2SatCmd, 0x0200);
			setDv(emsDo3SatCmd, 0x0400);
			setDv(emsDo4SatCmd, 0x0800);
			// This component must sit under a BFlow2. Any other parent type throws
			// ClassCastException here, and a missing parent throws NullPointerException.
			if(((BFlow2)getParent() ).getEms()) {
			// This bit has no slot of its own; it follows the parent's getEms() on every call.
			dv |= 0x1000;
			}else {
			dv &= ~0x1000;
			}
			setDv(emsOccupied, 0x2000);
			setDv(emsReverseAction, 0x4000);
			setDv(emsMorningWarmup, 0x8000);
			// The shift drops the force-damper byte, and the mask keeps exactly one byte, so the
			// result is always 0 to 255.
			int temp = dv >> 8;
			return temp & 0xFF;
		}
		
		// Shared by both packing methods. Each method refreshes only its own byte and masks out
		// the other, so the call order does not change either result.
		private int dv = 0;
}
