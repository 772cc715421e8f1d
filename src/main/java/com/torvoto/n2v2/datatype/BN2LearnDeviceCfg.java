package com.torvoto.n2v2.datatype;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Used for storing n2 discovered device's configuration
 */

@NiagaraType
@NiagaraProperties(
{
  // Start and end of the address range for a learned device, defaulting to 1 through 32. The
  // facets limit each value to 1..255 on its own; the two are not compared with each other here,
  // so start greater than end is not rejected by this struct.
  @NiagaraProperty(
    name = "startAddress",
    type = "int",
    defaultValue = "1",
    facets = @Facet("BFacets.makeInt(1, 255)")
  ),
  @NiagaraProperty(
    name = "endAddress",
    type = "int",
    defaultValue = "32",
    facets = @Facet("BFacets.makeInt(1, 255)")
  )
})
public class BN2LearnDeviceCfg
  extends BStruct
{
  // BEGIN AUTO GENERATED CODE

//////////////////////////////////////////////////////////////////
// Property "startAddress"
//////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code startAddress} property.
   * 
   * @see #getStartAddress
   * @see #setStartAddress
   */
  public static final Property startAddress = newProperty(0, 1, BFacets.makeInt(1, 255));

  /**
   * Get the {@code startAddress} property.
   * 
   * @see #startAddress
   */
  public int getStartAddress() { return getInt(startAddress); }

  /**
   * Set the {@code startAddress} property.
   * 
   * @see #startAddress
   */
  public void setStartAddress(int v) { setInt(startAddress, v, null); }

//////////////////////////////////////////////////////////////////
// Property "endAddress"
//////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code endAddress} property.
   * 
   * @see #getEndAddress
   * @see #setEndAddress
   */
  public static final Property endAddress = newProperty(0, 32, BFacets.makeInt(1, 255));

  /**
   * Get the {@code endAddress} property.
   * 
   * @see #endAddress
   */
  public int getEndAddress() { return getInt(endAddress); }

  /**
   * Set the {@code endAddress} property.
   * 
   * @see #endAddress
   */
  public void setEndAddress(int v) { setInt(endAddress, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  // END AUTO GENERATED CODE

  public static final Type TYPE = Sys.loadType(BN2LearnDeviceCfg.class);

  @Override
  public Type getType()
  {
    return TYPE;
  }
}
