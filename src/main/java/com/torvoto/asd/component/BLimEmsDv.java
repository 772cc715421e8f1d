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
 * Component with 24 boolean inputs, emsDv1 to emsDv24, that getEmsDv packs into one int with one
 * bit per input. A second int marks which inputs were not valid. Both masks are plain fields, so
 * they only change when getEmsDv runs.
 */
@NiagaraType()
// EMS - Digital Values Point
@NiagaraProperties({
// Each annotation must agree in flags and default value with the matching newProperty call below.
// The default is false with null status. The numeric suffix minus one is the bit index used by
// getEmsDv and setInputToNull, so renumbering or reordering slots shifts bits in both masks.
@NiagaraProperty(name="emsDv1", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv2", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv3", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv4", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv5", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv6", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv7", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv8", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv9", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv10", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv11", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv12", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv13", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv14", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv15", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv16", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv17", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv18", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv19", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv20", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv21", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv22", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv23", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
@NiagaraProperty(name="emsDv24", type="BStatusBoolean", defaultValue="new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),


})

public class BLimEmsDv extends BAsdControl
{
	/*-
	  ----------------------------------------------------------------------------
	  - Slot definition for emsDv1

	  ---------------------------------------------------------------------------*/

	//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv1">
	public static final Property emsDv1 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

	//-- get method
	/**
	 * Get emsDv1 Property
	 * 
	 * @return Property property
	 */
	public BStatusBoolean getEmsDv1() {
		// The cast holds because the slot is created with a BStatusBoolean default. The same holds
		// for every getter below.
		return (BStatusBoolean)get( emsDv1 );
	}

	/**
	 * Set emsDv1 Property
	 * 
	 * @param value
	 *            property
	 */
	public void setEmsDv1( BStatusBoolean value) {
		set(emsDv1, value, null );
	}
//</editor-fold>

	/*-
	  ----------------------------------------------------------------------------
	  - Slot definition for emsDv2

	  ---------------------------------------------------------------------------*/
//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv2">
	public static final Property emsDv2 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

	//-- get method
	/**
	 * Get emsDv2 Property
	 * 
	 * @return Property property
	 */
	public BStatusBoolean getEmsDv2() {
		return (BStatusBoolean)get( emsDv2 );
	}

	/**
	 * Set emsDv2 Property
	 * 
	 * @param value
	 *            property
	 */
	public void setEmsDv2( BStatusBoolean value) {
		set(emsDv2, value, null );
	}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for emsDv3

  ---------------------------------------------------------------------------*/
//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv3">
public static final Property emsDv3 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

//-- get method
/**
 * Get emsDv3 Property
 * 
 * @return Property property
 */
public BStatusBoolean getEmsDv3() {
return (BStatusBoolean)get( emsDv3 );
}

/**
 * Set emsDv3 Property
 * 
 * @param value
 *            property
 */
public void setEmsDv3( BStatusBoolean value) {
set(emsDv3, value, null );
}
//</editor-fold>
/*-
  ----------------------------------------------------------------------------
  - Slot definition for emsDv4

  ---------------------------------------------------------------------------*/
//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv4">
public static final Property emsDv4 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

//-- get method
/**
 * Get emsDv4 Property
 * 
 * @return Property property
 */
public BStatusBoolean getEmsDv4() {
return (BStatusBoolean)get( emsDv4 );
}

/**
 * Set emsDv4 Property
 * 
 * @param value
 *            property
 */
public void setEmsDv4( BStatusBoolean value) {
set(emsDv4, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for emsDv5
  ---------------------------------------------------------------------------*/
//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv5">
public static final Property emsDv5 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

//-- get method
/**
 * Get emsDv5 Property
 * 
 * @return Property property
 */
public BStatusBoolean getEmsDv5() {
return (BStatusBoolean)get( emsDv5 );
}

/**
 * Set emsDv5 Property
 * 
 * @param value
 *            property
 */
public void setEmsDv5( BStatusBoolean value) {
set(emsDv5, value, null );
}
//</editor-fold>


/*-
  ----------------------------------------------------------------------------
  - Slot definition for emsDv6

  ---------------------------------------------------------------------------*/
//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv6">
public static final Property emsDv6 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

//-- get method
/**
 * Get emsDv6 Property
 * 
 * @return Property property
 */
public BStatusBoolean getEmsDv6() {
return (BStatusBoolean)get( emsDv6 );
}

/**
 * Set emsDv6 Property
 * 
 * @param value
 *            property
 */
public void setEmsDv6( BStatusBoolean value) {
set(emsDv6, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for emsDv7

  ---------------------------------------------------------------------------*/
//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv7">
public static final Property emsDv7 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

//-- get method
/**
 * Get emsDv7 Property
 * 
 * @return Property property
 */
public BStatusBoolean getEmsDv7() {
return (BStatusBoolean)get( emsDv7 );
}

/**
 * Set emsDv7 Property
 * 
 * @param value
 *            property
 */
public void setEmsDv7( BStatusBoolean value) {
set(emsDv7, value, null );
}
//</editor-fold>

	/*-
	  ----------------------------------------------------------------------------
	  - Slot definition for emsDv8
	  ---------------------------------------------------------------------------*/
	//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv8">
	public static final Property emsDv8 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

	//-- get method
	/**
	 * Get emsDv8 Property
	 * 
	 * @return Property property
	 */
	public BStatusBoolean getEmsDv8() {
		return (BStatusBoolean)get( emsDv8 );
	}

	/**
	 * Set emsDv8 Property
	 * 
	 * @param value
	 *            property
	 */
	public void setEmsDv8( BStatusBoolean value) {
set(emsDv8, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for emsDv9

  ---------------------------------------------------------------------------*/
//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv9">
public static final Property emsDv9 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

//-- get method
/**
 * Get emsDv9 Property
 * 
 * @return Property property
 */
public BStatusBoolean getEmsDv9() {
return (BStatusBoolean)get( emsDv9 );
}

/**
 * Set emsDv9 Property
 * 
 * @param value
 *            property
 */
public void setEmsDv9( BStatusBoolean value) {
set(emsDv9, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for emsDv10

  ---------------------------------------------------------------------------*/
//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv10">
public static final Property emsDv10 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

//-- get method
/**
 * Get emsDv10 Property
 * 
 * @return Property property
 */
public BStatusBoolean getEmsDv10() {
return (BStatusBoolean)get( emsDv10 );
}

/**
 * Set emsDv10 Property
 * 
 * @param value
 *            property
 */
public void setEmsDv10( BStatusBoolean value) {
set(emsDv10, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for emsDv11*/
  //<editor-fold defaultstate="collapsed" desc="MetaData for emsDv11">
public static final Property emsDv11 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

//-- get method
/**
 * Get emsDv11 Property
 * 
 * @return Property property
  */
public BStatusBoolean getEmsDv11() {
return (BStatusBoolean)get( emsDv11 );
}

/**
 * Set emsDv11 Property
 * 
 * @param value
 *            property
  */
public void setEmsDv11( BStatusBoolean value) {
set(emsDv11, value, null );
}
//</editor-fold>


/*-
  ----------------------------------------------------------------------------
  - Slot definition for emsDv12
  ---------------------------------------------------------------------------*/
//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv12">
public static final Property emsDv12 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

//-- get method
/**
 * Get emsDv12 Property
 * 
 * @return Property property
 */
public BStatusBoolean getEmsDv12() {
return (BStatusBoolean)get( emsDv12 );
}

/**
 * Set emsDv12 Property
 * 
 * @param value
 *            property
 */
public void setEmsDv12( BStatusBoolean value) {
set(emsDv12, value, null );
}
//</editor-fold>

	/*-
	  ----------------------------------------------------------------------------
	  - Slot definition for emsDv13
	  ---------------------------------------------------------------------------*/
	//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv13">
	public static final Property emsDv13 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

	//-- get method
	/**
	 * Get emsDv13 Property
	 * 
	 * @return Property property
	 */
	public BStatusBoolean getEmsDv13() {
		return (BStatusBoolean)get( emsDv13 );
	}

	/**
	 * Set emsDv13 Property
	 * 
	 * @param value
	 *            property
	 */
	public void setEmsDv13( BStatusBoolean value) {
		set(emsDv13, value, null );
	}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for emsDv14

  ---------------------------------------------------------------------------*/
//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv14">
public static final Property emsDv14 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

//-- get method
/**
 * Get emsDv14 Property
 * 
 * @return Property property
 */
public BStatusBoolean getEmsDv14() {
return (BStatusBoolean)get( emsDv14 );
}

/**
 * Set emsDv14 Property
 * 
 * @param value
 *            property
 */
public void setEmsDv14( BStatusBoolean value) {
set(emsDv14, value, null );
}
//</editor-fold>
	/*-
	  ----------------------------------------------------------------------------
	  - Slot definition for emsDv15
	  ---------------------------------------------------------------------------*/
	//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv15">
	public static final Property emsDv15 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

	//-- get method
	/**
	 * Get emsDv15 Property
	 * 
	 * @return Property property
	 */
	public BStatusBoolean getEmsDv15() {
		return (BStatusBoolean)get( emsDv15 );
	}

	/**
	 * Set emsDv15 Property
	 * 
	 * @param value
	 *            property
	 */
	public void setEmsDv15( BStatusBoolean value) {
set(emsDv15, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for emsDv16*/
  //<editor-fold defaultstate="collapsed" desc="MetaData for emsDv16">
public static final Property emsDv16 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

//-- get method
/**
 * Get emsDv16 Property
 * 
 * @return Property property
  */
public BStatusBoolean getEmsDv16() {
return (BStatusBoolean)get( emsDv16 );
}

/**
 * Set emsDv16 Property
 * 
 * @param value
 *            property
  */
public void setEmsDv16( BStatusBoolean value) {
set(emsDv16, value, null );
}
//</editor-fold>
/*-
  ----------------------------------------------------------------------------
  - Slot definition for emsDv17*/
  //<editor-fold defaultstate="collapsed" desc="MetaData for emsDv17">
public static final Property emsDv17 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

//-- get method
/**
 * Get emsDv17 Property
 * 
 * @return Property property
  */
public BStatusBoolean getEmsDv17() {
return (BStatusBoolean)get( emsDv17 );
}

/**
 * Set emsDv17 Property
 * 
 * @param value
 *            property
  */
public void setEmsDv17( BStatusBoolean value) {
set(emsDv17, value, null );
}
//</editor-fold>
	/*-
	  ----------------------------------------------------------------------------
	  - Slot definition for emsDv18
	  ---------------------------------------------------------------------------*/
	//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv18">
	public static final Property emsDv18 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

	//-- get method
	/**
	 * Get emsDv18 Property
	 * 
	 * @return Property property
	 */
	public BStatusBoolean getEmsDv18() {
		return (BStatusBoolean)get( emsDv18 );
	}

	/**
	 * Set emsDv18 Property
	 * 
	 * @param value
	 *            property
	 */
	public void setEmsDv18( BStatusBoolean value) {
		set(emsDv18, value, null );
	}
//</editor-fold>
	/*-
	  ----------------------------------------------------------------------------
	  - Slot definition for emsDv19
	  ---------------------------------------------------------------------------*/
	//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv19">
	public static final Property emsDv19 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

	//-- get method
	/**
	 * Get emsDv19 Property
	 * 
	 * @return Property property
	 */
	public BStatusBoolean getEmsDv19() {
		return (BStatusBoolean)get( emsDv19 );
	}

	/**
	 * Set emsDv19 Property
	 * 
	 * @param value
	 *            property
	 */
	public void setEmsDv19( BStatusBoolean value) {
		set(emsDv19, value, null );
	}
//</editor-fold>
	/*-
	  ----------------------------------------------------------------------------
	  - Slot definition for emsDv20
	  ---------------------------------------------------------------------------*/
	//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv20">
	public static final Property emsDv20 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

	//-- get method
	/**
	 * Get emsDv20 Property
	 * 
	 * @return Property property
	 */
	public BStatusBoolean getEmsDv20() {
		return (BStatusBoolean)get( emsDv20 );
	}

	/**
	 * Set emsDv20 Property
	 * 
	 * @param value
	 *            property
	 */
	public void setEmsDv20( BStatusBoolean value) {
		set(emsDv20, value, null );
	}
//</editor-fold>
	/*-
	  ----------------------------------------------------------------------------
	  - Slot definition for emsDv21
	  ---------------------------------------------------------------------------*/
	//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv21">
	public static final Property emsDv21 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

	//-- get method
	/**
	 * Get emsDv21 Property
	 * 
	 * @return Property property
	 */
	public BStatusBoolean getEmsDv21() {
		return (BStatusBoolean)get( emsDv21 );
	}

	/**
	 * Set emsDv21 Property
	 * 
	 * @param value
	 *            property
	 */
	public void setEmsDv21( BStatusBoolean value) {
		set(emsDv21, value, null );
	}
//</editor-fold>
	/*-
	  ----------------------------------------------------------------------------
	  - Slot definition for emsDv22
	  ---------------------------------------------------------------------------*/
	//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv22">
	public static final Property emsDv22 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

	//-- get method
	/**
	 * Get emsDv22 Property
	 * 
	 * @return Property property
	 */
	public BStatusBoolean getEmsDv22() {
		return (BStatusBoolean)get( emsDv22 );
	}

	/**
	 * Set emsDv22 Property
	 * 
	 * @param value
	 *            property
	 */
	public void setEmsDv22( BStatusBoolean value) {
		set(emsDv22, value, null );
	}
//</editor-fold>
	/*-
	  ----------------------------------------------------------------------------
	  - Slot definition for emsDv23
	  ---------------------------------------------------------------------------*/
	//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv23">
	public static final Property emsDv23 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

	//-- get method
	/**
	 * Get emsDv23 Property
	 * 
	 * @return Property property
	 */
	public BStatusBoolean getEmsDv23() {
		return (BStatusBoolean)get( emsDv23 );
	}

	/**
	 * Set emsDv23 Property
	 * 
	 * @param value
	 *            property
	 */
	public void setEmsDv23( BStatusBoolean value) {
		set(emsDv23, value, null );
	}
//</editor-fold>
	/*-
	  ----------------------------------------------------------------------------
	  - Slot definition for emsDv24
	  ---------------------------------------------------------------------------*/
	//<editor-fold defaultstate="collapsed" desc="MetaData for emsDv24">
	public static final Property emsDv24 = newProperty( 64, new BStatusBoolean(false, BStatus.nullStatus ), null );

	//-- get method
	/**
	 * Get emsDv24 Property
	 * 
	 * @return Property property
	 */
	public BStatusBoolean getEmsDv24() {
		return (BStatusBoolean)get( emsDv24 );
	}

	/**
	 * Set emsDv24 Property
	 * 
	 * @param value
	 *            property
	 */
	public void setEmsDv24( BStatusBoolean value) {
		set(emsDv24, value, null );
	}
//</editor-fold>
	@Override
	public Type getType()
	{
		return TYPE;
	}
	// getType returns this handle, which is built once when the class loads.
	public static final Type TYPE = Sys.loadType( BLimEmsDv.class );

	// Rebuilds both masks from all 24 inputs and returns the value mask. For example, emsDv1 true
	// and emsDv3 true, both valid and the rest false, gives 0x01 | 0x04 = 0x05. Only bits 0 to 23
	// are ever written and the fields start at 0, so bits 24 to 31 of the result are always 0.
	public int getEmsDv()
	{
		// This has side effects: any input whose status is not valid gets null status and has its
		// value forced to false, so the slot itself changes, not only the mask. The order of these
		// calls does not affect the result because each call touches only its own bit.
		setDv(emsDv1, 0);
		setDv(emsDv2, 1);
		setDv(emsDv3, 2);
		setDv(emsDv4, 3);
		setDv(emsDv5, 4);
		setDv(emsDv6, 5);
		setDv(emsDv7, 6);
		setDv(emsDv8, 7);
		setDv(emsDv9, 8);
		setDv(emsDv10, 9);
		setDv(emsDv11, 10);
		setDv(emsDv12, 11);
		setDv(emsDv13, 12);
		setDv(emsDv14, 13);
		setDv(emsDv15, 14);
		setDv(emsDv16, 15);
		setDv(emsDv17, 16);
		setDv(emsDv18, 17);
		setDv(emsDv19, 18);
		setDv(emsDv20, 19);
		setDv(emsDv21, 20);
		setDv(emsDv22, 21);
		setDv(emsDv23, 22);
		setDv(emsDv24, 23);
		// dvState is updated in the same pass, so getEmsDvState read right after this call
		// describes the same inputs.
		return dv;
	}

	// Writes one bit of dv and one bit of dvState for the input at prop. The index must be in
	// 0..23 and must match the slot, or the reset and the bit land on different inputs.
	private void setDv(Property prop, int index)
	{
		// The value object is changed in place below rather than replaced through set().
		BStatusBoolean statusVal = (BStatusBoolean)get(prop);
		// An input with a status that is not valid reports false in dv, never its last stored
		// value.
		if(!statusVal.getStatus().isValid()) {
			// setInputToNull looks the slot up again by index, so prop and index must name the
			// same input.
			setInputToNull(index);
			statusVal.setValue(false);				
		}
		
		// For example, index 4 (emsDv5) gives 0x10 and index 23 (emsDv24) gives 0x800000. The
		// shift stays inside an int for the whole 0..23 range.
		int bit = 0x01 << index;
		// The bit is set on true and cleared on false, so a bit left from an earlier call never
		// sticks.
		if(statusVal.getValue())
			dv |= bit;
		else
			dv &= ~bit;
		// Tested again after the reset above, so the state bit follows the status as it now
		// stands. A set bit means not valid, the opposite sense of isValid.
		if(statusVal.getStatus().isValid())
			dvState &= ~bit;
		else
			dvState |= bit;
	}

	// Bit n set means emsDv(n+1) was not valid at the last getEmsDv call. Only getEmsDv updates
	// this, so call it first. Before any call the result is 0.
	public int getEmsDvState()
	{
		return dvState;
	}

	// Sets the status of the emsDv input at the given index to null
	public void setInputToNull(int index) {
		// Index n maps to emsDv(n+1). An index outside 0..23 matches no case and does nothing.
		// Only the status changes here and the value is left as it is.
		switch (index) {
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

		case 16:
			getEmsDv17().setStatus(BStatus.nullStatus);
			break;

		case 17:
			getEmsDv18().setStatus(BStatus.nullStatus);
			break;

		case 18:
			getEmsDv19().setStatus(BStatus.nullStatus);
			break;

		case 19:
			getEmsDv20().setStatus(BStatus.nullStatus);
			break;

		case 20:
			getEmsDv21().setStatus(BStatus.nullStatus);
			break;

		case 21:
			getEmsDv22().setStatus(BStatus.nullStatus);
			break;

		case 22:
			getEmsDv23().setStatus(BStatus.nullStatus);
			break;

		case 23:
			getEmsDv24().setStatus(BStatus.nullStatus);
			break;
		}
	}


	// Plain fields, not slots: they are rebuilt from the slots on each getEmsDv call rather than
	// stored with the component.
	private int dv = 0;
	// Bit n set means emsDv(n+1) was not valid. Bit n of dv is then always 0, because the value of
	// that input was forced to false.
	private int dvState = 0;
}
