package com.torvoto.asd.component;

import com.torvoto.asd.messages.AsdMn2kResponse;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Exposes sixteen status-boolean outputs, dv1 to dv16, filled from one AsdMn2kResponse by
 * setOutputValue. Each output is tied to one bit position of the response's bit fields, dv1 to bit
 * 0 through dv16 to bit 15, so slot names and bit order must stay aligned.
 */
@NiagaraType
@NiagaraProperties({
  // All sixteen slots share the same type, default and flag value. setOutputValue expects exactly
  // sixteen of them, one per bit from 0 to 15, so a slot added here is never written until the
  // loop below gets a case for it.
  @NiagaraProperty(
    name = "dv1",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "dv2",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "dv3",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "dv4",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "dv5",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "dv6",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "dv7",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "dv8",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "dv9",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "dv10",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "dv11",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "dv12",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "dv13",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "dv14",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "dv15",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "dv16",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean()",
    flags = 2
  )
})
public class BMn2kOutDv
  extends BAsdControl
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "dv1"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dv1} property.
   * @see #getDv1
   * @see #setDv1
   */
  public static final Property dv1 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code dv1} property.
   * @see #dv1
   */
  public BStatusBoolean getDv1() { return (BStatusBoolean)get(dv1); }
  
  /**
   * Set the {@code dv1} property.
   * @see #dv1
   */
  public void setDv1(BStatusBoolean v) { set(dv1, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dv2"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dv2} property.
   * @see #getDv2
   * @see #setDv2
   */
  public static final Property dv2 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code dv2} property.
   * @see #dv2
   */
  public BStatusBoolean getDv2() { return (BStatusBoolean)get(dv2); }
  
  /**
   * Set the {@code dv2} property.
   * @see #dv2
   */
  public void setDv2(BStatusBoolean v) { set(dv2, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dv3"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dv3} property.
   * @see #getDv3
   * @see #setDv3
   */
  public static final Property dv3 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code dv3} property.
   * @see #dv3
   */
  public BStatusBoolean getDv3() { return (BStatusBoolean)get(dv3); }
  
  /**
   * Set the {@code dv3} property.
   * @see #dv3
   */
  public void setDv3(BStatusBoolean v) { set(dv3, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dv4"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dv4} property.
   * @see #getDv4
   * @see #setDv4
   */
  public static final Property dv4 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code dv4} property.
   * @see #dv4
   */
  public BStatusBoolean getDv4() { return (BStatusBoolean)get(dv4); }
  
  /**
   * Set the {@code dv4} property.
   * @see #dv4
   */
  public void setDv4(BStatusBoolean v) { set(dv4, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dv5"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dv5} property.
   * @see #getDv5
   * @see #setDv5
   */
  public static final Property dv5 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code dv5} property.
   * @see #dv5
   */
  public BStatusBoolean getDv5() { return (BStatusBoolean)get(dv5); }
  
  /**
   * Set the {@code dv5} property.
   * @see #dv5
   */
  public void setDv5(BStatusBoolean v) { set(dv5, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dv6"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dv6} property.
   * @see #getDv6
   * @see #setDv6
   */
  public static final Property dv6 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code dv6} property.
   * @see #dv6
   */
  public BStatusBoolean getDv6() { return (BStatusBoolean)get(dv6); }
  
  /**
   * Set the {@code dv6} property.
   * @see #dv6
   */
  public void setDv6(BStatusBoolean v) { set(dv6, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dv7"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dv7} property.
   * @see #getDv7
   * @see #setDv7
   */
  public static final Property dv7 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code dv7} property.
   * @see #dv7
   */
  public BStatusBoolean getDv7() { return (BStatusBoolean)get(dv7); }
  
  /**
   * Set the {@code dv7} property.
   * @see #dv7
   */
  public void setDv7(BStatusBoolean v) { set(dv7, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dv8"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dv8} property.
   * @see #getDv8
   * @see #setDv8
   */
  public static final Property dv8 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code dv8} property.
   * @see #dv8
   */
  public BStatusBoolean getDv8() { return (BStatusBoolean)get(dv8); }
  
  /**
   * Set the {@code dv8} property.
   * @see #dv8
   */
  public void setDv8(BStatusBoolean v) { set(dv8, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dv9"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dv9} property.
   * @see #getDv9
   * @see #setDv9
   */
  public static final Property dv9 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code dv9} property.
   * @see #dv9
   */
  public BStatusBoolean getDv9() { return (BStatusBoolean)get(dv9); }
  
  /**
   * Set the {@code dv9} property.
   * @see #dv9
   */
  public void setDv9(BStatusBoolean v) { set(dv9, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dv10"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dv10} property.
   * @see #getDv10
   * @see #setDv10
   */
  public static final Property dv10 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code dv10} property.
   * @see #dv10
   */
  public BStatusBoolean getDv10() { return (BStatusBoolean)get(dv10); }
  
  /**
   * Set the {@code dv10} property.
   * @see #dv10
   */
  public void setDv10(BStatusBoolean v) { set(dv10, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dv11"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dv11} property.
   * @see #getDv11
   * @see #setDv11
   */
  public static final Property dv11 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code dv11} property.
   * @see #dv11
   */
  public BStatusBoolean getDv11() { return (BStatusBoolean)get(dv11); }
  
  /**
   * Set the {@code dv11} property.
   * @see #dv11
   */
  public void setDv11(BStatusBoolean v) { set(dv11, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dv12"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dv12} property.
   * @see #getDv12
   * @see #setDv12
   */
  public static final Property dv12 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code dv12} property.
   * @see #dv12
   */
  public BStatusBoolean getDv12() { return (BStatusBoolean)get(dv12); }
  
  /**
   * Set the {@code dv12} property.
   * @see #dv12
   */
  public void setDv12(BStatusBoolean v) { set(dv12, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dv13"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dv13} property.
   * @see #getDv13
   * @see #setDv13
   */
  public static final Property dv13 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code dv13} property.
   * @see #dv13
   */
  public BStatusBoolean getDv13() { return (BStatusBoolean)get(dv13); }
  
  /**
   * Set the {@code dv13} property.
   * @see #dv13
   */
  public void setDv13(BStatusBoolean v) { set(dv13, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dv14"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dv14} property.
   * @see #getDv14
   * @see #setDv14
   */
  public static final Property dv14 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code dv14} property.
   * @see #dv14
   */
  public BStatusBoolean getDv14() { return (BStatusBoolean)get(dv14); }
  
  /**
   * Set the {@code dv14} property.
   * @see #dv14
   */
  public void setDv14(BStatusBoolean v) { set(dv14, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dv15"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dv15} property.
   * @see #getDv15
   * @see #setDv15
   */
  public static final Property dv15 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code dv15} property.
   * @see #dv15
   */
  public BStatusBoolean getDv15() { return (BStatusBoolean)get(dv15); }
  
  /**
   * Set the {@code dv15} property.
   * @see #dv15
   */
  public void setDv15(BStatusBoolean v) { set(dv15, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dv16"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dv16} property.
   * @see #getDv16
   * @see #setDv16
   */
  public static final Property dv16 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code dv16} property.
   * @see #dv16
   */
  public BStatusBoolean getDv16() { return (BStatusBoolean)get(dv16); }
  
  /**
   * Set the {@code dv16} property.
   * @see #dv16
   */
  public void setDv16(BStatusBoolean v) { set(dv16, v, null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMn2kOutDv.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	public void setOutputValue(AsdMn2kResponse resp) {
		// Walks bit positions 0 to 15 and hands each one to its matching slot, index i going to
		// dv(i+1). Every output is rewritten on each call, including those beyond the response's
		// output count. Those end up faulted rather than keeping a value from an earlier response.
		for (int i = 0; i < 16; i++) {
			// The case number is the bit index. Shifting these cases by one would move every
			// output onto its neighbour's bit.
			switch(i) {
			case 0:
				setDv(getDv1(), resp, i);
				break;
			case 1:
				setDv(getDv2(), resp, i);
				break;
			case 2:
				setDv(getDv3(), resp, i);
				break;
			case 3:
				setDv(getDv4(), resp, i);
				break;
			case 4:
				setDv(getDv5(), resp, i);
				break;
			case 5:
				setDv(getDv6(), resp, i);
				break;
			case 6:
				setDv(getDv7(), resp, i);
				break;
			case 7:
				setDv(getDv8(), resp, i);
				break;
			case 8:
				setDv(getDv9(), resp, i);
				break;
			case 9:
				setDv(getDv10(), resp, i);
				break;
			case 10:
				setDv(getDv11(), resp, i);
				break;
			case 11:
				setDv(getDv12(), resp, i);
				break;
			case 12:
				setDv(getDv13(), resp, i);
				break;
			case 13:
				setDv(getDv14(), resp, i);
				break;
			case 14:
				setDv(getDv15(), resp, i);
				break;
			case 15:
				setDv(getDv16(), resp, i);
				break;
			default:
				break;
			}
		}
	}
	
	// Writes one output from bit index of the response, changing the BStatusBoolean passed in
	// rather than replacing it through its setter. For example, with noOfDo 4, dOutStateBit 0x0002
	// and dOutBit 0x0005, dv1 becomes true, dv2 is faulted, dv3 is true, dv4 is false, and dv5 to
	// dv16 are faulted.
	private void setDv(BStatusBoolean value, AsdMn2kResponse resp, int index) {
		boolean isFault = false;
		
		// Bits at or beyond the reported output count are faulted without looking at either bit
		// field. A count of zero or less therefore faults all sixteen outputs.
		if (index >= resp.noOfDo) {
			isFault = true;
		}
		else if ((resp.dOutStateBit & (1 << index)) != 0) {
			isFault = true;
		}
		
		
		// A faulted output is forced to false as well as flagged. Anything that reads only the
		// value will not see a true left over from an earlier response.
		if (isFault) {
			value.setValue(false);
			value.setStatusFault(true);
		}
		else {
			// This branch is reached only for an index below noOfDo whose state bit is clear. The
			// value comes straight from the matching dOutBit bit, and any fault flag from an
			// earlier call is cleared.
			value.setValue((resp.dOutBit & (1 << index)) != 0);
			value.setStatusFault(false);
		}
	}
}
