// Stand-in for the host framework's API (javax.baja.control): a point. Its out follows its proxy's
// readValue. A writable point also holds a priority array (in1..in16, fallback): whenever the
// highest-priority value changes it goes to the proxy's writeValue, with its level as the status
// facet "activeLevel" (17 = fallback or none), and the proxy is asked to write it.
package javax.baja.control;

import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.point.BReadWriteMode;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BControlPoint extends BComponent
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property proxyExt = newProperty(0, new BNullProxyExt(), null);
  public static final Property in1 = newProperty(Flags.HIDDEN, (BValue)null, null);
  public static final Property in2 = newProperty(Flags.HIDDEN, (BValue)null, null);
  public static final Property in3 = newProperty(Flags.HIDDEN, (BValue)null, null);
  public static final Property in4 = newProperty(Flags.HIDDEN, (BValue)null, null);
  public static final Property in5 = newProperty(Flags.HIDDEN, (BValue)null, null);
  public static final Property in6 = newProperty(Flags.HIDDEN, (BValue)null, null);
  public static final Property in7 = newProperty(Flags.HIDDEN, (BValue)null, null);
  public static final Property in8 = newProperty(Flags.HIDDEN, (BValue)null, null);
  public static final Property in9 = newProperty(Flags.HIDDEN, (BValue)null, null);
  public static final Property in10 = newProperty(Flags.HIDDEN, (BValue)null, null);
  public static final Property in11 = newProperty(Flags.HIDDEN, (BValue)null, null);
  public static final Property in12 = newProperty(Flags.HIDDEN, (BValue)null, null);
  public static final Property in13 = newProperty(Flags.HIDDEN, (BValue)null, null);
  public static final Property in14 = newProperty(Flags.HIDDEN, (BValue)null, null);
  public static final Property in15 = newProperty(Flags.HIDDEN, (BValue)null, null);
  public static final Property in16 = newProperty(Flags.HIDDEN, (BValue)null, null);
  public static final Property fallback = newProperty(Flags.HIDDEN, (BValue)null, null);
  public static final Action emergencyOverride = newAction(Flags.HIDDEN, null);
  public static final Action emergencyAuto = newAction(Flags.HIDDEN, null);
  public static final Action override = newAction(Flags.HIDDEN, null);
  public static final Action auto = newAction(Flags.HIDDEN, null);
  public static final Action set = newAction(Flags.HIDDEN, null);

  private static final Property[] LEVELS = { in1, in2, in3, in4, in5, in6, in7, in8, in9, in10, in11, in12, in13, in14, in15, in16, fallback };

  protected BControlPoint()
  {
    if (!isWritablePoint()) return;
    for (Property p : LEVELS)
    {
      BStatusValue v = (BStatusValue)getOutStatusValue().newCopy();
      v.setStatus(BStatus.nullStatus);
      set(p, v, null);
      setFlags(p, 0);
    }
    for (Action a : new Action[] { emergencyOverride, emergencyAuto, override, auto, set }) setFlags(a, 0);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BControlPoint.class);

  public BStatusValue getOutStatusValue() { return (BStatusValue)get("out"); }

  public BStatus getStatus() { return getOutStatusValue().getStatus(); }

  /** A point reads as its out value, such as "21.5 {ok}". */
  public String toString(Context cx) { return getOutStatusValue().toString(cx); }

  public BFacets getFacets() { return (BFacets)get(facets); }

  public void setFacets(BFacets v) { set(facets, v, null); }

  public BAbstractProxyExt getProxyExt() { return (BAbstractProxyExt)get(proxyExt); }

  public void setProxyExt(BAbstractProxyExt v) { set(proxyExt, v, null); }

  public boolean isWritablePoint() { return false; }

  public void emergencyAuto() { invoke(emergencyAuto, null, null); }

  public void auto() { invoke(auto, null, null); }

  public void doEmergencyOverride(BStatusValue v) { level(in1, v); }

  public void doEmergencyAuto() { level(in1, null); }

  /**
   * An override here holds until auto and takes no duration, unlike Niagara, where a timed
   * override returns to auto once its duration ends.
   */
  public void doOverride(BStatusValue v) { level(in8, v); }

  public void doAuto() { level(in8, null); }

  public void doSet(BStatusValue v) { level(fallback, v); }

  /** Sets a level to the value, or to null; the level keeps its own status value. */
  private void level(Property p, BStatusValue v)
  {
    BStatusValue in = (BStatusValue)get(p);
    if (v != null) in.setValueValue(v.getValueValue());
    in.setStatus(v == null ? BStatus.nullStatus : BStatus.ok);
  }

  public void descendantsStarted() throws Exception
  {
    if (isWritablePoint()) lastWrite = commanded();
    // The proxy stays subscribed for as long as this point runs, unlike Niagara, where
    // readSubscribed and readUnsubscribed follow whether anything subscribes to the point.
    subscribe(getProxyExt(), true);
    execute();
  }

  public void stopped() throws Exception { subscribe(getProxyExt(), false); }

  public void changed(Property prop, Context cx)
  {
    if (prop == proxyExt) subscribe(getProxyExt(), true);
    for (Property p : LEVELS)
      if (prop == p) execute();
  }

  private static void subscribe(BAbstractProxyExt ext, boolean on)
  {
    if (!(ext instanceof BProxyExt)) return;
    try
    {
      if (on) ((BProxyExt)ext).readSubscribed(null);
      else ((BProxyExt)ext).readUnsubscribed(null);
    }
    catch (Exception e) { e.printStackTrace(); }
  }

  /** Out takes the proxy's read value and status; a changed priority result is written. */
  public synchronized void execute()
  {
    BStatusValue out = getOutStatusValue();
    if (getProxyExt() instanceof BProxyExt)
    {
      BProxyExt proxy = (BProxyExt)getProxyExt();
      BStatusValue read = proxy.getReadValue();
      int bits = read.getStatus().getBits() | proxy.getStatus().getBits() & (BStatus.FAULT | BStatus.STALE);
      out.setValueValue(read.getValueValue());
      out.setStatus(BStatus.make(bits, read.getStatus().getFacets()));
    }
    else if (isWritablePoint())
    {
      BStatusValue c = commanded();
      out.setValueValue(c.getValueValue());
      out.setStatus(c.getStatus());
    }
    if (isWritablePoint() && !commanded().equivalent(lastWrite)) writeToProxy();
  }

  /** Hands the priority result to the proxy to write. */
  public void writeToProxy()
  {
    BStatusValue c = commanded();
    lastWrite = c;
    if (!(getProxyExt() instanceof BProxyExt)) return;
    BProxyExt proxy = (BProxyExt)getProxyExt();
    if (proxy.getMode() == BReadWriteMode.readonly) return;
    proxy.set(BProxyExt.writeValue, c, null);
    try { proxy.write(null); }
    catch (Exception e) { proxy.writeFail(e.toString()); }
  }

  /** The highest-priority value of the array, its level in the status facet "activeLevel"; the
   *  fallback's value with a null status when no level is set. */
  private BStatusValue commanded()
  {
    BStatusValue result = (BStatusValue)get(fallback).newCopy();
    result.setStatus(BStatus.make(BStatus.NULL, BFacets.make("activeLevel", BInteger.make(17))));
    for (int i = 0; i < LEVELS.length; i++)
    {
      BStatusValue v = (BStatusValue)get(LEVELS[i]);
      if (v.getStatus().isNull()) continue;
      result.setValueValue(v.getValueValue());
      result.setStatus(BStatus.make(v.getStatus().getBits(), BFacets.make("activeLevel", BInteger.make(i + 1))));
      break;
    }
    return result;
  }

  private BStatusValue lastWrite;
}
