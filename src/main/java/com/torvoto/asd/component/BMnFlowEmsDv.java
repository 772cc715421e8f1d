package com.torvoto.asd.component;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Packs twelve boolean inputs into two int masks. dv carries each input's value, and dvState marks
 * the inputs whose status was not valid. Both masks use bit 0 for emsForceDamperOpen through bit
 * 11 for emsOccupied, following the order of the calls in getEmsDv.
 */
@NiagaraType
@NiagaraProperties({
  // Each input starts false with null status. The index each slot gets in getEmsDv must match the
  // one in setInputToNull, because setInputToNull picks the slot to rewrite by index alone.
  @NiagaraProperty(
    name = "emsForceDamperOpen",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsForceDamperClose",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsForceDamperMax",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsForceDamperMin",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsForceReheatMin",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDo1SatCmd",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDo2SatCmd",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDo3SatCmd",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsClearOverride",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsHeatDisabled",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsMorningWarmup",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsOccupied",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  )
})
public class BMnFlowEmsDv
  extends BAsdControl
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "emsForceDamperOpen"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsForceDamperOpen} property.
   * @see #getEmsForceDamperOpen
   * @see #setEmsForceDamperOpen
   */
  public static final Property emsForceDamperOpen = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsForceDamperOpen} property.
   * @see #emsForceDamperOpen
   */
  public BStatusBoolean getEmsForceDamperOpen() { return (BStatusBoolean)get(emsForceDamperOpen); }
  
  /**
   * Set the {@code emsForceDamperOpen} property.
   * @see #emsForceDamperOpen
   */
  public void setEmsForceDamperOpen(BStatusBoolean v) { set(emsForceDamperOpen, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "emsForceDamperClose"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsForceDamperClose} property.
   * @see #getEmsForceDamperClose
   * @see #setEmsForceDamperClose
   */
  public static final Property emsForceDamperClose = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsForceDamperClose} property.
   * @see #emsForceDamperClose
   */
  public BStatusBoolean getEmsForceDamperClose() { return (BStatusBoolean)get(emsForceDamperClose); }
  
  /**
   * Set the {@code emsForceDamperClose} property.
   * @see #emsForceDamperClose
   */
  public void setEmsForceDamperClose(BStatusBoolean v) { set(emsForceDamperClose, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "emsForceDamperMax"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsForceDamperMax} property.
   * @see #getEmsForceDamperMax
   * @see #setEmsForceDamperMax
   */
  public static final Property emsForceDamperMax = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsForceDamperMax} property.
   * @see #emsForceDamperMax
   */
  public BStatusBoolean getEmsForceDamperMax() { return (BStatusBoolean)get(emsForceDamperMax); }
  
  /**
   * Set the {@code emsForceDamperMax} property.
   * @see #emsForceDamperMax
   */
  public void setEmsForceDamperMax(BStatusBoolean v) { set(emsForceDamperMax, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "emsForceDamperMin"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsForceDamperMin} property.
   * @see #getEmsForceDamperMin
   * @see #setEmsForceDamperMin
   */
  public static final Property emsForceDamperMin = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsForceDamperMin} property.
   * @see #emsForceDamperMin
   */
  public BStatusBoolean getEmsForceDamperMin() { return (BStatusBoolean)get(emsForceDamperMin); }
  
  /**
   * Set the {@code emsForceDamperMin} property.
   * @see #emsForceDamperMin
   */
  public void setEmsForceDamperMin(BStatusBoolean v) { set(emsForceDamperMin, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "emsForceReheatMin"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsForceReheatMin} property.
   * @see #getEmsForceReheatMin
   * @see #setEmsForceReheatMin
   */
  public static final Property emsForceReheatMin = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsForceReheatMin} property.
   * @see #emsForceReheatMin
   */
  public BStatusBoolean getEmsForceReheatMin() { return (BStatusBoolean)get(emsForceReheatMin); }
  
  /**
   * Set the {@code emsForceReheatMin} property.
   * @see #emsForceReheatMin
   */
  public void setEmsForceReheatMin(BStatusBoolean v) { set(emsForceReheatMin, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "emsDo1SatCmd"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsDo1SatCmd} property.
   * @see #getEmsDo1SatCmd
   * @see #setEmsDo1SatCmd
   */
  public static final Property emsDo1SatCmd = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsDo1SatCmd} property.
   * @see #emsDo1SatCmd
   */
  public BStatusBoolean getEmsDo1SatCmd() { return (BStatusBoolean)get(emsDo1SatCmd); }
  
  /**
   * Set the {@code emsDo1SatCmd} property.
   * @see #emsDo1SatCmd
   */
  public void setEmsDo1SatCmd(BStatusBoolean v) { set(emsDo1SatCmd, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "emsDo2SatCmd"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsDo2SatCmd} property.
   * @see #getEmsDo2SatCmd
   * @see #setEmsDo2SatCmd
   */
  public static final Property emsDo2SatCmd = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsDo2SatCmd} property.
   * @see #emsDo2SatCmd
   */
  public BStatusBoolean getEmsDo2SatCmd() { return (BStatusBoolean)get(emsDo2SatCmd); }
  
  /**
   * Set the {@code emsDo2SatCmd} property.
   * @see #emsDo2SatCmd
   */
  public void setEmsDo2SatCmd(BStatusBoolean v) { set(emsDo2SatCmd, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "emsDo3SatCmd"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsDo3SatCmd} property.
   * @see #getEmsDo3SatCmd
   * @see #setEmsDo3SatCmd
   */
  public static final Property emsDo3SatCmd = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsDo3SatCmd} property.
   * @see #emsDo3SatCmd
   */
  public BStatusBoolean getEmsDo3SatCmd() { return (BStatusBoolean)get(emsDo3SatCmd); }
  
  /**
   * Set the {@code emsDo3SatCmd} property.
   * @see #emsDo3SatCmd
   */
  public void setEmsDo3SatCmd(BStatusBoolean v) { set(emsDo3SatCmd, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "emsClearOverride"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsClearOverride} property.
   * @see #getEmsClearOverride
   * @see #setEmsClearOverride
   */
  public static final Property emsClearOverride = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsClearOverride} property.
   * @see #emsClearOverride
   */
  public BStatusBoolean getEmsClearOverride() { return (BStatusBoolean)get(emsClearOverride); }
  
  /**
   * Set the {@code emsClearOverride} property.
   * @see #emsClearOverride
   */
  public void setEmsClearOverride(BStatusBoolean v) { set(emsClearOverride, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "emsHeatDisabled"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsHeatDisabled} property.
   * @see #getEmsHeatDisabled
   * @see #setEmsHeatDisabled
   */
  public static final Property emsHeatDisabled = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsHeatDisabled} property.
   * @see #emsHeatDisabled
   */
  public BStatusBoolean getEmsHeatDisabled() { return (BStatusBoolean)get(emsHeatDisabled); }
  
  /**
   * Set the {@code emsHeatDisabled} property.
   * @see #emsHeatDisabled
   */
  public void setEmsHeatDisabled(BStatusBoolean v) { set(emsHeatDisabled, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "emsMorningWarmup"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsMorningWarmup} property.
   * @see #getEmsMorningWarmup
   * @see #setEmsMorningWarmup
   */
  public static final Property emsMorningWarmup = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsMorningWarmup} property.
   * @see #emsMorningWarmup
   */
  public BStatusBoolean getEmsMorningWarmup() { return (BStatusBoolean)get(emsMorningWarmup); }
  
  /**
   * Set the {@code emsMorningWarmup} property.
   * @see #emsMorningWarmup
   */
  public void setEmsMorningWarmup(BStatusBoolean v) { set(emsMorningWarmup, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "emsOccupied"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsOccupied} property.
   * @see #getEmsOccupied
   * @see #setEmsOccupied
   */
  public static final Property emsOccupied = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsOccupied} property.
   * @see #emsOccupied
   */
  public BStatusBoolean getEmsOccupied() { return (BStatusBoolean)get(emsOccupied); }
  
  /**
   * Set the {@code emsOccupied} property.
   * @see #emsOccupied
   */
  public void setEmsOccupied(BStatusBoolean v) { set(emsOccupied, v, null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMnFlowEmsDv.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	public int getEmsDv() {
		// Recomputes bits 0 to 11 of both masks on every call and returns the value mask. This
		// call also writes: any input with an invalid status has its status set to null and its
		// value set to false. For example, with emsOccupied true and valid, emsHeatDisabled
		// invalid and every other input false and valid, the result is 1<<11 = 2048 and dvState
		// becomes 1<<9 = 512.
		setDv(emsForceDamperOpen, 0);
		setDv(emsForceDamperClose, 1);
		setDv(emsForceDamperMax, 2);
		setDv(emsForceDamperMin, 3);
		setDv(emsForceReheatMin, 4);
		setDv(emsDo1SatCmd, 5);
		setDv(emsDo2SatCmd, 6);
		setDv(emsDo3SatCmd, 7);
		setDv(emsClearOverride, 8);
		setDv(emsHeatDisabled, 9);
		setDv(emsMorningWarmup, 10);
		setDv(emsOccupied, 11);
		return dv;
	}
	
	// Updates bit index of dv and dvState from one input. Each call either sets or clears its bit
	// in both masks, so no bit keeps a result from an earlier call.
	private void setDv(Property prop, int index) {
		BStatusBoolean statusVal = (BStatusBoolean)get(prop);
		// An invalid input is reset before its bit is taken, so its bit in dv always ends up
		// cleared, whatever value it held.
		if (!statusVal.getStatus().isValid()) {
			setInputToNull(index);
			// Forcing the value to false is what clears the dv bit below for an input whose status
			// is invalid.
			statusVal.setValue(false);
		}
		// The index here is at most 11, so the shift stays well inside an int.
		int i = 1 << index;
		if (statusVal.getValue()) {
			dv |= i;
		}
		else {
			dv &= ~i;
		}
		
		// Status is read again here, after setInputToNull may have rewritten it. dvState therefore
		// reflects the status after that reset, not the status first seen.
		if (statusVal.getStatus().isValid()) {
			dvState &= ~i;
		} else {
			dvState |= i;
		}
	}	
	
	// Maps a bit index back to its slot. The case numbers must match the indices passed in
	// getEmsDv, and any other index changes nothing.
	private void setInputToNull(int index) {
		switch (index) {
			case 0:
				getEmsForceDamperOpen().setStatus(BStatus.nullStatus);
				break;
			case 1:
				getEmsForceDamperClose().setStatus(BStatus.nullStatus);
				break;
			case 2:
				getEmsForceDamperMax().setStatus(BStatus.nullStatus);
				break;
			case 3:
				getEmsForceDamperMin().setStatus(BStatus.nullStatus);
				break;
			case 4:
				getEmsForceReheatMin().setStatus(BStatus.nullStatus);
				break;
			case 5:
				getEmsDo1SatCmd().setStatus(BStatus.nullStatus);
				break;
			case 6:
				getEmsDo2SatCmd().setStatus(BStatus.nullStatus);
				break;
			case 7:
				getEmsDo3SatCmd().setStatus(BStatus.nullStatus);
				break;
			case 8:
				getEmsClearOverride().setStatus(BStatus.nullStatus);
				break;
			case 9:
				getEmsHeatDisabled().setStatus(BStatus.nullStatus);
				break;
			case 10:
				getEmsMorningWarmup().setStatus(BStatus.nullStatus);
				break;
			case 11:
				getEmsOccupied().setStatus(BStatus.nullStatus);
				break;
			default:
				break;
		}			
	}
	
	// Returns the mask from the most recent getEmsDv call without recomputing it. Call getEmsDv
	// first or the result is stale; before any call it is 0.
	public int getEmsDvState() {
		return dvState;
	}
	
	// These are plain fields, not slots, so they are not saved with the component and start at 0
	// for each new instance. Bits 12 and above are never set.
	private int dv = 0;
	private int dvState = 0;
}
