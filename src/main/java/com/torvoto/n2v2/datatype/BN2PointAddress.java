package com.torvoto.n2v2.datatype;

import com.torvoto.n2v2.enums.BN2PointType;
import com.torvoto.n2v2.point.BN2ProxyExt;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Address of an N2 proxy point: its point type and its N2 address.
 */
@NiagaraType
@NiagaraProperties(
{
  // pointType defaults to none, which isValidConfig rejects. A newly constructed address is
  // therefore invalid until a point type is set.
  @NiagaraProperty(
    name = "pointType",
    type = "BN2PointType",
    defaultValue = "BN2PointType.none"
  ), 
  @NiagaraProperty(
    name = "address",
    type = "int",
    defaultValue = "1",
    facets = @Facet("BFacets.makeInt(1, 255)")
  )
})
public class BN2PointAddress
  extends BStruct
{
  // BEGIN AUTO GENERATED CODE

//////////////////////////////////////////////////////////////////
// Property "pointType"
//////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code pointType} property.
   * 
   * @see #getPointType
   * @see #setPointType
   */
  public static final Property pointType = newProperty(0, BN2PointType.none, null);

  /**
   * Get the {@code pointType} property.
   * 
   * @see #pointType
   */
  public BN2PointType getPointType() { return (BN2PointType)get(pointType); }

  /**
   * Set the {@code pointType} property.
   * 
   * @see #pointType
   */
  public void setPointType(BN2PointType v) { set(pointType, v, null); }

//////////////////////////////////////////////////////////////////
// Property "address"
//////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code address} property.
   * 
   * @see #getAddress
   * @see #setAddress
   */
  public static final Property address = newProperty(0, 1, BFacets.makeInt(1, 255));

  /**
   * Get the {@code address} property.
   * 
   * @see #address
   */
  public int getAddress() { return getInt(address); }

  /**
   * Set the {@code address} property.
   * 
   * @see #address
   */
  public void setAddress(int v) { setInt(address, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  // END AUTO GENERATED CODE

  public static final Type TYPE = Sys.loadType(BN2PointAddress.class);

  public BN2PointAddress()
  {
  }
  public BN2PointAddress(BN2PointType pntType, int addr)
  {
    setPointType(pntType);
    setAddress(addr);
  }
  // The int is turned into a type through BN2PointType.make, so it must be one of that enum's
  // ordinals, 0..13.
  public BN2PointAddress(int  pntType, int addr)
  {
    setPointType(BN2PointType.make(pntType));
    setAddress(addr);
  }

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public boolean isValidConfig()
  {
    // Both parts are required: a positive address and any point type except none.
    return getAddress() > 0 && getPointType().getOrdinal() != BN2PointType.NONE;
  }

  // Assumes this struct sits directly under a BN2ProxyExt. With no parent it returns null, and
  // under any other parent the cast throws ClassCastException.
  public BN2ProxyExt getProxyExt()
  {
    return (BN2ProxyExt)getParent();
  }

  /**
   * Return the appropriate N2 constant value attribute
   * @return int N2 constant attribute
   */
  public int getN2ConstAttr()
  {
    // Analog inputs and outputs give 3. Binary inputs give 4 or 2, depending on the proxy. Binary
    // outputs and the three data types give 2. None, logicResult, the module types and raw give 0.
    switch (getPointType().getOrdinal())
    {
      case BN2PointType.ANALOG_INPUT:
      case BN2PointType.ANALOG_OUTPUT:
        return  3;
      case BN2PointType.BINARY_INPUT:
        // Only this branch reads the parent proxy, so the parent-type rule of getProxyExt matters
        // only for binary inputs.
        if(getProxyExt().isNumeric())
          return  4;
        else
          return  2;
      case BN2PointType.BINARY_OUTPUT:
      case BN2PointType.ANALOG_DATA_FLOAT:
      case BN2PointType.ANALOG_DATA_INTEGER:
      case BN2PointType.BINARY_DATA:
      {
        return 2;
      }
    }
    return 0;
  }

  public String toString(Context cx)
  {
    // Formatted as the point type, a colon, then the address.
    return getPointType().toString() + ':' + getAddress();
  }

  public boolean isSupportSetpoint()
  {
    // Only analogDataFloat, analogDataInteger and binaryData report setpoint support. Every other
    // type, including none, returns false.
    switch (getPointType().getOrdinal())
    {
      case BN2PointType.ANALOG_DATA_FLOAT:
      case BN2PointType.ANALOG_DATA_INTEGER:
      case BN2PointType.BINARY_DATA:
        return true;
    }
    return false;
  }
}
