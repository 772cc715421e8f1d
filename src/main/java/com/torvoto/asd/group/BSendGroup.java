package com.torvoto.asd.group;

import com.torvoto.asd.BAsdDevice;
import com.torvoto.asd.BAsdGroup;
import com.torvoto.asd.BAsdNetwork;
import com.torvoto.asd.component.BAsdControl;
import com.torvoto.asd.enums.BAsdGroupDeviceType;
import com.torvoto.asd.messages.AsdSendGroupMessage;
import com.torvoto.asd.util.AsdUtil;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Group sender for the ASD network. sendMessage sends the group message with this component's
 * inputs at most once per updateTime, and only while both this component and its parent group are
 * enabled.
 */
@NiagaraType
/**
 ASD Send Group Object 
 */
@NiagaraProperties({
  // The facets here constrain only editing. groupNumber is limited to 0..255, and updateTime runs
  // from 120000 ms (2 minutes) up to one hour, with the default set at the minimum.
  @NiagaraProperty(
    name = "enabled",
    type = "boolean",
    defaultValue = "false",
    flags = 64
  ),
  @NiagaraProperty(
    name = "sendGroupDeviceType",
    type = "BAsdGroupDeviceType",
    defaultValue = "BAsdGroupDeviceType.zone2"
  ),
  @NiagaraProperty(
    name = "groupNumber",
    type = "int",
    defaultValue = "0",
    facets = @Facet( "BFacets.makeInt(0, 255)" )
  ),
  @NiagaraProperty(
    name = "updateTime",
    type = "BRelTime",
    defaultValue = "BRelTime.make(120000L)",
    facets = @Facet( "BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, BFacets.MIN, BRelTime.make(120000L), BFacets.MAX, BRelTime.HOUR)" )
  ),
  @NiagaraProperty(
    name = "highPriority",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean()"
  ),
  @NiagaraProperty(
    name = "mbxInput",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean(true, BStatus.nullStatus )"
  ),
  @NiagaraProperty(
    name = "emsDv1",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean( false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv2",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean( false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv3",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean( false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv4",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean( false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv5",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean( false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv6",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean( false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv7",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean( false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsDv8",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean( false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsMf1",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean( false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsMf2",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean( false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsMf3",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean( false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsMf4",
    type = "BStatusBoolean",
    defaultValue = "new BStatusBoolean( false, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsAv1",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric( 0.0, BStatus.nullStatus )",
    flags = 64
  ),
  @NiagaraProperty(
    name = "emsAv2",
    type = "BStatusNumeric",
    defaultValue = "new BStatusNumeric( 0.0, BStatus.nullStatus )",
    flags = 64
  )
})
@NiagaraAction(
  name = "broadcast"
)

public class BSendGroup extends BAsdControl {

////////////////////////////////////////////////////////////////
// Property "enabled"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code enabled} property.
   * @see #getEnabled
   * @see #setEnabled
   */
  public static final Property enabled = newProperty(64, false, null);

  /**
   * Get the {@code enabled} property.
   * @see #enabled
   */
  public boolean getEnabled() { return getBoolean(enabled); }

  /**
   * Set the {@code enabled} property.
   * @see #enabled
   */
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

////////////////////////////////////////////////////////////////
// Property "sendGroupDeviceType"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code sendGroupDeviceType} property.
   * 设备类型，默认zone2
   * @see #getSendGroupDeviceType
   * @see #setSendGroupDeviceType
   */
  public static final Property sendGroupDeviceType = newProperty(0, BAsdGroupDeviceType.zone2, null);

  /**
   * Get the {@code sendGroupDeviceType} property.
   * @see #sendGroupDeviceType
   */
  public BAsdGroupDeviceType getSendGroupDeviceType() { return (BAsdGroupDeviceType)get(sendGroupDeviceType); }

  /**
   * Set the {@code sendGroupDeviceType} property.
   * @see #sendGroupDeviceType
   */
  public void setSendGroupDeviceType(BAsdGroupDeviceType v) { set(sendGroupDeviceType, v, null); }

////////////////////////////////////////////////////////////////
// Property "groupNumber"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code groupNumber} property.
   * 组号，最小0，最大255
   * @see #getGroupNumber
   * @see #setGroupNumber
   */
  public static final Property groupNumber = newProperty(0, 0, BFacets.makeInt(0, 255));

  /**
   * Get the {@code groupNumber} property.
   * @see #groupNumber
   */
  public int getGroupNumber() { return getInt(groupNumber); }

  /**
   * Set the {@code groupNumber} property.
   * @see #groupNumber
   */
  public void setGroupNumber(int v) { setInt(groupNumber, v, null); }

////////////////////////////////////////////////////////////////
// Property "updateTime"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code updateTime} property.
   * 每次广播的间隔时间
   * @see #getUpdateTime
   * @see #setUpdateTime
   */
  public static final Property updateTime = newProperty(0, BRelTime.make(120000L), BFacets.make("showMilliseconds", BBoolean.TRUE, "min", BRelTime.make(120000L), "max", BRelTime.HOUR));

  /**
   * Get the {@code updateTime} property.
   * @see #updateTime
   */
  public BRelTime getUpdateTime() { return (BRelTime)get(updateTime); }

  /**
   * Set the {@code updateTime} property.
   * @see #updateTime
   */
  public void setUpdateTime(BRelTime v) { set(updateTime, v, null); }

////////////////////////////////////////////////////////////////
// Property "highPriority"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code highPriority} property.
   * @see #getHighPriority
   * @see #setHighPriority
   */
  public static final Property highPriority = newProperty(0, new BStatusBoolean(), null);

  /**
   * Get the {@code highPriority} property.
   * @see #highPriority
   */
  public BStatusBoolean getHighPriority() { return (BStatusBoolean)get(highPriority); }

  /**
   * Set the {@code highPriority} property.
   * @see #highPriority
   */
  public void setHighPriority(BStatusBoolean v) { set(highPriority, v, null); }

////////////////////////////////////////////////////////////////
// Property "mbxInput"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code mbxInput} property.
   * @see #getMbxInput
   * @see #setMbxInput
   */
  public static final Property mbxInput = newProperty(0, new BStatusBoolean(true, BStatus.nullStatus ), null);

  /**
   * Get the {@code mbxInput} property.
   * @see #mbxInput
   */
  public BStatusBoolean getMbxInput() { return (BStatusBoolean)get(mbxInput); }

  /**
   * Set the {@code mbxInput} property.
   * @see #mbxInput
   */
  public void setMbxInput(BStatusBoolean v) { set(mbxInput, v, null); }

////////////////////////////////////////////////////////////////
// Property "emsDv1"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code emsDv1} property.
   * @see #getEmsDv1
   * @see #setEmsDv1
   */
  public static final Property emsDv1 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null);

  /**
   * Get the {@code emsDv1} property.
   * @see #emsDv1
   */
  public BStatusBoolean getEmsDv1() { return (BStatusBoolean)get(emsDv1); }

  /**
   * Set the {@code emsDv1} property.
   * @see #emsDv1
   */
  public void setEmsDv1(BStatusBoolean v) { set(emsDv1, v, null); }

////////////////////////////////////////////////////////////////
// Property "emsDv2"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code emsDv2} property.
   * @see #getEmsDv2
   * @see #setEmsDv2
   */
  public static final Property emsDv2 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null);

  /**
   * Get the {@code emsDv2} property.
   * @see #emsDv2
   */
  public BStatusBoolean getEmsDv2() { return (BStatusBoolean)get(emsDv2); }

  /**
   * Set the {@code emsDv2} property.
   * @see #emsDv2
   */
  public void setEmsDv2(BStatusBoolean v) { set(emsDv2, v, null); }

////////////////////////////////////////////////////////////////
// Property "emsDv3"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code emsDv3} property.
   * @see #getEmsDv3
   * @see #setEmsDv3
   */
  public static final Property emsDv3 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null);

  /**
   * Get the {@code emsDv3} property.
   * @see #emsDv3
   */
  public BStatusBoolean getEmsDv3() { return (BStatusBoolean)get(emsDv3); }

  /**
   * Set the {@code emsDv3} property.
   * @see #emsDv3
   */
  public void setEmsDv3(BStatusBoolean v) { set(emsDv3, v, null); }

////////////////////////////////////////////////////////////////
// Property "emsDv4"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code emsDv4} property.
   * @see #getEmsDv4
   * @see #setEmsDv4
   */
  public static final Property emsDv4 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null);

  /**
   * Get the {@code emsDv4} property.
   * @see #emsDv4
   */
  public BStatusBoolean getEmsDv4() { return (BStatusBoolean)get(emsDv4); }

  /**
   * Set the {@code emsDv4} property.
   * @see #emsDv4
   */
  public void setEmsDv4(BStatusBoolean v) { set(emsDv4, v, null); }

////////////////////////////////////////////////////////////////
// Property "emsDv5"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code emsDv5} property.
   * @see #getEmsDv5
   * @see #setEmsDv5
   */
  public static final Property emsDv5 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null);

  /**
   * Get the {@code emsDv5} property.
   * @see #emsDv5
   */
  public BStatusBoolean getEmsDv5() { return (BStatusBoolean)get(emsDv5); }

  /**
   * Set the {@code emsDv5} property.
   * @see #emsDv5
   */
  public void setEmsDv5(BStatusBoolean v) { set(emsDv5, v, null); }

////////////////////////////////////////////////////////////////
// Property "emsDv6"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code emsDv6} property.
   * @see #getEmsDv6
   * @see #setEmsDv6
   */
  public static final Property emsDv6 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null);

  /**
   * Get the {@code emsDv6} property.
   * @see #emsDv6
   */
  public BStatusBoolean getEmsDv6() { return (BStatusBoolean)get(emsDv6); }

  /**
   * Set the {@code emsDv6} property.
   * @see #emsDv6
   */
  public void setEmsDv6(BStatusBoolean v) { set(emsDv6, v, null); }

////////////////////////////////////////////////////////////////
// Property "emsDv7"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code emsDv7} property.
   * @see #getEmsDv7
   * @see #setEmsDv7
   */
  public static final Property emsDv7 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null);

  /**
   * Get the {@code emsDv7} property.
   * @see #emsDv7
   */
  public BStatusBoolean getEmsDv7() { return (BStatusBoolean)get(emsDv7); }

  /**
   * Set the {@code emsDv7} property.
   * @see #emsDv7
   */
  public void setEmsDv7(BStatusBoolean v) { set(emsDv7, v, null); }

////////////////////////////////////////////////////////////////
// Property "emsDv8"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code emsDv8} property.
   * @see #getEmsDv8
   * @see #setEmsDv8
   */
  public static final Property emsDv8 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null);

  /**
   * Get the {@code emsDv8} property.
   * @see #emsDv8
   */
  public BStatusBoolean getEmsDv8() { return (BStatusBoolean)get(emsDv8); }

  /**
   * Set the {@code emsDv8} property.
   * @see #emsDv8
   */
  public void setEmsDv8(BStatusBoolean v) { set(emsDv8, v, null); }

////////////////////////////////////////////////////////////////
// Property "emsMf1"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code emsMf1} property.
   * @see #getEmsMf1
   * @see #setEmsMf1
   */
  public static final Property emsMf1 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null);

  /**
   * Get the {@code emsMf1} property.
   * @see #emsMf1
   */
  public BStatusBoolean getEmsMf1() { return (BStatusBoolean)get(emsMf1); }

  /**
   * Set the {@code emsMf1} property.
   * @see #emsMf1
   */
  public void setEmsMf1(BStatusBoolean v) { set(emsMf1, v, null); }

////////////////////////////////////////////////////////////////
// Property "emsMf2"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code emsMf2} property.
   * @see #getEmsMf2
   * @see #setEmsMf2
   */
  public static final Property emsMf2 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null);

  /**
   * Get the {@code emsMf2} property.
   * @see #emsMf2
   */
  public BStatusBoolean getEmsMf2() { return (BStatusBoolean)get(emsMf2); }

  /**
   * Set the {@code emsMf2} property.
   * @see #emsMf2
   */
  public void setEmsMf2(BStatusBoolean v) { set(emsMf2, v, null); }

////////////////////////////////////////////////////////////////
// Property "emsMf3"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code emsMf3} property.
   * @see #getEmsMf3
   * @see #setEmsMf3
   */
  public static final Property emsMf3 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null);

  /**
   * Get the {@code emsMf3} property.
   * @see #emsMf3
   */
  public BStatusBoolean getEmsMf3() { return (BStatusBoolean)get(emsMf3); }

  /**
   * Set the {@code emsMf3} property.
   * @see #emsMf3
   */
  public void setEmsMf3(BStatusBoolean v) { set(emsMf3, v, null); }

////////////////////////////////////////////////////////////////
// Property "emsMf4"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code emsMf4} property.
   * @see #getEmsMf4
   * @see #setEmsMf4
   */
  public static final Property emsMf4 = newProperty(64, new BStatusBoolean( false, BStatus.nullStatus ), null);

  /**
   * Get the {@code emsMf4} property.
   * @see #emsMf4
   */
  public BStatusBoolean getEmsMf4() { return (BStatusBoolean)get(emsMf4); }

  /**
   * Set the {@code emsMf4} property.
   * @see #emsMf4
   */
  public void setEmsMf4(BStatusBoolean v) { set(emsMf4, v, null); }

////////////////////////////////////////////////////////////////
// Property "emsAv1"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code emsAv1} property.
   * @see #getEmsAv1
   * @see #setEmsAv1
   */
  public static final Property emsAv1 = newProperty(64, new BStatusNumeric( 0.0, BStatus.nullStatus ), null);

  /**
   * Get the {@code emsAv1} property.
   * @see #emsAv1
   */
  public BStatusNumeric getEmsAv1() { return (BStatusNumeric)get(emsAv1); }

  /**
   * Set the {@code emsAv1} property.
   * @see #emsAv1
   */
  public void setEmsAv1(BStatusNumeric v) { set(emsAv1, v, null); }

////////////////////////////////////////////////////////////////
// Property "emsAv2"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code emsAv2} property.
   * @see #getEmsAv2
   * @see #setEmsAv2
   */
  public static final Property emsAv2 = newProperty(64, new BStatusNumeric( 0.0, BStatus.nullStatus ), null);

  /**
   * Get the {@code emsAv2} property.
   * @see #emsAv2
   */
  public BStatusNumeric getEmsAv2() { return (BStatusNumeric)get(emsAv2); }

  /**
   * Set the {@code emsAv2} property.
   * @see #emsAv2
   */
  public void setEmsAv2(BStatusNumeric v) { set(emsAv2, v, null); }

////////////////////////////////////////////////////////////////
// Action "broadcast"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code broadcast} action.
   * @see #broadcast()
   */
  public static final Action broadcast = newAction(0, null);

  /**
   * Invoke the {@code broadcast} action.
   * @see #broadcast
   */
  public void broadcast() { invoke(broadcast, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSendGroup.class);

  // Returns null while the component has no parent. Note that sendMessage calls this outside its
  // try block.
  public BAsdGroup getGroup() {
    return (BAsdGroup) getParent();
  }

  // Returns a mask of the emsDv inputs whose status is not valid, with bit 0 for emsDv1. Example:
  // if only emsDv2 and emsDv8 are not valid, the mask is 0b10000010 = 130.
  public int getEmsDvState() {
    // getEmsDv is called here only for its side effect: it rebuilds dvState from the current emsDv
    // statuses before the mask is returned.
    getEmsDv();
    return dvState;
  }

  // Packs the values of emsDv1..emsDv8 into bits 0..7, with emsDv1 in bit 0, and refreshes dvState
  // in the same pass. Example: emsDv1 and emsDv3 true with the rest false gives 0b101 = 5. Bits
  // above 7 are never set.
  public int getEmsDv() {
    for (int i = 0; i < 8; i++) {
      switch (i) {
        case 0:
          setDv(getEmsDv1(), 0);
          break;
        case 1:
          setDv(getEmsDv2(), 1);
          break;
        case 2:
          setDv(getEmsDv3(), 2);
          break;
        case 3:
          setDv(getEmsDv4(), 3);
          break;
        case 4:
          setDv(getEmsDv5(), 4);
          break;
        case 5:
          setDv(getEmsDv6(), 5);
          break;
        case 6:
          setDv(getEmsDv7(), 6);
          break;
        case 7:
          setDv(getEmsDv8(), 7);
          break;
      }
    }
    return dv;
  }

  private void setDv(BStatusBoolean value, int index) {
    // This is the single bit for this input; for example, index 3 gives 8.
    int i = 1 << index;
    // The value bit follows the boolean whatever the status is. An input with null or fault status
    // still adds its stored value to dv.
    if (value.getValue())
      dv |= i;
    else
      dv &= ~i;

    // A dvState bit is 1 when the status is not valid and 0 when it is valid.
    if (value.getStatus().isValid())
      dvState &= ~i;
    else
      dvState |= i;
  }

  // Packs the values of emsMf1..emsMf4 into bits 0..3. Example: emsMf2 and emsMf4 true gives
  // 0b1010 = 10. Unlike getEmsDv, this records no status mask.
  public int getFlow2Dv() {
    for (int i = 0; i < 4; i++) {
      switch (i) {
        case 0:
          setFlow2Dv(getEmsMf1(), 0);
          break;
        case 1:
          setFlow2Dv(getEmsMf2(), 1);
          break;
        case 2:
          setFlow2Dv(getEmsMf3(), 2);
          break;
        case 3:
          setFlow2Dv(getEmsMf4(), 3);
          break;
      }
    }
    return flow2Dv;
  }

  private void setFlow2Dv(BStatusBoolean value, int index) {
    int i = 1 << index;
    if (value.getValue())
      flow2Dv |= i;
    else
      flow2Dv &= ~i;
  }

  // Index 0 returns emsAv1 and index 1 returns emsAv2, each converted by AsdUtil.getFloatValue.
  public float getEmsAv(int index) {
    switch (index) {
      case 0:
        return AsdUtil.getFloatValue(getEmsAv1());
      case 1:
        return AsdUtil.getFloatValue(getEmsAv2());
      default:
        // Any other index, negatives included, yields the fixed value 32766.0F and never throws.
        return 32766.0F;
    }
  }


  BAsdNetwork getAsdNetwork() {
    return ((BAsdDevice) getParent()).getAsdNetwork();
  }

  @Override
  public boolean isParentLegal(BComponent component) {
    // Only a BAsdGroup may hold this component, and getGroup's cast depends on this rule.
    return component instanceof BAsdGroup;
  }

  @Override
  public boolean isChildLegal(BComponent child) {
    // Another BSendGroup may not be nested inside this one, but every other child type is allowed.
    return !(child instanceof BSendGroup);
  }

  public void sendMessage() {
    // If this component or its parent group is disabled, the method returns at once, and the
    // interval timer stays as it was.
    if (!getEnabled() || !getGroup().getEnabled())
      return;
    try {
      // This is the interval check: a send happens only when more than updateTime milliseconds
      // have passed since the last completed send. With lastSendTicks at 0 and the default 120000
      // ms, the first send comes once the tick count passes 120000.
      if ((Clock.ticks() - lastSendTicks) > getUpdateTime().getMillis()) {
        // This repeats the 0..255 range of the groupNumber facet, which bounds only editing. A
        // value outside that range set through setGroupNumber makes every call skip the send
        // silently, and lastSendTicks is not touched.
        if ((getGroupNumber() >= 0) && (getGroupNumber() < 256)) {
          // This must run before the message is built from this component, so the message sees
          // unlinked invalid inputs already marked null.
          updateNullValues();
          AsdSendGroupMessage req = new AsdSendGroupMessage(this);
          // The same request object is sent four times in a row, and each call is given a 500 ms
          // timeout.
          for (int i = 0; i <= 3; i++)
            getAsdNetwork().sendAsdSync(req, BRelTime.make(500L), 0);
          // The timestamp is taken only after all four sends return. If any send throws, the
          // exception is discarded, lastSendTicks keeps its old value, and the next call tries
          // again without waiting a full interval.
          lastSendTicks = Clock.ticks();
        }
      }
    } catch (Exception e) {
    }
  }

  // For each unlinked input whose status is not valid, this sets the null flag on the stored
  // value. Linked inputs are left as their link delivers them, and highPriority is not examined
  // here.
  private void updateNullValues() {
    if (!isLinkTarget(mbxInput) && !getMbxInput().getStatus().isValid())
      setDvToNull(getMbxInput());
    if (!isLinkTarget(emsDv1) && !getEmsDv1().getStatus().isValid())
      setDvToNull(getEmsDv1());
    if (!isLinkTarget(emsDv2) && !getEmsDv2().getStatus().isValid())
      setDvToNull(getEmsDv2());
    if (!isLinkTarget(emsDv3) && !getEmsDv3().getStatus().isValid())
      setDvToNull(getEmsDv3());
    if (!isLinkTarget(emsDv4) && !getEmsDv4().getStatus().isValid())
      setDvToNull(getEmsDv4());
    if (!isLinkTarget(emsDv5) && !getEmsDv5().getStatus().isValid())
      setDvToNull(getEmsDv5());
    if (!isLinkTarget(emsDv6) && !getEmsDv6().getStatus().isValid())
      setDvToNull(getEmsDv6());
    if (!isLinkTarget(emsDv7) && !getEmsDv7().getStatus().isValid())
      setDvToNull(getEmsDv7());
    if (!isLinkTarget(emsDv8) && !getEmsDv8().getStatus().isValid())
      setDvToNull(getEmsDv8());
    if (!isLinkTarget(emsAv1) && !getEmsAv1().getStatus().isValid())
      setAvToNull(getEmsAv1());
    if (!isLinkTarget(emsAv2) && !getEmsAv2().getStatus().isValid())
      setAvToNull(getEmsAv2());
    if (!isLinkTarget(emsMf1) && !getEmsMf1().getStatus().isValid())
      setDvToNull(getEmsMf1());
    if (!isLinkTarget(emsMf2) && !getEmsMf2().getStatus().isValid())
      setDvToNull(getEmsMf2());
    if (!isLinkTarget(emsMf3) && !getEmsMf3().getStatus().isValid())
      setDvToNull(getEmsMf3());
    if (!isLinkTarget(emsMf4) && !getEmsMf4().getStatus().isValid())
      setDvToNull(getEmsMf4());
  }

  private void setAvToNull(BStatusNumeric value) {
    // Only the status changes; the numeric value stays as it was.
    value.setStatusNull(true);
  }

  private void setDvToNull(BStatusBoolean value) {
    // Only the status changes; the boolean value stays as it was.
    value.setStatusNull(true);
  }

  public void doBroadcast() {
    // This does not send anything itself. Clearing the timestamp only lets the next sendMessage
    // call pass the interval check, provided the tick count exceeds updateTime.
    lastSendTicks = 0;
  }

  @Override
  public BIcon getIcon() {
    return icon;
  }

  // A value of 0 means no send has completed yet or a broadcast was just requested.
  long lastSendTicks = 0;
  // These masks are rebuilt on every call to their matching getter. They hold only the result of
  // the last call and do not follow property changes on their own.
  int flow2Dv = 0;
  int dv = 0;
  int dvState = 0;

  private static final BIcon icon = BIcon.std("composite.png");

}
