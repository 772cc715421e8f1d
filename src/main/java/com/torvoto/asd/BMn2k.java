package com.torvoto.asd;

import com.torvoto.asd.component.BMn2kEmsAv;
import com.torvoto.asd.component.BMn2kEmsDv;
import com.torvoto.asd.component.BMn2kOutAv;
import com.torvoto.asd.component.BMn2kOutDv;
import com.torvoto.asd.enums.BAsdDegreeUnit;
import com.torvoto.asd.messages.AsdMessage;
import com.torvoto.asd.messages.AsdMn2kMessage;
import com.torvoto.asd.messages.AsdMn2kResponse;
import com.torvoto.asd.messages.AsdResponse;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * MN2K device with a visible degree-unit setting and four hidden points. Each response refreshes
 * only the two OUT points.
 */
@NiagaraType
@NiagaraProperties(
{
  // degreeUnits is not hidden and defaults to english, so it can be changed per device.
  @NiagaraProperty(
    name = "degreeUnits",
    type = "BAsdDegreeUnit",
    defaultValue = "BAsdDegreeUnit.english"
        ),
  @NiagaraProperty(
    name = "emsDv",
    type = "BMn2kEmsDv",
    defaultValue = "new BMn2kEmsDv()",
    flags = Flags.HIDDEN
        ),
  @NiagaraProperty(
    name = "emsAv",
    type = "BMn2kEmsAv",
    defaultValue = "new BMn2kEmsAv()",
    flags = Flags.HIDDEN
        ),
  @NiagaraProperty(
    name = "outDv",
    type = "BMn2kOutDv",
    defaultValue = "new BMn2kOutDv()",
    flags = Flags.HIDDEN
        ),
  @NiagaraProperty(
    name = "outAv",
    type = "BMn2kOutAv",
    defaultValue = "new BMn2kOutAv()",
    flags = Flags.HIDDEN
        )
})

public class BMn2k
  extends BAsdDevice
{
  
  ////////////////////////////////////////////////////////////////
  // Property "Degree Units"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the Degree Units property.
   * @see #getDegreeUnits
   * @see #setDegreeUnits
   */
  public static final Property degreeUnits = newProperty(0, BAsdDegreeUnit.english, null);

  /**
   * Get the Degree Units property.
   * @return Types of Degree Units
   * @see #degreeUnits
   */
  public BAsdDegreeUnit getDegreeUnits() {  return (BAsdDegreeUnit)get(degreeUnits); }

  /**
   * Set the Degree Units property.
   * @see #degreeUnits
   */
  public void setDegreeUnits(BAsdDegreeUnit v) {  set(degreeUnits, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "EMS DV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the EMS DV Point property.
   * @see #getEmsDv
   * @see #setEmsDv
   */
  public static final Property emsDv = newProperty(Flags.HIDDEN, new BMn2kEmsDv(), null);

  /**
   * Get the EMS DV Point property.
   * @return MN2K EMS DV Point
   * @see #emsDv
   */
  public BMn2kEmsDv getEmsDv() {  return (BMn2kEmsDv)get(emsDv); }

  /**
   * Set the EMS DV Point property.
   * @see #emsDv
   */
  public void setEmsDv(BMn2kEmsDv v) {  set(emsDv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "EMS AV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the EMS AV Point property.
   * @see #getEmsAv
   * @see #setEmsAv
   */
  public static final Property emsAv = newProperty(Flags.HIDDEN, new BMn2kEmsAv(), null);

  /**
   * Get the EMS AV Point property.
   * @return MN2K EMS AV Point
   * @see #emsAv
   */
  public BMn2kEmsAv getEmsAv() {  return (BMn2kEmsAv)get(emsAv); }

  /**
   * Set the EMS AV Point property.
   * @see #emsAv
   */
  public void setEmsAv(BMn2kEmsAv v) {  set(emsAv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "OUT DV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the OUT DV Point property.
   * @see #getOutDv
   * @see #setOutDv
   */
  public static final Property outDv = newProperty(Flags.HIDDEN, new BMn2kOutDv(), null);

  /**
   * Get the OUT DV Point property.
   * @return MN2K OUT DV Point
   * @see #outDv
   */
  public BMn2kOutDv getOutDv() {  return (BMn2kOutDv)get(outDv); }

  /**
   * Set the OUT DV Point property.
   * @see #outDv
   */
  public void setOutDv(BMn2kOutDv v) {  set(outDv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "OUT AV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the OUT AV Point property.
   * @see #getOutAv
   * @see #setOutAv
   */
  public static final Property outAv = newProperty(Flags.HIDDEN, new BMn2kOutAv(), null);

  /**
   * Get the OUT AV Point property.
   * @return MN2K OUT AV Point
   * @see #outAv
   */
  public BMn2kOutAv getOutAv() {  return (BMn2kOutAv)get(outAv); }

  /**
   * Set the OUT AV Point property.
   * @see #outAv
   */
  public void setOutAv(BMn2kOutAv v) {  set(outAv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMn2k.class);
  
  public BMn2k()
  {
    // Every instance is fixed to device type 12.
    setDeviceType(12);
    // The inherited blocks and password slots are hidden for this model.
    setFlags(blocks, Flags.HIDDEN);
    setFlags(password, Flags.HIDDEN);
  }
  
  @Override
  protected void setValues(AsdResponse rsp)
  {
    // Assumes the response answers an AsdMn2kMessage. Any other response type throws
    // ClassCastException.
    AsdMn2kResponse resp = (AsdMn2kResponse)rsp;
    getOutDv().setOutputValue(resp);
    getOutAv().setOutputValue(resp);
    // Proxies are refreshed only after both OUT points hold the new response values.
    updateProxyValues();
  }
  
  public void doPing()
  {
    // Delegates to the shared ping with false, as every model here does.
    super.doPing(false);
  }
  
  @Override
  protected AsdMessage getMessageRequest()
  {
    // A new message is built on every request from this device's current state, including
    // degreeUnits.
    return new AsdMn2kMessage(this);
  }
}
