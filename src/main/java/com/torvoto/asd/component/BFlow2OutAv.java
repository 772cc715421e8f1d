package com.torvoto.asd.component;

import com.torvoto.asd.messages.AsdFlo2Response;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Niagara component that holds the analog readings and setpoints from one AsdFlo2Response, one
 * BStatusNumeric slot per value. Its discrete counterpart, BFlow2OutDv, takes the bits and
 * enumerations from the same response type.
 */
@NiagaraType
@NiagaraProperties({
    // All fifteen slots share the same type, default and flags. setOutputValue fills each of them
    // from a response field, so a slot added here stays at its default until a matching line is
    // added there.
    @NiagaraProperty(
        name = "zoneTemp",
        type = "BStatusNumeric",
        defaultValue = "new BStatusNumeric()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "ductTemp",
        type = "BStatusNumeric",
        defaultValue = "new BStatusNumeric()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "boxFlow",
        type = "BStatusNumeric",
        defaultValue = "new BStatusNumeric()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "damperPosition",
        type = "BStatusNumeric",
        defaultValue = "new BStatusNumeric()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "pctAuxFlow",
        type = "BStatusNumeric",
        defaultValue = "new BStatusNumeric()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "ao",
        type = "BStatusNumeric",
        defaultValue = "new BStatusNumeric()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "coolSetpt",
        type = "BStatusNumeric",
        defaultValue = "new BStatusNumeric()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "heatSetp",
        type = "BStatusNumeric",
        defaultValue = "new BStatusNumeric()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "fanSetpt",
        type = "BStatusNumeric",
        defaultValue = "new BStatusNumeric()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "maxFlow",
        type = "BStatusNumeric",
        defaultValue = "new BStatusNumeric()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "minFlow",
        type = "BStatusNumeric",
        defaultValue = "new BStatusNumeric()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "flowSetpt",
        type = "BStatusNumeric",
        defaultValue = "new BStatusNumeric()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "remoteSetpt",
        type = "BStatusNumeric",
        defaultValue = "new BStatusNumeric()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "overrideTime",
        type = "BStatusNumeric",
        defaultValue = "new BStatusNumeric()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "velocityPress",
        type = "BStatusNumeric",
        defaultValue = "new BStatusNumeric()",
        flags = 2
    )
})
public class BFlow2OutAv
        extends BAsdControl
{

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "zoneTemp"

  /**
   * Slot for the {@code zoneTemp} property.
   * @see #getZoneTemp
   * @see #setZoneTemp
   */
  public static final Property zoneTemp = newProperty(2, new BStatusNumeric(), null);
  
  /**
   * Get the {@code zoneTemp} property.
   * @see #zoneTemp
   */
  public BStatusNumeric getZoneTemp() { return (BStatusNumeric)get(zoneTemp); }
  
  /**
   * Set the {@code zoneTemp} property.
   * @see #zoneTemp
   */
  public void setZoneTemp(BStatusNumeric v) { set(zoneTemp, v, null); }

  //endregion Property "zoneTemp"

  //region Property "ductTemp"

  /**
   * Slot for the {@code ductTemp} property.
   * @see #getDuctTemp
   * @see #setDuctTemp
   */
  public static final Property ductTemp = newProperty(2, new BStatusNumeric(), null);
  
  /**
   * Get the {@code ductTemp} property.
   * @see #ductTemp
   */
  public BStatusNumeric getDuctTemp() { return (BStatusNumeric)get(ductTemp); }
  
  /**
   * Set the {@code ductTemp} property.
   * @see #ductTemp
   */
  public void setDuctTemp(BStatusNumeric v) { set(ductTemp, v, null); }

  //endregion Property "ductTemp"

  //region Property "boxFlow"

  /**
   * Slot for the {@code boxFlow} property.
   * @see #getBoxFlow
   * @see #setBoxFlow
   */
  public static final Property boxFlow = newProperty(2, new BStatusNumeric(), null);
  
  /**
   * Get the {@code boxFlow} property.
   * @see #boxFlow
   */
  public BStatusNumeric getBoxFlow() { return (BStatusNumeric)get(boxFlow); }
  
  /**
   * Set the {@code boxFlow} property.
   * @see #boxFlow
   */
  public void setBoxFlow(BStatusNumeric v) { set(boxFlow, v, null); }

  //endregion Property "boxFlow"

  //region Property "damperPosition"

  /**
   * Slot for the {@code damperPosition} property.
   * @see #getDamperPosition
   * @see #setDamperPosition
   */
  public static final Property damperPosition = newProperty(2, new BStatusNumeric(), null);
  
  /**
   * Get the {@code damperPosition} property.
   * @see #damperPosition
   */
  public BStatusNumeric getDamperPosition() { return (BStatusNumeric)get(damperPosition); }
  
  /**
   * Set the {@code damperPosition} property.
   * @see #damperPosition
   */
  public void setDamperPosition(BStatusNumeric v) { set(damperPosition, v, null); }

  //endregion Property "damperPosition"

  //region Property "pctAuxFlow"

  /**
   * Slot for the {@code pctAuxFlow} property.
   * @see #getPctAuxFlow
   * @see #setPctAuxFlow
   */
  public static final Property pctAuxFlow = newProperty(2, new BStatusNumeric(), null);
  
  /**
   * Get the {@code pctAuxFlow} property.
   * @see #pctAuxFlow
   */
  public BStatusNumeric getPctAuxFlow() { return (BStatusNumeric)get(pctAuxFlow); }
  
  /**
   * Set the {@code pctAuxFlow} property.
   * @see #pctAuxFlow
   */
  public void setPctAuxFlow(BStatusNumeric v) { set(pctAuxFlow, v, null); }

  //endregion Property "pctAuxFlow"

  //region Property "ao"

  /**
   * Slot for the {@code ao} property.
   * @see #getAo
   * @see #setAo
   */
  public static final Property ao = newProperty(2, new BStatusNumeric(), null);
  
  /**
   * Get the {@code ao} property.
   * @see #ao
   */
  public BStatusNumeric getAo() { return (BStatusNumeric)get(ao); }
  
  /**
   * Set the {@code ao} property.
   * @see #ao
   */
  public void setAo(BStatusNumeric v) { set(ao, v, null); }

  //endregion Property "ao"

  //region Property "coolSetpt"

  /**
   * Slot for the {@code coolSetpt} property.
   * @see #getCoolSetpt
   * @see #setCoolSetpt
   */
  public static final Property coolSetpt = newProperty(2, new BStatusNumeric(), null);
  
  /**
   * Get the {@code coolSetpt} property.
   * @see #coolSetpt
   */
  public BStatusNumeric getCoolSetpt() { return (BStatusNumeric)get(coolSetpt); }
  
  /**
   * Set the {@code coolSetpt} property.
   * @see #coolSetpt
   */
  public void setCoolSetpt(BStatusNumeric v) { set(coolSetpt, v, null); }

  //endregion Property "coolSetpt"

  //region Property "heatSetp"

  /**
   * Slot for the {@code heatSetp} property.
   * @see #getHeatSetp
   * @see #setHeatSetp
   */
  public static final Property heatSetp = newProperty(2, new BStatusNumeric(), null);
  
  /**
   * Get the {@code heatSetp} property.
   * @see #heatSetp
   */
  public BStatusNumeric getHeatSetp() { return (BStatusNumeric)get(heatSetp); }
  
  /**
   * Set the {@code heatSetp} property.
   * @see #heatSetp
   */
  public void setHeatSetp(BStatusNumeric v) { set(heatSetp, v, null); }

  //endregion Property "heatSetp"

  //region Property "fanSetpt"

  /**
   * Slot for the {@code fanSetpt} property.
   * @see #getFanSetpt
   * @see #setFanSetpt
   */
  public static final Property fanSetpt = newProperty(2, new BStatusNumeric(), null);
  
  /**
   * Get the {@code fanSetpt} property.
   * @see #fanSetpt
   */
  public BStatusNumeric getFanSetpt() { return (BStatusNumeric)get(fanSetpt); }
  
  /**
   * Set the {@code fanSetpt} property.
   * @see #fanSetpt
   */
  public void setFanSetpt(BStatusNumeric v) { set(fanSetpt, v, null); }

  //endregion Property "fanSetpt"

  //region Property "maxFlow"

  /**
   * Slot for the {@code maxFlow} property.
   * @see #getMaxFlow
   * @see #setMaxFlow
   */
  public static final Property maxFlow = newProperty(2, new BStatusNumeric(), null);
  
  /**
   * Get the {@code maxFlow} property.
   * @see #maxFlow
   */
  public BStatusNumeric getMaxFlow() { return (BStatusNumeric)get(maxFlow); }
  
  /**
   * Set the {@code maxFlow} property.
   * @see #maxFlow
   */
  public void setMaxFlow(BStatusNumeric v) { set(maxFlow, v, null); }

  //endregion Property "maxFlow"

  //region Property "minFlow"

  /**
   * Slot for the {@code minFlow} property.
   * @see #getMinFlow
   * @see #setMinFlow
   */
  public static final Property minFlow = newProperty(2, new BStatusNumeric(), null);
  
  /**
   * Get the {@code minFlow} property.
   * @see #minFlow
   */
  public BStatusNumeric getMinFlow() { return (BStatusNumeric)get(minFlow); }
  
  /**
   * Set the {@code minFlow} property.
   * @see #minFlow
   */
  public void setMinFlow(BStatusNumeric v) { set(minFlow, v, null); }

  //endregion Property "minFlow"

  //region Property "flowSetpt"

  /**
   * Slot for the {@code flowSetpt} property.
   * @see #getFlowSetpt
   * @see #setFlowSetpt
   */
  public static final Property flowSetpt = newProperty(2, new BStatusNumeric(), null);
  
  /**
   * Get the {@code flowSetpt} property.
   * @see #flowSetpt
   */
  public BStatusNumeric getFlowSetpt() { return (BStatusNumeric)get(flowSetpt); }
  
  /**
   * Set the {@code flowSetpt} property.
   * @see #flowSetpt
   */
  public void setFlowSetpt(BStatusNumeric v) { set(flowSetpt, v, null); }

  //endregion Property "flowSetpt"

  //region Property "remoteSetpt"

  /**
   * Slot for the {@code remoteSetpt} property.
   * @see #getRemoteSetpt
   * @see #setRemoteSetpt
   */
  public static final Property remoteSetpt = newProperty(2, new BStatusNumeric(), null);
  
  /**
   * Get the {@code remoteSetpt} property.
   * @see #remoteSetpt
   */
  public BStatusNumeric getRemoteSetpt() { return (BStatusNumeric)get(remoteSetpt); }
  
  /**
   * Set the {@code remoteSetpt} property.
   * @see #remoteSetpt
   */
  public void setRemoteSetpt(BStatusNumeric v) { set(remoteSetpt, v, null); }

  //endregion Property "remoteSetpt"

  //region Property "overrideTime"

  /**
   * Slot for the {@code overrideTime} property.
   * @see #getOverrideTime
   * @see #setOverrideTime
   */
  public static final Property overrideTime = newProperty(2, new BStatusNumeric(), null);
  
  /**
   * Get the {@code overrideTime} property.
   * @see #overrideTime
   */
  public BStatusNumeric getOverrideTime() { return (BStatusNumeric)get(overrideTime); }
  
  /**
   * Set the {@code overrideTime} property.
   * @see #overrideTime
   */
  public void setOverrideTime(BStatusNumeric v) { set(overrideTime, v, null); }

  //endregion Property "overrideTime"

  //region Property "velocityPress"

  /**
   * Slot for the {@code velocityPress} property.
   * @see #getVelocityPress
   * @see #setVelocityPress
   */
  public static final Property velocityPress = newProperty(2, new BStatusNumeric(), null);
  
  /**
   * Get the {@code velocityPress} property.
   * @see #velocityPress
   */
  public BStatusNumeric getVelocityPress() { return (BStatusNumeric)get(velocityPress); }
  
  /**
   * Set the {@code velocityPress} property.
   * @see #velocityPress
   */
  public void setVelocityPress(BStatusNumeric v) { set(velocityPress, v, null); }

  //endregion Property "velocityPress"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  // Sys.loadType must be given this class itself, and TYPE must stay paired with getType, or the
  // component registers under the wrong type.
  public static final Type TYPE = Sys.loadType(BFlow2OutAv.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  public boolean isOverride(){
    // Only a strictly positive overrideTime counts as an override. Zero, negative values and NaN
    // all give false, since any comparison with NaN is false. The value is whatever setOutputValue
    // last copied from resp.overrideTime.
    return this.getOverrideTime().getValue() > 0;
  }

  // Copies every analog field of one response into the matching slot. Each call writes into the
  // BStatusNumeric already held by the slot rather than replacing it, and only the numeric value
  // changes. The status on each point is left as it was, so this method never marks a point as
  // good or bad. A null resp throws on the first line, before any slot is written. An exception
  // partway through leaves the earlier slots updated and the later ones unchanged.
  public void setOutputValue(AsdFlo2Response resp){
    getZoneTemp().setValue(resp.zoneTemp);
    getDuctTemp().setValue(resp.ductTemp);
    getBoxFlow().setValue(resp.boxFlow);
    getDamperPosition().setValue(resp.damperPosition);
    // The slot and field names differ here: pctAuxFlow is fed from resp.auxActuator. Keep this
    // pairing if either name changes.
    getPctAuxFlow().setValue(resp.auxActuator);
    getAo().setValue(resp.ao);
    getCoolSetpt().setValue(resp.coolSetpoint);
    // heatSetp takes resp.heatSetpoint, which is spelled differently from the slot.
    getHeatSetp().setValue(resp.heatSetpoint);
    getFanSetpt().setValue(resp.fanSetpoint);
    getMaxFlow().setValue(resp.maxFlow);
    getMinFlow().setValue(resp.minFlow);
    getFlowSetpt().setValue(resp.flowSetpt);
    getRemoteSetpt().setValue(resp.remoteSetpt);
    // This value drives isOverride. A value above zero makes isOverride return true until a later
    // response writes zero or less.
    getOverrideTime().setValue(resp.overrideTime);
    // velocityPress takes resp.velocityPressure, which is spelled differently from the slot.
    getVelocityPress().setValue(resp.velocityPressure);
  }
  
  
}
