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
 * Holds seven numeric setpoint and flow inputs. getEmsAv reads them by index, and getEmsAvState
 * summarises them as a bit mask with one bit per input, in the order of the switch in getEmsAv.
 */
@NiagaraType
@NiagaraProperties({
  // Every input starts at 0 with null status. The order of the slots here does not matter, but the
  // index each one is given in getEmsAv does.
  @NiagaraProperty(
    name = "emsCoolSetpt",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsHeatSetpt",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsUnoccHeatSetpt",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsMaxFlow",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsMinFlow",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsReheatMinFlow",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsUnoccMinFlow",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
    flags = 64
  )
})
public class BMnFlowEmsAv
  extends BAsdControl
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "emsCoolSetpt"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsCoolSetpt} property.
   * @see #getEmsCoolSetpt
   * @see #setEmsCoolSetpt
   */
  public static final Property emsCoolSetpt = newProperty(64, new BStatusNumeric( 0, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsCoolSetpt} property.
   * @see #emsCoolSetpt
   */
  public BStatusNumeric getEmsCoolSetpt() { return (BStatusNumeric)get(emsCoolSetpt); }
  
  /**
   * Set the {@code emsCoolSetpt} property.
   * @see #emsCoolSetpt
   */
  public void setEmsCoolSetpt(BStatusNumeric v) { set(emsCoolSetpt, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "emsHeatSetpt"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsHeatSetpt} property.
   * @see #getEmsHeatSetpt
   * @see #setEmsHeatSetpt
   */
  public static final Property emsHeatSetpt = newProperty(64, new BStatusNumeric( 0, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsHeatSetpt} property.
   * @see #emsHeatSetpt
   */
  public BStatusNumeric getEmsHeatSetpt() { return (BStatusNumeric)get(emsHeatSetpt); }
  
  /**
   * Set the {@code emsHeatSetpt} property.
   * @see #emsHeatSetpt
   */
  public void setEmsHeatSetpt(BStatusNumeric v) { set(emsHeatSetpt, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "emsUnoccHeatSetpt"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsUnoccHeatSetpt} property.
   * @see #getEmsUnoccHeatSetpt
   * @see #setEmsUnoccHeatSetpt
   */
  public static final Property emsUnoccHeatSetpt = newProperty(64, new BStatusNumeric( 0, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsUnoccHeatSetpt} property.
   * @see #emsUnoccHeatSetpt
   */
  public BStatusNumeric getEmsUnoccHeatSetpt() { return (BStatusNumeric)get(emsUnoccHeatSetpt); }
  
  /**
   * Set the {@code emsUnoccHeatSetpt} property.
   * @see #emsUnoccHeatSetpt
   */
  public void setEmsUnoccHeatSetpt(BStatusNumeric v) { set(emsUnoccHeatSetpt, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "emsMaxFlow"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsMaxFlow} property.
   * @see #getEmsMaxFlow
   * @see #setEmsMaxFlow
   */
  public static final Property emsMaxFlow = newProperty(64, new BStatusNumeric( 0, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsMaxFlow} property.
   * @see #emsMaxFlow
   */
  public BStatusNumeric getEmsMaxFlow() { return (BStatusNumeric)get(emsMaxFlow); }
  
  /**
   * Set the {@code emsMaxFlow} property.
   * @see #emsMaxFlow
   */
  public void setEmsMaxFlow(BStatusNumeric v) { set(emsMaxFlow, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "emsMinFlow"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsMinFlow} property.
   * @see #getEmsMinFlow
   * @see #setEmsMinFlow
   */
  public static final Property emsMinFlow = newProperty(64, new BStatusNumeric( 0, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsMinFlow} property.
   * @see #emsMinFlow
   */
  public BStatusNumeric getEmsMinFlow() { return (BStatusNumeric)get(emsMinFlow); }
  
  /**
   * Set the {@code emsMinFlow} property.
   * @see #emsMinFlow
   */
  public void setEmsMinFlow(BStatusNumeric v) { set(emsMinFlow, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "emsReheatMinFlow"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsReheatMinFlow} property.
   * @see #getEmsReheatMinFlow
   * @see #setEmsReheatMinFlow
   */
  public static final Property emsReheatMinFlow = newProperty(64, new BStatusNumeric( 0, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsReheatMinFlow} property.
   * @see #emsReheatMinFlow
   */
  public BStatusNumeric getEmsReheatMinFlow() { return (BStatusNumeric)get(emsReheatMinFlow); }
  
  /**
   * Set the {@code emsReheatMinFlow} property.
   * @see #emsReheatMinFlow
   */
  public void setEmsReheatMinFlow(BStatusNumeric v) { set(emsReheatMinFlow, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "emsUnoccMinFlow"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code emsUnoccMinFlow} property.
   * @see #getEmsUnoccMinFlow
   * @see #setEmsUnoccMinFlow
   */
  public static final Property emsUnoccMinFlow = newProperty(64, new BStatusNumeric( 0, BStatus.nullStatus ), null);
  
  /**
   * Get the {@code emsUnoccMinFlow} property.
   * @see #emsUnoccMinFlow
   */
  public BStatusNumeric getEmsUnoccMinFlow() { return (BStatusNumeric)get(emsUnoccMinFlow); }
  
  /**
   * Set the {@code emsUnoccMinFlow} property.
   * @see #emsUnoccMinFlow
   */
  public void setEmsUnoccMinFlow(BStatusNumeric v) { set(emsUnoccMinFlow, v, null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMnFlowEmsAv.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	public float getEmsAv(int index) {
		// Index 0 to 6 selects one input, and that number is also the input's bit position in
		// getEmsAvState. Reordering these cases changes both what callers read and what the mask
		// means.
		switch (index) {
			case 0:
				return AsdUtil.getFloatValue(this, emsCoolSetpt);
			case 1:
				return AsdUtil.getFloatValue(this, emsHeatSetpt);
			case 2:
				return AsdUtil.getFloatValue(this, emsUnoccHeatSetpt);
			case 3:
				return AsdUtil.getFloatValue(this, emsMaxFlow);
			case 4:
				return AsdUtil.getFloatValue(this, emsMinFlow);
			case 5:
				return AsdUtil.getFloatValue(this, emsReheatMinFlow);
			case 6:
				return AsdUtil.getFloatValue(this, emsUnoccMinFlow);
			default:
				// An index outside 0 to 6 returns 32766, the same value getEmsAvState tests for. A
				// caller cannot tell an out-of-range index apart from an input that reads as
				// 32766.
				return 32766;
		}
	}
	
	// Builds a mask with bit j set when input j reads exactly 32766. Only bits 0 to 6 can be set,
	// so the result lies between 0 and 127. For example, if emsHeatSetpt and emsMinFlow read 32766
	// and the rest do not, the result is (1<<1)|(1<<4) = 18.
	public int getEmsAvState() {
		int i = 0;
		for (int j = 0; j < 7; j++) {
			// The float is compared with the int 32766 by exact equality. 32766 converts to float
			// without rounding, so only a value of exactly 32766 sets the bit.
			if (getEmsAv(j) == 32766) {
				i |= (1<<j);
			}
		}
		return i;
	}
}
