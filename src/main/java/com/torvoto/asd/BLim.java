package com.torvoto.asd;

import com.torvoto.asd.component.BLimEmsAv;
import com.torvoto.asd.component.BLimEmsDv;
import com.torvoto.asd.component.BLimOv;
import com.torvoto.asd.component.BLimRo24;
import com.torvoto.asd.component.BLimRo48;
import com.torvoto.asd.component.BLimWinAv;
import com.torvoto.asd.component.BLimWinDv;
import com.torvoto.asd.messages.AsdLimMessage;
import com.torvoto.asd.messages.AsdLimResponse;
import com.torvoto.asd.messages.AsdMessage;
import com.torvoto.asd.messages.AsdResponse;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Limit device with one visible setting, emsAnalog, and seven hidden point components. Each
 * response refreshes five of them; the two EMS points are not updated in setValues.
 */
@NiagaraType
@NiagaraProperties(
{
  // emsAnalog is user-visible and displayed with ON/OFF labels. The default false shows as OFF.
  @NiagaraProperty(
    name = "emsAnalog",
    type = "boolean",
    defaultValue = "false",
    facets = @Facet("BFacets.makeBoolean(\"ON\", \"OFF\")")
        ),
  @NiagaraProperty(
    name = "emsDv",
    type = "BLimEmsDv",
    defaultValue = "new BLimEmsDv()",
    flags = Flags.HIDDEN
        ),
  @NiagaraProperty(
    name = "emsAv",
    type = "BLimEmsAv",
    defaultValue = "new BLimEmsAv()",
    flags = Flags.HIDDEN
        ),
  @NiagaraProperty(
    name = "ro24",
    type = "BLimRo24",
    defaultValue = "new BLimRo24()",
    flags = Flags.HIDDEN
        ),
  @NiagaraProperty(
    name = "ro48",
    type = "BLimRo48",
    defaultValue = "new BLimRo48()",
    flags = Flags.HIDDEN
        ),
  @NiagaraProperty(
    name = "winDv",
    type = "BLimWinDv",
    defaultValue = "new BLimWinDv()",
    flags = Flags.HIDDEN
        ),
  @NiagaraProperty(
    name = "winAv",
    type = "BLimWinAv",
    defaultValue = "new BLimWinAv()",
    flags = Flags.HIDDEN
        ),
  @NiagaraProperty(
    name = "ov",
    type = "BLimOv",
    defaultValue = "new BLimOv()",
    flags = Flags.HIDDEN
        )
}
)

public class BLim
  extends BAsdDevice
{
  ////////////////////////////////////////////////////////////////
  // Property "EMS Analog"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the EMS output type
   * @see #getEmsAnalog
   * @see #setEmsAnalog
   */
  public static final Property emsAnalog = newProperty(0, false, BFacets.makeBoolean("ON", "OFF"));

  /**
   * Get the EMS output type
   * @return Limit EMS output type
   * @see #emsAnalog
   */
  public boolean getEmsAnalog() {  return getBoolean(emsAnalog); }

  /**
   * Set the EMS output type
   * @see #emsAnalog
   */
  public void setEmsAnalog(boolean v) {  setBoolean(emsAnalog, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "EMS DV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the EMS DV Point property.
   * @see #getEmsDv
   * @see #setEmsDv
   */
  public static final Property emsDv = newProperty(Flags.HIDDEN, new BLimEmsDv(), null);

  /**
   * Get the EMS DV Point property.
   * @return Limit EMS DV Point
   * @see #emsDv
   */
  public BLimEmsDv getEmsDv() {  return (BLimEmsDv)get(emsDv); }

  /**
   * Set the EMS DV Point property.
   * @see #emsDv
   */
  public void setEmsDv(BLimEmsDv v) {  set(emsDv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "EMS AV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the EMS AV Point property.
   * @see #getEmsAv
   * @see #setEmsAv
   */
  public static final Property emsAv = newProperty(Flags.HIDDEN, new BLimEmsAv(), null);

  /**
   * Get the EMS AV Point property.
   * @return Limit EMS AV Point
   * @see #emsAv
   */
  public BLimEmsAv getEmsAv() {  return (BLimEmsAv)get(emsAv); }

  /**
   * Set the EMS AV Point property.
   * @see #emsAv
   */
  public void setEmsAv(BLimEmsAv v) {  set(emsAv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "RO 24 Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the RO 24 Point property.
   * @see #getRo24
   * @see #setRo24
   */
  public static final Property ro24 = newProperty(Flags.HIDDEN, new BLimRo24(), null);

  /**
   * Get the RO 24 Point property.
   * @return Limit RO1 (24) Point
   * @see #ro24
   */
  public BLimRo24 getRo24() {  return (BLimRo24)get(ro24); }

  /**
   * Set the RO 24 Point property.
   * @see #ro24
   */
  public void setRo24(BLimRo24 v) {  set(ro24, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "RO 48 Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the RO 48 Point property.
   * @see #getRo48
   * @see #setRo48
   */
  public static final Property ro48 = newProperty(Flags.HIDDEN, new BLimRo48(), null);

  /**
   * Get the RO 48 Point property.
   * @return Limit RO2 (48) Point
   * @see #ro48
   */
  public BLimRo48 getRo48() {  return (BLimRo48)get(ro48); }

  /**
   * Set the RO 48 Point property.
   * @see #ro48
   */
  public void setRo48(BLimRo48 v) {  set(ro48, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "Window DV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the Window DV Point property.
   * @see #getWinDv
   * @see #setWinDv
   */
  public static final Property winDv = newProperty(Flags.HIDDEN, new BLimWinDv(), null);

  /**
   * Get the Window DV Point property.
   * @return Limit Window DV Point
   * @see #winDv
   */
  public BLimWinDv getWinDv() {  return (BLimWinDv)get(winDv); }

  /**
   * Set the Window DV Point property.
   * @see #winDv
   */
  public void setWinDv(BLimWinDv v) {  set(winDv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "Window AV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the Window AV Point property.
   * @see #getWinAv
   * @see #setWinAv
   */
  public static final Property winAv = newProperty(Flags.HIDDEN, new BLimWinAv(), null);

  /**
   * Get the Window AV Point property.
   * @return Limit Window AV Point
   * @see #winAv
   */
  public BLimWinAv getWinAv() {  return (BLimWinAv)get(winAv); }

  /**
   * Set the Window AV Point property.
   * @see #winAv
   */
  public void setWinAv(BLimWinAv v) {  set(winAv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "OV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the OV Point property.
   * @see #getOv
   * @see #setOv
   */
  public static final Property ov = newProperty(Flags.HIDDEN, new BLimOv(), null);

  /**
   * Get the OV Point property.
   * @return Limit OV Point
   * @see #ov
   */
  public BLimOv getOv() {  return (BLimOv)get(ov); }

  /**
   * Set the OV Point property.
   * @see #ov
   */
  public void setOv(BLimOv v) {  set(ov, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLim.class);
  
  public BLim()
  {
    // Every instance is fixed to device type 10. Unlike the Flow2 and MN models, blocks and
    // password are left visible.
    setDeviceType(10);
  }
  
  @Override
  protected void setValues(AsdResponse rsp)
  {
    // Assumes the response answers an AsdLimMessage. Any other response type throws
    // ClassCastException.
    AsdLimResponse resp = (AsdLimResponse)rsp;
    // The window, OV and RO points are all set from the same response in this order, before
    // proxies are refreshed.
    getWinDv().setOutputValue(resp);
    getWinAv().setOutputValue(resp);
    getOv().setOutputValue(resp);
    getRo24().setOutputValue(resp);
    getRo48().setOutputValue(resp);
    // Proxies are refreshed only once all five output points are updated.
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
    // emsAnalog.
    return new AsdLimMessage(this);
  }
}
