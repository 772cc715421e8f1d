// Stand-in for the host framework's API (javax.baja.driver.point): the driver side of a proxy point.
// readOk/readFail/writeOk/writeFail record the device's value and status and make the point update
// its out; the point subscribes its proxy while it runs.
package javax.baja.driver.point;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BProxyExt extends BAbstractProxyExt
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property tuningPolicyName = newProperty(0, "defaultPolicy", null);
  public static final Property readValue = newProperty(Flags.READONLY | Flags.TRANSIENT, (BValue)null, null);
  public static final Property writeValue = newProperty(Flags.READONLY | Flags.TRANSIENT, (BValue)null, null);
  /** How a read value becomes the point's value; this stand-in has only the default: the value as read. */
  public static final Property conversion = newProperty(0, "default", null);

  public BStatus getStatus() { return (BStatus)get(status); }

  public String getFaultCause() { return getString(faultCause); }

  public boolean getEnabled() { return getBoolean(enabled); }

  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public String getTuningPolicyName() { return getString(tuningPolicyName); }

  public void setTuningPolicyName(String v) { setString(tuningPolicyName, v, null); }

  public BStatusValue getReadValue() { return matched(readValue); }

  public BStatusValue getWriteValue() { return matched(writeValue); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProxyExt.class);

  public abstract Type getDeviceExtType();

  public BControlPoint getParentPoint() { return getParent() instanceof BControlPoint ? (BControlPoint)getParent() : null; }

  public BPointDeviceExt getDeviceExt() { return (BPointDeviceExt)BPointDeviceExt.ancestor(this, BPointDeviceExt.class); }

  public BDevice getDevice() { return (BDevice)BPointDeviceExt.ancestor(this, BDevice.class); }

  public BDeviceNetwork getNetwork() { return (BDeviceNetwork)BPointDeviceExt.ancestor(this, BDeviceNetwork.class); }

  public BTuningPolicy getTuningPolicy() { return getNetwork().getTuningPolicies().getPolicy(getTuningPolicyName()); }

  public Tuning getTuning() { return new Tuning(); }

  public BReadWriteMode getMode()
  {
    BControlPoint p = getParentPoint();
    return p != null && p.isWritablePoint() ? BReadWriteMode.readWrite : BReadWriteMode.readonly;
  }

  /** Not running, disabled, or its device or network disabled, down or in fault. */
  public boolean isUnoperational()
  {
    if (!isRunning() || !getEnabled() || getParentPoint() == null) return true;
    BDevice d = getDevice();
    BDeviceNetwork n = getNetwork();
    return d == null || n == null || d.isDisabled() || d.isDown() || d.isFault() || n.isDisabled() || n.isDown() || n.isFault();
  }

  public void readSubscribed(Context cx) throws Exception {}

  public void readUnsubscribed(Context cx) throws Exception {}

  /** Asked to write the point's value, held in writeValue; answers whether it was written at once. */
  public boolean write(Context cx) throws Exception { return false; }

  public void readOk(BStatusValue v)
  {
    set(readValue, v.newCopy(), null);
    setFault(null);
    setStale(false, null);
  }

  public void readFail(String cause)
  {
    setFault(cause);
  }

  public void writeOk(BStatusValue v)
  {
    set(writeValue, v.newCopy(), null);
    setFault(null);
  }

  public void writeFail(String cause) { setFault(cause); }

  public void setStale(boolean stale, Context cx)
  {
    set(status, getStatus().set(BStatus.STALE, stale), cx);
    update();
  }

  /** Starts the read over: a fault of the last read no longer stands. */
  public void readReset() { setFault(null); }

  private void setFault(String cause)
  {
    set(status, getStatus().set(BStatus.FAULT, cause != null), null);
    setString(faultCause, cause == null ? "" : cause, null);
    update();
  }

  private void update()
  {
    BControlPoint p = getParentPoint();
    if (p != null && p.isRunning()) p.execute();
  }

  private BStatusValue matched(Property prop)
  {
    BStatusValue v = (BStatusValue)get(prop);
    BControlPoint p = getParentPoint();
    if (p != null && (v == null || v.getClass() != p.getOutStatusValue().getClass()))
    {
      v = (BStatusValue)p.getOutStatusValue().getType().getInstance();
      // A proxy that copies its last read value and sets only the value on it reads as ok.
      if (prop == writeValue) v.setStatus(BStatus.nullStatus);
      set(prop, v, null);
    }
    return v;
  }

  /** The write rules of the proxy's tuning policy. */
  public final class Tuning
  {
    /** Asks for the point's current value to be written again. */
    public void writeDesired()
    {
      BControlPoint p = getParentPoint();
      if (p != null && p.isRunning()) p.writeToProxy();
    }
  }
}
