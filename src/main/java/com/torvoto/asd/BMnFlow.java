package com.torvoto.asd;

import com.torvoto.asd.component.BMnFlowEmsAv;
import com.torvoto.asd.component.BMnFlowEmsDv;
import com.torvoto.asd.component.BMnFlowOutAv;
import com.torvoto.asd.component.BMnFlowOutDv;
import com.torvoto.asd.enums.BAsdDegreeUnit;
import com.torvoto.asd.messages.AsdMessage;
import com.torvoto.asd.messages.AsdMnfloMessage;
import com.torvoto.asd.messages.AsdMnfloResponse;
import com.torvoto.asd.messages.AsdResponse;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * MNFLOW device with a visible degree-unit setting and four hidden points. Each response refreshes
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
    type = "BMnFlowEmsDv",
    defaultValue = "new BMnFlowEmsDv()",
    flags = Flags.HIDDEN
        ),
  @NiagaraProperty(
    name = "emsAv",
    type = "BMnFlowEmsAv",
    defaultValue = "new BMnFlowEmsAv()",
    flags = Flags.HIDDEN
        ),
  @NiagaraProperty(
    name = "outDv",
    type = "BMnFlowOutDv",
    defaultValue = "new BMnFlowOutDv()",
    flags = Flags.HIDDEN
        ),
  @NiagaraProperty(
    name = "outAv",
    type = "BMnFlowOutAv",
    defaultValue = "new BMnFlowOutAv()",
    flags = Flags.HIDDEN
        )
}
)

public class BMnFlow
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
  public static final Property emsDv = newProperty(Flags.HIDDEN, new BMnFlowEmsDv(), null);

  /**
   * Get the EMS DV Point property.
   * @return MNFLOW EMS DV Point
   * @see #emsDv
   */
  public BMnFlowEmsDv getEmsDv() {  return (BMnFlowEmsDv)get(emsDv); }

  /**
   * Set the EMS DV Point property.
   * @see #emsDv
   */
  public void setEmsDv(BMnFlowEmsDv v) {  set(emsDv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "EMS AV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the EMS AV Point property.
   * @see #getEmsAv
   * @see #setEmsAv
   */
  public static final Property emsAv = newProperty(Flags.HIDDEN, new BMnFlowEmsAv(), null);

  /**
   * Get the EMS AV Point property.
   * @return MNFLOW EMS AV Point
   * @see #emsAv
   */
  public BMnFlowEmsAv getEmsAv() {  return (BMnFlowEmsAv)get(emsAv); }

  /**
   * Set the EMS AV Point property.
   * @see #emsAv
   */
  public void setEmsAv(BMnFlowEmsAv v) {  set(emsAv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "OUT DV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the OUT DV Point property.
   * @see #getOutDv
   * @see #setOutDv
   */
  public static final Property outDv = newProperty(Flags.HIDDEN, new BMnFlowOutDv(), null);

  /**
   * Get the OUT DV Point property.
   * @return MNFLOW OUT DV Point
   * @see #outDv
   */
  public BMnFlowOutDv getOutDv() {  return (BMnFlowOutDv)get(outDv); }

  /**
   * Set the OUT DV Point property.
   * @see #outDv
   */
  public void setOutDv(BMnFlowOutDv v) {  set(outDv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "OUT AV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the OUT AV Point property.
   * @see #getOutAv
   * @see #setOutAv
   */
  public static final Property outAv = newProperty(Flags.HIDDEN, new BMnFlowOutAv(), null);

  /**
   * Get the OUT AV Point property.
   * @return MNFLOW OUT AV Point
   * @see #outAv
   */
  public BMnFlowOutAv getOutAv() {  return (BMnFlowOutAv)get(outAv); }

  /**
   * Set the OUT AV Point property.
   * @see #outAv
   */
  public void setOutAv(BMnFlowOutAv v) {  set(outAv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMnFlow.class);
  
  public BMnFlow()
  {
    // Every instance is fixed to device type 13.
    setDeviceType(13);
    // The inherited blocks and password slots are hidden for this model.
    setFlags(blocks, Flags.HIDDEN);
    setFlags(password, Flags.HIDDEN);
  }
  
  @Override
  protected void setValues(AsdResponse rsp)
  {
    // Assumes the response answers an AsdMnfloMessage. Any other response type throws
    // ClassCastException.
    AsdMnfloResponse resp = (AsdMnfloResponse)rsp;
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
    return new AsdMnfloMessage(this);
  }
}
