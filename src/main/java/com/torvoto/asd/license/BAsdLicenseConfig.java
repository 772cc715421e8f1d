package com.torvoto.asd.license;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Structure for holding the license information for the Asd series
 * of drivers.
 */
@NiagaraType

@NiagaraProperties(
    {
        // None of the three properties has slot flags. pointCount starts at BAsdLicenseCount.none,
        // which is ordinal 0. The signature editor field is 80 characters wide. fipsMode starts
        // false. Changing a name, type or default here means changing the matching slot, getter
        // and setter below, because they must agree with these annotations.
        @NiagaraProperty(
            name="fipsMode",
            type="boolean",
            defaultValue="false"
        ),
        @NiagaraProperty(
            name="signature",
            type="String",
            defaultValue="",
            facets=@Facet("BFacets.make(\"fieldWidth\", BInteger.make(80))")
        ),
        @NiagaraProperty(
            name="pointCount",
            type="BAsdLicenseCount",
            defaultValue="BAsdLicenseCount.none"
        )
    }
)
public class BAsdLicenseConfig extends BStruct {

//region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
// Property "fipsMode"

  /**
   * Slot for the {@code fipsMode} property.
   * @see #getFipsMode
   * @see #setFipsMode
   */
  public static final Property fipsMode = newProperty(0, false, null);
  
 /** Get the {@code fipsMode} property.
   * @see #fipsMode
   */
  public boolean getFipsMode() { return getBoolean(fipsMode); } 
    
  /** 
   * Set the {@code fipsMode} property.
   * @see #fipsMode
   */
  public void setFipsMode(boolean v) { setBoolean(fipsMode, v, null); }

// Property "signature"

  /**
   * Slot for the {@code signature} property.
   * @see #getSignature
   * @see #setSignature
   */
  public static final Property signature = newProperty(0, "", BFacets.make("fieldWidth", BInteger.make(80)));
  
 /** Get the {@code signature} property.
   * @see #signature
   */
  public String getSignature() { return getString(signature); } 
    
  /** 
   * Set the {@code signature} property.
   * @see #signature
   */
  public void setSignature(String v) { setString(signature, v, null); }

// Property "pointCount"

  /**
   * Slot for the {@code pointCount} property.
   * @see #getPointCount
   * @see #setPointCount
   */
  public static final Property pointCount = newProperty(0, BAsdLicenseCount.none, null);
  
 /** Get the {@code pointCount} property.
   * @see #pointCount
   */
  public BAsdLicenseCount getPointCount() { return (BAsdLicenseCount)get(pointCount); } 
    
  /** 
   * Set the {@code pointCount} property.
   * @see #pointCount
   */
  public void setPointCount(BAsdLicenseCount v) { set(pointCount, v, null); }

//@formatter:on
//endregion /*+------------ END BAJA AUTO GENERATED CODE -------------+*/

  /**
   * Get the type of this class.
   */
  public Type getType() { return TYPE; }
  // getType returns this so the framework resolves the struct's properties through it.
  public static final Type TYPE = Sys.loadType(BAsdLicenseConfig.class);
}
