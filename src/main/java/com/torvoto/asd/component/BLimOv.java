package com.torvoto.asd.component;

import com.torvoto.asd.messages.AsdLimResponse;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Fourteen boolean outputs, ov1 to ov14, are filled from one response by setOutputValue. The
 * suffix minus one is the bit position read from the response, so the order and count must match
 * the loop there. Each annotation must agree in flags and default with its newProperty call.
 */
@NiagaraProperties({
		@NiagaraProperty(name = "ov1", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2), 
		@NiagaraProperty(name = "ov2", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2), 
		@NiagaraProperty(name = "ov3", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2), 
		@NiagaraProperty(name = "ov4", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2), 
		@NiagaraProperty(name = "ov5", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2), 
		@NiagaraProperty(name = "ov6", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2), 
		@NiagaraProperty(name = "ov7", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2), 
		@NiagaraProperty(name = "ov8", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2), 
		@NiagaraProperty(name = "ov9", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2), 
		@NiagaraProperty(name = "ov10", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2), 
		@NiagaraProperty(name = "ov11", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2), 
		@NiagaraProperty(name = "ov12", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2), 
		@NiagaraProperty(name = "ov13", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2), 
		@NiagaraProperty(name = "ov14", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2) 
})
@NiagaraType()
public class BLimOv extends BAsdControl {

/*-
  ----------------------------------------------------------------------------
  - Slot definition for ov1*/
  //<editor-fold defaultstate="collapsed" desc="MetaData for ov1">
public static final Property ov1 = newProperty( 2, new BStatusBoolean(), null );

//-- get method
/**
 * Get ov1 Property
 * 
 * @return Property property
  */
public BStatusBoolean getOv1() {
return (BStatusBoolean)get( ov1 );
}

/**
 * Set ov1 Property
 * 
 * @param value
 *            property
  */
public void setOv1( BStatusBoolean value) {
set(ov1, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for ov2*/
  //<editor-fold defaultstate="collapsed" desc="MetaData for ov2">
public static final Property ov2 = newProperty( 2, new BStatusBoolean(), null );

//-- get method
/**
 * Get ov2 Property
 * 
 * @return Property property
  */
public BStatusBoolean getOv2() {
return (BStatusBoolean)get( ov2 );
}

/**
 * Set ov2 Property
 * 
 * @param value
 *            property
  */
public void setOv2( BStatusBoolean value) {
set(ov2, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for ov3*/
  //<editor-fold defaultstate="collapsed" desc="MetaData for ov3">
public static final Property ov3 = newProperty( 2, new BStatusBoolean(), null );

//-- get method
/**
 * Get ov3 Property
 * 
 * @return Property property
  */
public BStatusBoolean getOv3() {
return (BStatusBoolean)get( ov3 );
}

/**
 * Set ov3 Property
 * 
 * @param value
 *            property
  */
public void setOv3( BStatusBoolean value) {
set(ov3, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for ov4*/
  //<editor-fold defaultstate="collapsed" desc="MetaData for ov4">
public static final Property ov4 = newProperty( 2, new BStatusBoolean(), null );

//-- get method
/**
 * Get ov4 Property
 * 
 * @return Property property
  */
public BStatusBoolean getOv4() {
return (BStatusBoolean)get( ov4 );
}

/**
 * Set ov4 Property
 * 
 * @param value
 *            property
  */
public void setOv4( BStatusBoolean value) {
set(ov4, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for ov5*/
  //<editor-fold defaultstate="collapsed" desc="MetaData for ov5">
public static final Property ov5 = newProperty( 2, new BStatusBoolean(), null );

//-- get method
/**
 * Get ov5 Property
 * 
 * @return Property property
  */
public BStatusBoolean getOv5() {
return (BStatusBoolean)get( ov5 );
}

/**
 * Set ov5 Property
 * 
 * @param value
 *            property
  */
public void setOv5( BStatusBoolean value) {
set(ov5, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for ov6*/
  //<editor-fold defaultstate="collapsed" desc="MetaData for ov6">
public static final Property ov6 = newProperty( 2, new BStatusBoolean(), null );

//-- get method
/**
 * Get ov6 Property
 * 
 * @return Property property
  */
public BStatusBoolean getOv6() {
return (BStatusBoolean)get( ov6 );
}

/**
 * Set ov6 Property
 * 
 * @param value
 *            property
  */
public void setOv6( BStatusBoolean value) {
set(ov6, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for ov7*/
  //<editor-fold defaultstate="collapsed" desc="MetaData for ov7">
public static final Property ov7 = newProperty( 2, new BStatusBoolean(), null );

//-- get method
/**
 * Get ov7 Property
 * 
 * @return Property property
  */
public BStatusBoolean getOv7() {
return (BStatusBoolean)get( ov7 );
}

/**
 * Set ov7 Property
 * 
 * @param value
 *            property
  */
public void setOv7( BStatusBoolean value) {
set(ov7, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for ov8*/
  //<editor-fold defaultstate="collapsed" desc="MetaData for ov8">
public static final Property ov8 = newProperty( 2, new BStatusBoolean(), null );

//-- get method
/**
 * Get ov8 Property
 * 
 * @return Property property
  */
public BStatusBoolean getOv8() {
return (BStatusBoolean)get( ov8 );
}

/**
 * Set ov8 Property
 * 
 * @param value
 *            property
  */
public void setOv8( BStatusBoolean value) {
set(ov8, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for ov9*/
  //<editor-fold defaultstate="collapsed" desc="MetaData for ov9">
public static final Property ov9 = newProperty( 2, new BStatusBoolean(), null );

//-- get method
/**
 * Get ov9 Property
 * 
 * @return Property property
  */
public BStatusBoolean getOv9() {
return (BStatusBoolean)get( ov9 );
}

/**
 * Set ov9 Property
 * 
 * @param value
 *            property
  */
public void setOv9( BStatusBoolean value) {
set(ov9, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for ov10*/
  //<editor-fold defaultstate="collapsed" desc="MetaData for ov10">
public static final Property ov10 = newProperty( 2, new BStatusBoolean(), null );

//-- get method
/**
 * Get ov10 Property
 * 
 * @return Property property
  */
public BStatusBoolean getOv10() {
return (BStatusBoolean)get( ov10 );
}

/**
 * Set ov10 Property
 * 
 * @param value
 *            property
  */
public void setOv10( BStatusBoolean value) {
set(ov10, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for ov11*/
  //<editor-fold defaultstate="collapsed" desc="MetaData for ov11">
public static final Property ov11 = newProperty( 2, new BStatusBoolean(), null );

//-- get method
/**
 * Get ov11 Property
 * 
 * @return Property property
  */
public BStatusBoolean getOv11() {
return (BStatusBoolean)get( ov11 );
}

/**
 * Set ov11 Property
 * 
 * @param value
 *            property
  */
public void setOv11( BStatusBoolean value) {
set(ov11, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for ov12*/
  //<editor-fold defaultstate="collapsed" desc="MetaData for ov12">
public static final Property ov12 = newProperty( 2, new BStatusBoolean(), null );

//-- get method
/**
 * Get ov12 Property
 * 
 * @return Property property
  */
public BStatusBoolean getOv12() {
return (BStatusBoolean)get( ov12 );
}

/**
 * Set ov12 Property
 * 
 * @param value
 *            property
  */
public void setOv12( BStatusBoolean value) {
set(ov12, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for ov13*/
  //<editor-fold defaultstate="collapsed" desc="MetaData for ov13">
public static final Property ov13 = newProperty( 2, new BStatusBoolean(), null );

//-- get method
/**
 * Get ov13 Property
 * 
 * @return Property property
  */
public BStatusBoolean getOv13() {
return (BStatusBoolean)get( ov13 );
}

/**
 * Set ov13 Property
 * 
 * @param value
 *            property
  */
public void setOv13( BStatusBoolean value) {
set(ov13, value, null );
}
//</editor-fold>

/*-
  ----------------------------------------------------------------------------
  - Slot definition for ov14*/
  //<editor-fold defaultstate="collapsed" desc="MetaData for ov14">
public static final Property ov14 = newProperty( 2, new BStatusBoolean(), null );

//-- get method
/**
 * Get ov14 Property
 * 
 * @return Property property
  */
public BStatusBoolean getOv14() {
return (BStatusBoolean)get( ov14 );
}

/**
 * Set ov14 Property
 * 
 * @param value
 *            property
  */
public void setOv14( BStatusBoolean value) {
set(ov14, value, null );
}
//</editor-fold>


@Override
public Type getType()
{
	return TYPE;
}
// Built once at class load; getType returns it.
public static final Type TYPE = Sys.loadType( BLimOv.class );

// Copies bits 0 to 13 of resp.ovOnBit and resp.ovOffBit into ov1 to ov14, and higher bits are
// ignored. resp must not be null, since its fields are read directly. For example, ovOnBit 0x05
// and ovOffBit 0x02 set ov1 and ov3 true and ov2 false, all three marked overridden. ov4 to ov14
// become false and not overridden.
public void setOutputValue(AsdLimResponse resp)
{
	// ov1 is LSB and ov14 is MSB
	int bit = 0x01;
	// Fourteen passes, one per output slot. Adding a slot needs a larger bound and a new case.
	for (int index = 0; index < 14; ++index) {
		boolean ovBit = (resp.ovOnBit & bit) != 0;
		// If both bits are set for one output, the on bit wins: the value is true and the output
		// is still marked overridden.
		boolean ovFBit = (resp.ovOffBit & bit) != 0;
		// Index n selects ov(n+1), and bit equals 1 << n throughout.
		switch (index) {
		case 0:
			setOv(getOv1(), ovBit, ovBit || ovFBit);
			break;

		case 1:
			setOv(getOv2(), ovBit, ovBit || ovFBit);
			break;

		case 2:
			setOv(getOv3(), ovBit, ovBit || ovFBit);
			break;

		case 3:
			setOv(getOv4(), ovBit, ovBit || ovFBit);
			break;

		case 4:
			setOv(getOv5(), ovBit, ovBit || ovFBit);
			break;

		case 5:
			setOv(getOv6(), ovBit, ovBit || ovFBit);
			break;

		case 6:
			setOv(getOv7(), ovBit, ovBit || ovFBit);
			break;

		case 7:
			setOv(getOv8(), ovBit, ovBit || ovFBit);
			break;

		case 8:
			setOv(getOv9(), ovBit, ovBit || ovFBit);
			break;

		case 9:
			setOv(getOv10(), ovBit, ovBit || ovFBit);
			break;

		case 10:
			setOv(getOv11(), ovBit, ovBit || ovFBit);
			break;

		case 11:
			setOv(getOv12(), ovBit, ovBit || ovFBit);
			break;

		case 12:
			setOv(getOv13(), ovBit, ovBit || ovFBit);
			break;

		case 13:
			setOv(getOv14(), ovBit, ovBit || ovFBit);
			break;
		}
		// Shifted after the switch so bit and index stay in step. For example, index 13 reads
		// 0x2000.
		bit <<= 1;
	}
}

// Writes the value and the override flag together on the existing object. isModified false clears
// an override left by an earlier response.
private void setOv(BStatusBoolean ov, boolean isOn, boolean isModified)
{
	ov.setValue(isOn);
	ov.setStatusOverridden(isModified);
}
}
