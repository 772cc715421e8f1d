package com.torvoto.asd.component;

import com.torvoto.asd.messages.AsdMn2kResponse;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Groups sixteen numeric outputs, av1 to av16, which setOutputValue fills from one
 * AsdMn2kResponse. Output avN takes analog index N-1 and fault bit N-1 of the response.
 */
@NiagaraType
@NiagaraProperties({
  // Each entry here must keep the same flags and default as its matching newProperty call below.
  // Both use flags 2 and an empty BStatusNumeric.
  @NiagaraProperty(
    name = "av1",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "av2",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "av3",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "av4",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "av5",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "av6",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "av7",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "av8",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "av9",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "av10",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "av11",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "av12",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "av13",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "av14",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "av15",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric()",
    flags = 2
  ),
  @NiagaraProperty(
    name = "av16",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric()",
    flags = 2
  )
})
public class BMn2kOutAv extends BAsdControl
{  

	// Niagara creates components through this public no-argument constructor, so it has to stay.
	public BMn2kOutAv(){}
	//region Property "av1"

	/**
	 * Get the {@code av1} property.
	 * @see #setAv1
	 */
	public BStatusNumeric getAv1() { return (BStatusNumeric)get(av1); }

	/**
	 * Set the {@code av1} property.
	 * @see #getAv1
	 */
	public void setAv1(BStatusNumeric v) { set(av1, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "av1"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code av1} property.
	* @see #getAv1
	* @see #setAv1
	*/
	public static final Property av1 = newProperty(2, new BStatusNumeric(), null );
	//endregion Property "av1"
	
	//region Property "av2"

	/**
	 * Get the {@code av2} property.
	 * @see #setAv2
	 */
	public BStatusNumeric getAv2() { return (BStatusNumeric)get(av2); }

	/**
	 * Set the {@code av2} property.
	 * @see #getAv2
	 */
	public void setAv2(BStatusNumeric v) { set(av2, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "av2"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code av2} property.
	* @see #getAv2
	* @see #setAv2
	*/
	public static final Property av2 = newProperty(2, new BStatusNumeric(), null );
	//endregion Property "av2"

	//region Property "av3"

	/**
	 * Get the {@code av3} property.
	 * @see #setAv3
	 */
	public BStatusNumeric getAv3() { return (BStatusNumeric)get(av3); }

	/**
	 * Set the {@code av3} property.
	 * @see #getAv3
	 */
	public void setAv3(BStatusNumeric v) { set(av3, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "av3"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code av3} property.
	* @see #getAv3
	* @see #setAv3
	*/
	public static final Property av3 = newProperty(2, new BStatusNumeric(), null );
	//endregion Property "av3"

	//region Property "av4"

	/**
	 * Get the {@code av4} property.
	 * @see #setAv4
	 */
	public BStatusNumeric getAv4() { return (BStatusNumeric)get(av4); }

	/**
	 * Set the {@code av4} property.
	 * @see #getAv4
	 */
	public void setAv4(BStatusNumeric v) { set(av4, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "av4"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code av4} property.
	* @see #getAv4
	* @see #setAv4
	*/
	public static final Property av4 = newProperty(2, new BStatusNumeric(), null );
	//endregion Property "av4"

	//region Property "av5"

	/**
	 * Get the {@code av5} property.
	 * @see #setAv5
	 */
	public BStatusNumeric getAv5() { return (BStatusNumeric)get(av5); }

	/**
	 * Set the {@code av5} property.
	 * @see #getAv5
	 */
	public void setAv5(BStatusNumeric v) { set(av5, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "av5"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code av5} property.
	* @see #getAv5
	* @see #setAv5
	*/
	public static final Property av5 = newProperty(2, new BStatusNumeric(), null );
	//endregion Property "av5"

	//region Property "av6"

	/**
	 * Get the {@code av6} property.
	 * @see #setAv6
	 */
	public BStatusNumeric getAv6() { return (BStatusNumeric)get(av6); }

	/**
	 * Set the {@code av6} property.
	 * @see #getAv6
	 */
	public void setAv6(BStatusNumeric v) { set(av6, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "av6"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code av6} property.
	* @see #getAv6
	* @see #setAv6
	*/
	public static final Property av6 = newProperty(2, new BStatusNumeric(), null );
	//endregion Property "av6"

	//region Property "av7"

	/**
	 * Get the {@code av7} property.
	 * @see #setAv7
	 */
	public BStatusNumeric getAv7() { return (BStatusNumeric)get(av7); }

	/**
	 * Set the {@code av7} property.
	 * @see #getAv7
	 */
	public void setAv7(BStatusNumeric v) { set(av7, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "av7"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code av7} property.
	* @see #getAv7
	* @see #setAv7
	*/
	public static final Property av7 = newProperty(2, new BStatusNumeric(), null );
	//endregion Property "av7"

	//region Property "av8"

	/**
	 * Get the {@code av8} property.
	 * @see #setAv8
	 */
	public BStatusNumeric getAv8() { return (BStatusNumeric)get(av8); }

	/**
	 * Set the {@code av8} property.
	 * @see #getAv8
	 */
	public void setAv8(BStatusNumeric v) { set(av8, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "av8"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code av8} property.
	* @see #getAv8
	* @see #setAv8
	*/
	public static final Property av8 = newProperty(2, new BStatusNumeric(), null );
	//endregion Property "av8"

	//region Property "av9"

	/**
	 * Get the {@code av9} property.
	 * @see #setAv9
	 */
	public BStatusNumeric getAv9() { return (BStatusNumeric)get(av9); }

	/**
	 * Set the {@code av9} property.
	 * @see #getAv9
	 */
	public void setAv9(BStatusNumeric v) { set(av9, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "av9"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code av9} property.
	* @see #getAv9
	* @see #setAv9
	*/
	public static final Property av9 = newProperty(2, new BStatusNumeric(), null );
	//endregion Property "av9"

	//region Property "av10"

	/**
	 * Get the {@code av10} property.
	 * @see #setAv10
	 */
	public BStatusNumeric getAv10() { return (BStatusNumeric)get(av10); }

	/**
	 * Set the {@code av10} property.
	 * @see #getAv10
	 */
	public void setAv10(BStatusNumeric v) { set(av10, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "av10"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code av10} property.
	* @see #getAv10
	* @see #setAv10
	*/
	public static final Property av10 = newProperty(2, new BStatusNumeric(), null );
	//endregion Property "av10"

	//region Property "av11"

	/**
	 * Get the {@code av11} property.
	 * @see #setAv11
	 */
	public BStatusNumeric getAv11() { return (BStatusNumeric)get(av11); }

	/**
	 * Set the {@code av11} property.
	 * @see #getAv11
	 */
	public void setAv11(BStatusNumeric v) { set(av11, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "av11"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code av11} property.
	* @see #getAv11
	* @see #setAv11
	*/
	public static final Property av11 = newProperty(2, new BStatusNumeric(), null );
	//endregion Property "av11"

	//region Property "av12"

	/**
	 * Get the {@code av12} property.
	 * @see #setAv12
	 */
	public BStatusNumeric getAv12() { return (BStatusNumeric)get(av12); }

	/**
	 * Set the {@code av12} property.
	 * @see #getAv12
	 */
	public void setAv12(BStatusNumeric v) { set(av12, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "av12"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code av12} property.
	* @see #getAv12
	* @see #setAv12
	*/
	public static final Property av12 = newProperty(2, new BStatusNumeric(), null );
	//endregion Property "av12"

	//region Property "av13"

	/**
	 * Get the {@code av13} property.
	 * @see #setAv13
	 */
	public BStatusNumeric getAv13() { return (BStatusNumeric)get(av13); }

	/**
	 * Set the {@code av13} property.
	 * @see #getAv13
	 */
	public void setAv13(BStatusNumeric v) { set(av13, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "av13"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code av13} property.
	* @see #getAv13
	* @see #setAv13
	*/
	public static final Property av13 = newProperty(2, new BStatusNumeric(), null );
	//endregion Property "av13"

	//region Property "av14"

	/**
	 * Get the {@code av14} property.
	 * @see #setAv14
	 */
	public BStatusNumeric getAv14() { return (BStatusNumeric)get(av14); }

	/**
	 * Set the {@code av14} property.
	 * @see #getAv14
	 */
	public void setAv14(BStatusNumeric v) { set(av14, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "av14"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code av14} property.
	* @see #getAv14
	* @see #setAv14
	*/
	public static final Property av14 = newProperty(2, new BStatusNumeric(), null );
	//endregion Property "av14"

	//region Property "av15"

	/**
	 * Get the {@code av15} property.
	 * @see #setAv15
	 */
	public BStatusNumeric getAv15() { return (BStatusNumeric)get(av15); }

	/**
	 * Set the {@code av15} property.
	 * @see #getAv15
	 */
	public void setAv15(BStatusNumeric v) { set(av15, v, null); }    

	////////////////////////////////////////////////////////////////
	// Property "av15"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code av15} property.
	* @see #getAv15
	* @see #setAv15
	*/
	public static final Property av15 = newProperty(2, new BStatusNumeric(), null );
	//endregion Property "av15"

	//region Property "av16"

	/**
	 * Get the {@code av16} property.
	 * @see #setAv16
	 */
	public BStatusNumeric getAv16() { return (BStatusNumeric)get(av16); }

	/**
	 * Set the {@code av16} property.
	 * @see #getAv16
	 */
	public void setAv16(BStatusNumeric v) { set(av16, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "av16"
	////////////////////////////////////////////////////////////////

	/** Slot for the {@code av16} property.
	* @see #getAv16
	* @see #setAv16
	*/
	public static final Property av16 = newProperty(2, new BStatusNumeric(), null );
	

	
	//endregion Property "av16"
    
    //region Type
    @Override
    public Type getType() { return TYPE; }
    // This must name this class, or getType would report another type for the component.
    public static final Type TYPE = Sys.loadType(BMn2kOutAv.class);
    //endregion Type

	public void setOutputValue(AsdMn2kResponse resp)
	{
		// Writes all sixteen outputs on every call, so an output beyond the response's port count
		// is forced to fault rather than left holding an old value. resp must not be null.
		// Example: with noOfAo 4 and aOutStateBit 2 (binary 10), av1, av3 and av4 take analog[0],
		// analog[2] and analog[3], while av2 and av5 to av16 read 0.0 with fault set.
		for(int i=0;i<16;i++)
		{
	
                // The case number selects both the output and the index read from resp. If an
                // output here falls out of step with its index, it will show another port's value
                // and fault bit.
                switch(i){
	                case 0:
		                setAv(getAv1(),resp,i);
                    break;
	                case 1:
		                setAv(getAv2(),resp,i);
                    break;
                    case 2:
		                setAv(getAv3(),resp,i);
                    break;
                    case 3:
		                  setAv(getAv4(),resp,i);
                    break;
                    case 4:
		                 setAv(getAv5(),resp,i);
                    break;
                    case 5:
		                setAv(getAv6(),resp,i);
                    break;
                    case 6:
		                  setAv(getAv7(),resp,i);
                    break;
                    case 7:
		                setAv((getAv8()),resp,i);
                    break;
                    case 8:
		                setAv(getAv9(),resp,i);
                    break;
                    case 9:
		                setAv(getAv10(),resp,i);
                    break;
                    case 10:
		                setAv(getAv11(),resp,i);
                    break;
                    case 11:
		                setAv(getAv12(),resp,i);
                    break;
                   case 12:
		                setAv(getAv13(),resp,i);
                    break;
                    case 13:
		                setAv(getAv14(),resp,i);
                    break;
                    case 14:
		                setAv(getAv15(),resp,i);
                    break;
                    case 15:
		                setAv(getAv16(),resp,i);
                    break;
	                
	            }
		}
	}

	// Writes one output from resp. Precondition: index is 0 to 15, and value is the output
	// numbered index + 1. The value is changed through its own setters, and setAvN is not called.
	private void setAv(BStatusNumeric value, AsdMn2kResponse resp, int index)
	{
        // Only 0 and 1 are ever assigned. Any nonzero value puts the output in fault.
        int fault = 0;
        // The port-count test comes first, so analog is read only for indexes below noOfAo, and
        // fault bits at or above noOfAo are never checked. If noOfAo is 0 or negative, all sixteen
        // outputs fault. analog must hold at least the smaller of noOfAo and 16 entries, or the
        // read below throws. In the bit test, index 3 checks mask 8.
        if(index >= resp.noOfAo )//indicating some of the ports are not connected
            fault =1;
        else if((resp.aOutStateBit & (1<<index)) != 0)
            fault = 1;
        if(fault!=0)
        {
            // A faulted output shows 0.0 rather than its last value, so a reading of 0.0 alone
            // cannot tell a real zero from a fault. Check the fault status as well.
            value.setValue(0.0);
            value.setStatusFault(true);
        }
        else
        {
            value.setValue(resp.analog[index]);
            // Clearing the fault here also recovers an output that an earlier call faulted, once
            // its port is present and its fault bit is clear.
            value.setStatusFault(false);
        }
    }
}
