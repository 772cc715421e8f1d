package com.torvoto.n2v2.point;

import com.torvoto.n2v2.BDxController;
import com.torvoto.n2v2.BN2Device;
import com.torvoto.n2v2.BN2Network;
import com.torvoto.n2v2.datatype.BN2PointAddress;
import com.torvoto.n2v2.messages.N2MessageConst;
import com.tridium.basicdriver.point.BBasicProxyExt;
import com.tridium.basicdriver.util.BIBasicPollable;

import javax.baja.driver.util.BPollFrequency;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BN2ProxyExt is the base class for various N2 proxy extension types. A
 * proxy extension represents an association from a BControlPoint to a
 * foreign device point. It guarantees that the base config properties
 * are pollFrequency and address.
 * 
 */
@NiagaraType
@NiagaraProperties({
/*
 pollFrequency:BPollFrequency = BPollFrequency.normal
 */
@NiagaraProperty(
  name = "pollFrequency",
  type = "BPollFrequency",
  defaultValue = "BPollFrequency.normal"
),
/*
 address:BN2PointAddress = new BN2PointAddress()
 */
@NiagaraProperty(
  name = "address",
  type = "BN2PointAddress",
  defaultValue = "new BN2PointAddress()"
),
/*
 desc:String = ""
 */
@NiagaraProperty(
  name = "desc",
  type = "String",
  defaultValue = ""
)})
public abstract class BN2ProxyExt
  extends BBasicProxyExt
  implements BIBasicPollable, N2MessageConst
{
/*- Class Property "pollFrequency" -*/
  public static final Property pollFrequency = newProperty(0, BPollFrequency.normal, null);

  public BPollFrequency getPollFrequency() { return (BPollFrequency) get(pollFrequency); }

  public void setPollFrequency(BPollFrequency v) { set(pollFrequency, v, null); }

/*- Class Property "address" -*/
  public static final Property address = newProperty(0, new BN2PointAddress(), null);

  public BN2PointAddress getAddress() { return (BN2PointAddress) get(address); }

  public void setAddress(BN2PointAddress v) { set(address, v, null); }

/*- Class Property "desc" -*/
  public static final Property desc = newProperty(0, "", null);

  public String getDesc() { return getString(desc); }

  public void setDesc(String v) { setString(desc, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BN2ProxyExt.class);

////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////
  /**
   * Convenience for casting network from BDeviceExt.getNetwork.
   */
  public final BN2Network getN2Network() { return (BN2Network)getNetwork(); }

  /**
   * Convenience for casting device from BDeviceExt.getDevice.
   */
  public final BN2Device getN2Device() { return (BN2Device)getDevice(); }

  /**
   * Convenience for casting the device extension from getDeviceExt.
   */
  public final BN2PointDeviceExt getN2PointDeviceExt() { return (BN2PointDeviceExt)getDeviceExt(); }

  /**
   * Subclasses must override to override what type of BDeviceExt
   * the proxy can be used with.   Typically this should override
   * the parent's type in a BN2PointDeviceExt subclass.
   */
  public Type getDeviceExtType() { return BN2PointDeviceExt.TYPE; }

  /**
   * Subclasses must implement this method to determine if their
   * current configuration is valid.
   */
  public abstract boolean isValidConfig();

  /**
   * Return the parent device's override flag.
   */
  public boolean isOverrideFlag() { return getN2Device().getOverrideFlag(); }

////////////////////////////////////////////////////////////////
// Operations
////////////////////////////////////////////////////////////////

  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    // Changes made before the extension is running get only the base-class handling; no stale
    // flag, read reset or write is triggered.
    if (!isRunning())
    {
      return;
    }

    if (property.equals(address))
    {
      // A new address means the last value came from a different device point, so it is marked
      // stale until the next read.
      setStale(true, null);
      // With an invalid address there is no read reset; the next poll reports the bad
      // configuration through readFail instead.
      if (isValidConfig())
      {
        readReset();
      }

      // Writable points push their current desired value to the new address.
      if (getParentPoint().isWritablePoint())
      {
        getTuning().writeDesired();
      }
    }
  }

  public void poll()
  {
    // While unoperational the poll does nothing at all, not even a readFail.
    if (isUnoperational())
    {
      return;
    }

    if (!isValidConfig())  // if the configuration is invalid
    {
      readFail(getLexicon().get("proxyExt.notValidConfig"));
      return;
    }

    // While the device still needs identification, a poll sends a ping instead of reading data.
    // BDxController devices are exempt and always go on to read.
    if (getN2Device().isNeedId() && !(getN2Device() instanceof BDxController))
    {
      getN2Device().ping();
      return;
    }

    // Checking the trace level first means the address string is only built when tracing is on.
    if (getN2Network().getLog().isTraceOn())
    {
      getN2Network().getLog().trace(getAddress().toString());
    }

    pollForData();
  }

  /**
   * Subclasses must implement this method to actually poll the
   * network for data.   When new data is retrieved, then a
   * message is posted to readOk or readFail to handle the response.
   */
  protected abstract void pollForData();

  /**
   * Return true if the parent point's out value is a BStatusBoolean.
   */
  public boolean isBoolean()
  {
    return getParentPoint().getOutStatusValue() instanceof BStatusBoolean;
  }

  /**
   * Return true if the parent point's out value is a BStatusNumeric.
   */
  public boolean isNumeric()
  {
    return getParentPoint().getOutStatusValue() instanceof BStatusNumeric;
  }

  /**
   * Return true if the parent point's out value is a BStatusString.
   */
  protected boolean isString()
  {
    return getParentPoint().getOutStatusValue() instanceof BStatusString;
  }

  /**
   * Return true if the parent point's out value is a BStatusEnum.
   */
  public boolean isEnum()
  {
    return getParentPoint().getOutStatusValue() instanceof BStatusEnum;
  }

  public boolean isOverriden()
  {
    return overriden;
  }

  public void setOverriden(boolean b)
  {
    overriden = b;
  }

  // Plain field, not a property: it starts false on every load and changes only through
  // setOverriden.
  private boolean overriden = false;
}
