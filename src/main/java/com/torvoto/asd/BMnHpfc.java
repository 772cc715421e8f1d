package com.torvoto.asd;

import com.torvoto.asd.component.BMnHpfcEmsAv;
import com.torvoto.asd.component.BMnHpfcEmsDv;
import com.torvoto.asd.component.BMnHpfcOutAv;
import com.torvoto.asd.component.BMnHpfcOutDv;
import com.torvoto.asd.enums.BAsdDegreeUnit;
import com.torvoto.asd.messages.AsdMessage;
import com.torvoto.asd.messages.AsdMnhpfcMessage;
import com.torvoto.asd.messages.AsdMnhpfcResponse;
import com.torvoto.asd.messages.AsdResponse;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * MNHPFC device with a visible degree-unit setting and four hidden points. Each response refreshes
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
    type = "BMnHpfcEmsDv",
    defaultValue = "new BMnHpfcEmsDv()",
    flags = Flags.HIDDEN
        ),
  @NiagaraProperty(
    name = "emsAv",
    type = "BMnHpfcEmsAv",
    defaultValue = "new BMnHpfcEmsAv()",
    flags = Flags.HIDDEN
        ),
  @NiagaraProperty(
    name = "outDv",
    type = "BMnHpfcOutDv",
    defaultValue = "new BMnHpfcOutDv()",
    flags = Flags.HIDDEN
        ),
  @NiagaraProperty(
    name = "outAv",
    type = "BMnHpfcOutAv",
    defaultValue = "new BMnHpfcOutAv()",
    flags = Flags.HIDDEN
        )
}
)

public class BMnHpfc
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
   * @return Defines the unit to use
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
  public static final Property emsDv = newProperty(Flags.HIDDEN, new BMnHpfcEmsDv(), null);

  /**
   * Get the EMS DV Point property.
   * @return MNHPFC EMS DV
   * @see #emsDv
   */
  public BMnHpfcEmsDv getEmsDv() {  return (BMnHpfcEmsDv)get(emsDv); }

  /**
   * Set the EMS DV Point property.
   * @see #emsDv
   */
  public void setEmsDv(BMnHpfcEmsDv v) {  set(emsDv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "EMS AV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the EMS AV Point property.
   * @see #getEmsAv
   * @see #setEmsAv
   */
  public static final Property emsAv = newProperty(Flags.HIDDEN, new BMnHpfcEmsAv(), null);

  /**
   * Get the EMS AV Point property.
   * @return MNHPFC EMS AV
   * @see #emsAv
   */
  public BMnHpfcEmsAv getEmsAv() {  return (BMnHpfcEmsAv)get(emsAv); }

  /**
   * Set the EMS AV Point property.
   * @see #emsAv
   */
  public void setEmsAv(BMnHpfcEmsAv v) {  set(emsAv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "OUT DV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the OUT DV Point property.
   * @see #getOutDv
   * @see #setOutDv
   */
  public static final Property outDv = newProperty(Flags.HIDDEN, new BMnHpfcOutDv(), null);

  /**
   * Get the OUT DV Point property.
   * @return MNHPFC OUT DV
   * @see #outDv
   */
  public BMnHpfcOutDv getOutDv() {  return (BMnHpfcOutDv)get(outDv); }

  /**
   * Set the OUT DV Point property.
   * @see #outDv
   */
  public void setOutDv(BMnHpfcOutDv v) {  set(outDv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "OUT AV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the OUT AV Point property.
   * @see #getOutAv
   * @see #setOutAv
   */
  public static final Property outAv = newProperty(Flags.HIDDEN, new BMnHpfcOutAv(), null);

  /**
   * Get the OUT AV Point property.
   * @return MNHPFC OUT AV
   * @see #outAv
   */
  public BMnHpfcOutAv getOutAv() {  return (BMnHpfcOutAv)get(outAv); }

  /**
   * Set the OUT AV Point property.
   * @see #outAv
   */
  public void setOutAv(BMnHpfcOutAv v) {  set(outAv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMnHpfc.class);
    
  public BMnHpfc()
  {
    // Every instance is fixed to device type 14.
    setDeviceType(14);
    // The inherited blocks and password slots are hidden for this model.
    setFlags(blocks, Flags.HIDDEN);
    setFlags(password, Flags.HIDDEN);
  }

  @Override
  protected void setValues(AsdResponse rsp)
  {
    // Assumes the response answers an AsdMnhpfcMessage. Any other response type throws
    // ClassCastException.
    AsdMnhpfcResponse resp = (AsdMnhpfcResponse)rsp;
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
    return new AsdMnhpfcMessage(this);
  }
  
  // This is the only model shown that overrides getResetId. It returns a fixed 12 regardless of
  // device state.
  @Override
  protected int getResetId()
  {
    return 12;
  }
}
