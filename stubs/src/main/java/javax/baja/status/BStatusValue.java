// Stand-in for the host framework's API (javax.baja.status): a value with its status.
package javax.baja.status;

import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BStatusValue extends BStruct
{
  public static final Property status = newProperty(0, BStatus.ok, null);

  public BStatus getStatus() { return (BStatus)get(status); }

  public void setStatus(BStatus v) { set(status, v, null); }

  /** The value slot of the concrete class. */
  public abstract Property getValueProperty();

  public BValue getValueValue() { return get(getValueProperty()); }

  public void setValueValue(BValue v) { set(getValueProperty(), v, null); }

  public void setStatusDisabled(boolean on) { setStatus(getStatus().set(BStatus.DISABLED, on)); }

  public void setStatusFault(boolean on) { setStatus(getStatus().set(BStatus.FAULT, on)); }

  public void setStatusDown(boolean on) { setStatus(getStatus().set(BStatus.DOWN, on)); }

  public void setStatusStale(boolean on) { setStatus(getStatus().set(BStatus.STALE, on)); }

  public void setStatusOverridden(boolean on) { setStatus(getStatus().set(BStatus.OVERRIDDEN, on)); }

  public void setStatusNull(boolean on) { setStatus(getStatus().set(BStatus.NULL, on)); }

  /** The same kind of value with an equal status and, unless null, an equal value. */
  public boolean equivalent(Object o)
  {
    if (!(o instanceof BStatusValue) || ((BStatusValue)o).getType() != getType()) return false;
    BStatusValue v = (BStatusValue)o;
    return v.getStatus().equals(getStatus()) && (getStatus().isNull() || java.util.Objects.equals(v.getValueValue(), getValueValue()));
  }

  public String toString(Context cx) { return getValueValue() + " " + getStatus(); }

  public String toString() { return toString(null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusValue.class);
}
