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
 * Groups sixteen boolean inputs, emsDv1 to emsDv16, which getEmsDv packs into two 16-bit masks:
 * one holds the values and one marks the inputs that were not valid. Input emsDvN maps to bit N-1,
 * so emsDv1 is bit 0 (value 1) and emsDv16 is bit 15 (value 32768).
 */
@NiagaraType
@NiagaraProperties({
  // Each entry here must keep the same flags and default as its matching newProperty call below.
  // Both use flags 64 and start at false with null status.
  @NiagaraProperty(
    name = "emsDv1",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv2",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv3",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv4",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv5",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv6",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv7",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv8",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv9",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv10",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv11",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv12",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv13",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv14",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv15",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv16",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
    flags = 64
  )
})
public class BMn2kEmsDv extends BAsdControl
{  

	// Niagara creates components through this public no-argument constructor, so it has to stay.
	public BMn2kEmsDv(){}
	//region Property "emsDv1"

	/**
	 * Get the {@code emsDv1} property.
	 * @see #setEmsDv1
	 */
	public BStatusBoolean getEmsDv1() { return (BStatusBoolean)get(emsDv1); }

	/**
	 * Set the {@code emsDv1} property.
	 * @see #getEmsDv1
	 */
	public void setEmsDv1(BStatusBoolean v) { set(emsDv1, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "emsDv1"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code emsDv1} property.
	* @see #getEmsDv1
	* @see #setEmsDv1
	*/
	public static final Property emsDv1 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null );
	//endregion Property "emsDv1"
	
	//region Property "emsDv2"

	/**
	 * Get the {@code emsDv2} property.
	 * @see #setEmsDv2
	 */
	public BStatusBoolean getEmsDv2() { return (BStatusBoolean)get(emsDv2); }

	/**
	 * Set the {@code emsDv2} property.
	 * @see #getEmsDv2
	 */
	public void setEmsDv2(BStatusBoolean v) { set(emsDv2, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "emsDv2"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code emsDv2} property.
	* @see #getEmsDv2
	* @see #setEmsDv2
	*/
	public static final Property emsDv2 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null );
	//endregion Property "emsDv2"

	//region Property "emsDv3"

	/**
	 * Get the {@code emsDv3} property.
	 * @see #setEmsDv3
	 */
	public BStatusBoolean getEmsDv3() { return (BStatusBoolean)get(emsDv3); }

	/**
	 * Set the {@code emsDv3} property.
	 * @see #getEmsDv3
	 */
	public void setEmsDv3(BStatusBoolean v) { set(emsDv3, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "emsDv3"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code emsDv3} property.
	* @see #getEmsDv3
	* @see #setEmsDv3
	*/
	public static final Property emsDv3 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null );
	//endregion Property "emsDv3"

	//region Property "emsDv4"

	/**
	 * Get the {@code emsDv4} property.
	 * @see #setEmsDv4
	 */
	public BStatusBoolean getEmsDv4() { return (BStatusBoolean)get(emsDv4); }

	/**
	 * Set the {@code emsDv4} property.
	 * @see #getEmsDv4
	 */
	public void setEmsDv4(BStatusBoolean v) { set(emsDv4, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "emsDv4"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code emsDv4} property.
	* @see #getEmsDv4
	* @see #setEmsDv4
	*/
	public static final Property emsDv4 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null );
	//endregion Property "emsDv4"

	//region Property "emsDv5"

	/**
	 * Get the {@code emsDv5} property.
	 * @see #setEmsDv5
	 */
	public BStatusBoolean getEmsDv5() { return (BStatusBoolean)get(emsDv5); }

	/**
	 * Set the {@code emsDv5} property.
	 * @see #getEmsDv5
	 */
	public void setEmsDv5(BStatusBoolean v) { set(emsDv5, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "emsDv5"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code emsDv5} property.
	* @see #getEmsDv5
	* @see #setEmsDv5
	*/
	public static final Property emsDv5 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null );
	//endregion Property "emsDv5"

	//region Property "emsDv6"

	/**
	 * Get the {@code emsDv6} property.
	 * @see #setEmsDv6
	 */
	public BStatusBoolean getEmsDv6() { return (BStatusBoolean)get(emsDv6); }

	/**
	 * Set the {@code emsDv6} property.
	 * @see #getEmsDv6
	 */
	public void setEmsDv6(BStatusBoolean v) { set(emsDv6, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "emsDv6"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code emsDv6} property.
	* @see #getEmsDv6
	* @see #setEmsDv6
	*/
	public static final Property emsDv6 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null );
	//endregion Property "emsDv6"

	//region Property "emsDv7"

	/**
	 * Get the {@code emsDv7} property.
	 * @see #setEmsDv7
	 */
	public BStatusBoolean getEmsDv7() { return (BStatusBoolean)get(emsDv7); }

	/**
	 * Set the {@code emsDv7} property.
	 * @see #getEmsDv7
	 */
	public void setEmsDv7(BStatusBoolean v) { set(emsDv7, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "emsDv7"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code emsDv7} property.
	* @see #getEmsDv7
	* @see #setEmsDv7
	*/
	public static final Property emsDv7 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null );
	//endregion Property "emsDv7"

	//region Property "emsDv8"

	/**
	 * Get the {@code emsDv8} property.
	 * @see #setEmsDv8
	 */
	public BStatusBoolean getEmsDv8() { return (BStatusBoolean)get(emsDv8); }

	/**
	 * Set the {@code emsDv8} property.
	 * @see #getEmsDv8
	 */
	public void setEmsDv8(BStatusBoolean v) { set(emsDv8, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "emsDv8"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code emsDv8} property.
	* @see #getEmsDv8
	* @see #setEmsDv8
	*/
	public static final Property emsDv8 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null );
	//endregion Property "emsDv8"

	//region Property "emsDv9"

	/**
	 * Get the {@code emsDv9} property.
	 * @see #setEmsDv9
	 */
	public BStatusBoolean getEmsDv9() { return (BStatusBoolean)get(emsDv9); }

	/**
	 * Set the {@code emsDv9} property.
	 * @see #getEmsDv9
	 */
	public void setEmsDv9(BStatusBoolean v) { set(emsDv9, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "emsDv9"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code emsDv9} property.
	* @see #getEmsDv9
	* @see #setEmsDv9
	*/
	public static final Property emsDv9 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null );
	//endregion Property "emsDv9"

	//region Property "emsDv10"

	/**
	 * Get the {@code emsDv10} property.
	 * @see #setEmsDv10
	 */
	public BStatusBoolean getEmsDv10() { return (BStatusBoolean)get(emsDv10); }

	/**
	 * Set the {@code emsDv10} property.
	 * @see #getEmsDv10
	 */
	public void setEmsDv10(BStatusBoolean v) { set(emsDv10, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "emsDv10"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code emsDv10} property.
	* @see #getEmsDv10
	* @see #setEmsDv10
	*/
	public static final Property emsDv10 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null );
	//endregion Property "emsDv10"

	//region Property "emsDv11"

	/**
	 * Get the {@code emsDv11} property.
	 * @see #setEmsDv11
	 */
	public BStatusBoolean getEmsDv11() { return (BStatusBoolean)get(emsDv11); }

	/**
	 * Set the {@code emsDv11} property.
	 * @see #getEmsDv11
	 */
	public void setEmsDv11(BStatusBoolean v) { set(emsDv11, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "emsDv11"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code emsDv11} property.
	* @see #getEmsDv11
	* @see #setEmsDv11
	*/
	public static final Property emsDv11 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null );
	//endregion Property "emsDv11"

	//region Property "emsDv12"

	/**
	 * Get the {@code emsDv12} property.
	 * @see #setEmsDv12
	 */
	public BStatusBoolean getEmsDv12() { return (BStatusBoolean)get(emsDv12); }

	/**
	 * Set the {@code emsDv12} property.
	 * @see #getEmsDv12
	 */
	public void setEmsDv12(BStatusBoolean v) { set(emsDv12, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "emsDv12"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code emsDv12} property.
	* @see #getEmsDv12
	* @see #setEmsDv12
	*/
	public static final Property emsDv12 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null );
	//endregion Property "emsDv12"

	//region Property "emsDv13"

	/**
	 * Get the {@code emsDv13} property.
	 * @see #setEmsDv13
	 */
	public BStatusBoolean getEmsDv13() { return (BStatusBoolean)get(emsDv13); }

	/**
	 * Set the {@code emsDv13} property.
	 * @see #getEmsDv13
	 */
	public void setEmsDv13(BStatusBoolean v) { set(emsDv13, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "emsDv13"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code emsDv13} property.
	* @see #getEmsDv13
	* @see #setEmsDv13
	*/
	public static final Property emsDv13 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null );
	//endregion Property "emsDv13"

	//region Property "emsDv14"

	/**
	 * Get the {@code emsDv14} property.
	 * @see #setEmsDv14
	 */
	public BStatusBoolean getEmsDv14() { return (BStatusBoolean)get(emsDv14); }

	/**
	 * Set the {@code emsDv14} property.
	 * @see #getEmsDv14
	 */
	public void setEmsDv14(BStatusBoolean v) { set(emsDv14, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "emsDv14"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code emsDv14} property.
	* @see #getEmsDv14
	* @see #setEmsDv14
	*/
	public static final Property emsDv14 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null );
	//endregion Property "emsDv14"

	//region Property "emsDv15"

	/**
	 * Get the {@code emsDv15} property.
	 * @see #setEmsDv15
	 */
	public BStatusBoolean getEmsDv15() { return (BStatusBoolean)get(emsDv15); }

	/**
	 * Set the {@code emsDv15} property.
	 * @see #getEmsDv15
	 */
	public void setEmsDv15(BStatusBoolean v) { set(emsDv15, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "emsDv15"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code emsDv15} property.
	* @see #getEmsDv15
	* @see #setEmsDv15
	*/
	public static final Property emsDv15 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null );
	//endregion Property "emsDv15"

	//region Property "emsDv16"

	/**
	 * Get the {@code emsDv16} property.
	 * @see #setEmsDv16
	 */
	public BStatusBoolean getEmsDv16() { return (BStatusBoolean)get(emsDv16); }

	/**
	 * Set the {@code emsDv16} property.
	 * @see #getEmsDv16
	 */
	public void setEmsDv16(BStatusBoolean v) { set(emsDv16, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "emsDv16"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code emsDv16} property.
	* @see #getEmsDv16
	* @see #setEmsDv16
	*/
	public static final Property emsDv16 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null );

	
	//endregion Property "emsDv16"
    
    //region Type
    @Override
    public Type getType() { return TYPE; }
    // This must name this class, or getType would report another type for the component.
    public static final Type TYPE = Sys.loadType(BMn2kEmsDv.class);
    //endregion Type

	private int dv;
    // Bit i is set when input i+1 was not valid at the last getEmsDv call, and cleared otherwise.
    // This mask and dv both start at 0 and change only inside setDv. Bits 16 to 31 are never
    // touched.
    private int dvState;

	// Rebuilds both masks from all sixteen inputs and returns the value mask, in which bit i is
	// set only if input i+1 is true and valid. This is not a plain read: any input whose status is
	// not valid is changed to null status with value false. If emsDv1 and emsDv3 are true and
	// every other input is false, all of them valid, the result is 5 (binary 101). Call this
	// before getEmsDvState, which only returns what the last call left.
	public int getEmsDv()
	{
		// Every index from 0 to 15 is visited on each call, so no bit keeps a value from an
		// earlier call.
		for(int i =0 ;i<16;i++)
		{
                // The case number is passed on as the bit index, and setInputToNull picks its
                // input by that same index. If a property and index here fall out of step, one
                // input's status is tested while another input is nulled and a third bit is
                // written.
                switch(i){
	                case 0:
		                setDv(emsDv1, 0);
                    break;
	                case 1:
		                setDv(emsDv2, 1);
                    break;
                    case 2:
		                setDv(emsDv3, 2);
                    break;
                    case 3:
		                  setDv(emsDv4, 3);
                    break;
                    case 4:
		                 setDv(emsDv5, 4);
                    break;
                    case 5:
		                 setDv(emsDv6, 5);
                    break;
                    case 6:
		                  setDv(emsDv7, 6);
                    break;
                    case 7:
		                setDv(emsDv8, 7);
                    break;
                    case 8:
		               setDv(emsDv9, 8);
                    break;
                    case 9:
	                    setDv(emsDv10, 9);
                    break;
                    case 10:
	                    setDv(emsDv11, 10);
                    break;
                    case 11:
	                    setDv(emsDv12, 11);
                    break;
                    case 12:
	                    setDv(emsDv13, 12);
                    break;
                    case 13:
	                  setDv(emsDv14, 13);
                    break;
                    case 14:
	                 setDv(emsDv15, 14);
                    break;
                    case 15:
	                 setDv(emsDv16, 15);
                    break;	                                                            
	            }
		}
		return dv;
	}

	// Writes one input into both masks. Precondition: index is 0 to 15, and prop is the emsDv
	// property numbered index + 1.
	private void setDv(Property prop, int index)
	{
        BStatusBoolean statusVal = (BStatusBoolean)get(prop);
        // An input that is not valid counts as false. Its status is reset to null and its value to
        // false before the bit is written, so a stale true never reaches the value mask.
        if(!statusVal.getStatus().isValid() )
        {
            setInputToNull(index);
            statusVal.setValue(false);
        }
        // For example, index 4 gives bit 16 (binary 10000).
        int bit = 1<<index;
        // Both setting and clearing are needed because dv keeps its bits from the previous call.
        if(statusVal.getValue())
        {
            dv |= bit;
        }
        else
        {
            dv &= ~bit;
        }
        // The status is read again after any reset above. A reset input has null status and so
        // still counts as not valid, which sets its state bit.
        if(statusVal.getStatus().isValid())
        {
            dvState &= ~bit;
        }
        else
        {
             dvState |= bit;
        }
    }

    // Puts null status on the input chosen by index: 0 selects emsDv1 and 15 selects emsDv16. Any
    // other index matches no case and changes nothing.
    private void setInputToNull(int index)
	{
        switch(index)
        {
             case 0:
		        getEmsDv1().setStatus(BStatus.nullStatus);
            break;
	      case 1:
		        getEmsDv2().setStatus(BStatus.nullStatus);
            break;
            case 2:
		        getEmsDv3().setStatus(BStatus.nullStatus);
            break;
            case 3:
		        getEmsDv4().setStatus(BStatus.nullStatus);
            break;
            case 4:
		        getEmsDv5().setStatus(BStatus.nullStatus);
            break;
            case 5:
		        getEmsDv6().setStatus(BStatus.nullStatus);
            break;
            case 6:
		        getEmsDv7().setStatus(BStatus.nullStatus);
            break;
            case 7:
		        getEmsDv8().setStatus(BStatus.nullStatus);
            break;
            case 8:
		        getEmsDv9().setStatus(BStatus.nullStatus);
            break;
            case 9:
	                getEmsDv10().setStatus(BStatus.nullStatus);
            break;
            case 10:
	                getEmsDv11().setStatus(BStatus.nullStatus);
            break;
            case 11:
	                getEmsDv12().setStatus(BStatus.nullStatus);
            break;
            case 12:
	               getEmsDv13().setStatus(BStatus.nullStatus);
            break;
            case 13:
	                getEmsDv14().setStatus(BStatus.nullStatus);
            break;
            case 14:
	                getEmsDv15().setStatus(BStatus.nullStatus);
            break;
            case 15:
	                getEmsDv16().setStatus(BStatus.nullStatus);
            break;	          
        }


    }

    // Returns the state mask from the last getEmsDv call without recomputing it. Before the first
    // call it is 0. After a call on an unlinked component, whose inputs all default to null
    // status, it is 65535 (all sixteen bits set).
    public int getEmsDvState() { return dvState; }
}
