package com.torvoto.asd;

import com.torvoto.asd.component.BFlow2EmsAv;
import com.torvoto.asd.component.BFlow2EmsDv;
import com.torvoto.asd.component.BFlow2OutAv;
import com.torvoto.asd.component.BFlow2OutDv;
import com.torvoto.asd.messages.AsdFlo2Message;
import com.torvoto.asd.messages.AsdFlo2Response;
import com.torvoto.asd.messages.AsdMessage;
import com.torvoto.asd.messages.AsdResponse;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Flow2 device with four hidden point components. Each response refreshes only the two OUT points,
 * and the EMS points feed getEmsActionBit and isOccupied.
 */
@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty(
    name = "emsDv",
    type = "BFlow2EmsDv",
    defaultValue = "new BFlow2EmsDv()",
    flags = Flags.HIDDEN
        ),
  @NiagaraProperty(
    name = "emsAv",
    type = "BFlow2EmsAv",
    defaultValue = "new BFlow2EmsAv()",
    flags = Flags.HIDDEN
        ),
  @NiagaraProperty(
    name = "outDv",
    type = "BFlow2OutDv",
    defaultValue = "new BFlow2OutDv()",
    flags = Flags.HIDDEN
        ),
  @NiagaraProperty(
    name = "outAv",
    type = "BFlow2OutAv",
    defaultValue = "new BFlow2OutAv()",
    flags = Flags.HIDDEN
        )
}
)

public class BFlow2
  extends BAsdDevice
{
  ////////////////////////////////////////////////////////////////
  // Property "EMS DV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the EMS DV Point property.
   * @see #getEmsDv
   * @see #setEmsDv
   */
  public static final Property emsDv = newProperty(Flags.HIDDEN, new BFlow2EmsDv(), null);

  /**
   * Get the EMS DV Point property.
   * @return Flow2 EMS DV Point
   * @see #emsDv
   */
  public BFlow2EmsDv getEmsDv() {  return (BFlow2EmsDv)get(emsDv); }

  /**
   * Set the EMS DV Point property.
   * @see #emsDv
   */
  public void setEmsDv(BFlow2EmsDv v) {  set(emsDv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "EMS AV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the EMS AV Point property.
   * @see #getEmsAv
   * @see #setEmsAv
   */
  public static final Property emsAv = newProperty(Flags.HIDDEN, new BFlow2EmsAv(), null);

  /**
   * Get the EMS AV Point property.
   * @return Flow2 EMS AV Point
   * @see #emsAv
   */
  public BFlow2EmsAv getEmsAv() {  return (BFlow2EmsAv)get(emsAv); }

  /**
   * Set the EMS AV Point property.
   * @see #emsAv
   */
  public void setEmsAv(BFlow2EmsAv v) {  set(emsAv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "OUT DV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the OUT DV Point property.
   * @see #getOutDv
   * @see #setOutDv
   */
  public static final Property outDv = newProperty(Flags.HIDDEN, new BFlow2OutDv(), null);

  /**
   * Get the OUT DV Point property.
   * @return Flow2 OUT DV Point
   * @see #outDv
   */
  public BFlow2OutDv getOutDv() {  return (BFlow2OutDv)get(outDv); }

  /**
   * Set the OUT DV Point property.
   * @see #outDv
   */
  public void setOutDv(BFlow2OutDv v) {  set(outDv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "OUT AV Point"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the OUT AV Point property.
   * @see #getOutAv
   * @see #setOutAv
   */
  public static final Property outAv = newProperty(Flags.HIDDEN, new BFlow2OutAv(), null);

  /**
   * Get the OUT AV Point property.
   * @return Flow2 OUT AV Point
   * @see #outAv
   */
  public BFlow2OutAv getOutAv() {  return (BFlow2OutAv)get(outAv); }

  /**
   * Set the OUT AV Point property.
   * @see #outAv
   */
  public void setOutAv(BFlow2OutAv v) {  set(outAv, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFlow2.class);
    
  public BFlow2()
  {
    // Every instance is fixed to device type 9.
    setDeviceType(9);
    // The inherited blocks and password slots are hidden for this model.
    setFlags(blocks, Flags.HIDDEN);
    setFlags(password, Flags.HIDDEN);
  }
  
  @Override
  protected void setValues(AsdResponse rsp)
  {
    // Assumes the response answers an AsdFlo2Message. Any other response type throws
    // ClassCastException.
    AsdFlo2Response resp = (AsdFlo2Response)rsp;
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
    // A new message is built on every request from this device's current state.
    return new AsdFlo2Message(this);
  }
  
  // Returns the EMS DV action bits with bit 4 forced to the device's EMS state.
  public byte getEmsActionBit()
  {
    int i = 0;
    // Bit 4 follows the EMS state, the rest comes from the EMS DV point
    if (this.getEms())
    {
        // EMS on: bit 4 is set and OR-ed with the DV bits. With DV bits 0x03 the result is 0x13.
        i = (1 << 4);
        i = i | getEmsDv().getEmsActionBit();
    }
    else
    {
        // EMS off: ~(1 << 4) is 0xFFFFFFEF, so the AND clears only bit 4. With DV bits 0x13 the
        // result is 0x03.
        i = ((1 << 4) ^ 0xFFFFFFFF);
        i = i & getEmsDv().getEmsActionBit();
    }
    // Narrowing to byte keeps only the low 8 bits of the result.
    return (byte) i;
  }
  
  public boolean isOccupied()
  {
    // Occupied if any of the three sources is true. Evaluation stops at the first true value.
    boolean occ = getEmsDv().getEmsOccupied().getValue() ||
                  getEmsDv().getEmsMorningWarmup().getValue() ||
                  getOutAv().isOverride();
    return occ;
  }
}
