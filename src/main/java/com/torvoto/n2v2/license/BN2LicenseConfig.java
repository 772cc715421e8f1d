package com.torvoto.n2v2.license;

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
 * Persistent license configuration: a signature and the licensed point limit.
 */
@NiagaraType
@NiagaraProperties({
        // An empty signature is the default, so a new config carries no signature until one is
        // set. The fieldWidth facet of 70 only sets how wide the editor field is drawn and does
        // not cap the string's length. pointLimit defaults to none, ordinal 0, so an unset config
        // reports a limit of zero points.
        @NiagaraProperty(
                name = "signature",
                type = "String",
                defaultValue = "",
                facets = @Facet("BFacets.make(\"fieldWidth\", BInteger.make(70))")
        ),
        @NiagaraProperty(
                name = "pointLimit",
                type = "BN2LicenseCount",
                defaultValue = "BN2LicenseCount.none"
        )
})
public class BN2LicenseConfig extends BStruct {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//region Property "signature"

  /**
   * Slot for the {@code signature} property.
   * @see #getSignature
   * @see #setSignature
   */
  public static final Property signature = newProperty(0, "", BFacets.make("fieldWidth", BInteger.make(70)));
  
  /**
   * Get the {@code signature} property.
   * @see #signature
   */
  public String getSignature() { return getString(signature); }
  
  /**
   * Set the {@code signature} property.
   * @see #signature
   */
  public void setSignature(String v) { setString(signature, v, null); }

//endregion Property "signature"

//region Property "pointLimit"

  /**
   * Slot for the {@code pointLimit} property.
   * @see #getPointLimit
   * @see #setPointLimit
   */
  public static final Property pointLimit = newProperty(0, BN2LicenseCount.none, null);
  
  /**
   * Get the {@code pointLimit} property.
   * @see #pointLimit
   */
  public BN2LicenseCount getPointLimit() { return (BN2LicenseCount)get(pointLimit); }
  
  /**
   * Set the {@code pointLimit} property.
   * @see #pointLimit
   */
  public void setPointLimit(BN2LicenseCount v) { set(pointLimit, v, null); }

//endregion Property "pointLimit"

//region Type

  @Override
  public Type getType() { return TYPE; }
  // The annotations above and the generated slots below name the same properties and defaults, so
  // a change to one must be matched in the other.
  public static final Type TYPE = Sys.loadType(BN2LicenseConfig.class);

//endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
