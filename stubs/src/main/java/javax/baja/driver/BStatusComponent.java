// Stand-in for the host framework's API (javax.baja.driver): the status, enable and fault cause that
// networks and devices share, with the ping and config callbacks that set them.
package javax.baja.driver;

import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;

public abstract class BStatusComponent extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Action ping = newAction(0, null);
  public static final Action upload = newAction(0, null);
  public static final Action download = newAction(0, null);

  public BStatus getStatus() { return (BStatus)get(status); }

  public boolean getEnabled() { return getBoolean(enabled); }

  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public String getFaultCause() { return getString(faultCause); }

  public void ping() { invoke(ping, null, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusComponent.class);

  public void started() throws Exception { setStatusBit(BStatus.DISABLED, !getEnabled()); }

  public void changed(Property prop, Context cx)
  {
    if (prop == enabled) setStatusBit(BStatus.DISABLED, !getEnabled());
  }

  public boolean isDown() { return getStatus().isDown(); }

  public boolean isDisabled() { return getStatus().isDisabled(); }

  public boolean isFault() { return getStatus().isFault(); }

  /** In fault from a configFatal that no configOk has cleared. */
  public boolean isFatalFault() { return isFault(); }

  public abstract IFuture postPing();

  public void doPing() {}

  public void doUpload() {}

  public void doDownload() {}

  /**
   * This stub changes only the down bit and the fault cause; the framework also records the ping's
   * health and time.
   */
  public void pingOk()
  {
    setStatusBit(BStatus.DOWN, false);
    if (!isFault()) setString(faultCause, "", null);
  }

  public void pingFail(String cause)
  {
    setStatusBit(BStatus.DOWN, true);
    setString(faultCause, cause == null ? "" : cause, null);
  }

  public void configFatal(String cause)
  {
    setStatusBit(BStatus.FAULT, true);
    setString(faultCause, cause, null);
  }

  public void configOk() { setStatusBit(BStatus.FAULT, false); }

  protected void setStatusBit(int bit, boolean on)
  {
    BStatus s = getStatus();
    if (((s.getBits() & bit) != 0) != on) set(status, s.set(bit, on), null);
  }
}
