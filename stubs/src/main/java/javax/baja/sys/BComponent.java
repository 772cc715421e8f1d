// Stand-in for the host framework's API (javax.baja.sys): a component of the station tree, with
// dynamic slots, actions dispatched to doXxx methods and the start/stop lifecycle.
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.baja.nav.BINavNode;
import javax.baja.naming.SlotPath;
import javax.baja.util.IFuture;

public class BComponent extends BComplex implements BINavNode
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponent.class);

////////////////////////////////////////////////////////////////
// Dynamic slots
////////////////////////////////////////////////////////////////

  public Property add(String name, BValue value) { return add(name, value, 0, null, null); }

  public Property add(String name, BValue value, int flags) { return add(name, value, flags, null, null); }

  public Property add(String name, BValue value, int flags, Context cx) { return add(name, value, flags, null, cx); }

  public Property add(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    if (name == null) name = uniqueName(value == null ? "slot" : value.getType().getTypeName());
    if (!SlotPath.isValidName(name)) throw new IllegalArgumentException("Invalid name " + name);
    if (value instanceof BComplex && ((BComplex)value).getParent() != null) throw new IllegalArgumentException("Value already parented: " + name);
    if (value instanceof BComponent && (!isChildLegal((BComponent)value) || !((BComponent)value).isParentLegal(this)))
      throw new IllegalArgumentException("Illegal child " + value.getType() + " under " + getType());
    Property prop;
    synchronized (this)
    {
      if (getSlot(name) != null) throw new IllegalArgumentException("Duplicate name " + name);
      prop = new Property(name, flags, value, facets, null);
      Entry e = new Entry(prop, flags, prop.getFacets());
      e.value = value;
      addEntry(e);
      adopt(e);
    }
    if (isRunning())
    {
      if (value instanceof BComponent) ((BComponent)value).mountTree();
      // Subscribers never hear of an add, remove or rename in this stub, since only fireChanged
      // sends them events; the real component also sends events for these slot changes.
      added(prop, cx);
    }
    return prop;
  }

  public void remove(String name) { remove(getProperty(name), null); }

  public void remove(Property prop) { remove(prop, null); }

  public void remove(BComplex child) { remove(child.getPropertyInParent(), null); }

  public void remove(Property prop, Context cx)
  {
    if (prop == null) throw new IllegalArgumentException("No such slot");
    Entry e = entry(prop.getName());
    if (e == null) throw new IllegalArgumentException("No slot " + prop.getName());
    if (e.slot.isFrozen()) throw new IllegalArgumentException("Cannot remove frozen slot " + prop.getName());
    BValue old = e.value;
    if (old instanceof BComponent && ((BComponent)old).isRunning()) ((BComponent)old).stopTree();
    removeEntry(e);
    release(e);
    if (isRunning()) removed((Property)e.slot, old, cx);
  }

  public void rename(Property prop, String newName) { rename(prop, newName, null); }

  public void rename(Property prop, String newName, Context cx)
  {
    if (prop.isFrozen()) throw new IllegalArgumentException("Cannot rename frozen slot " + prop.getName());
    if (getSlot(newName) != null) throw new IllegalArgumentException("Duplicate name " + newName);
    String old = prop.getName();
    prop.name = newName;
    if (isRunning()) renamed(prop, old, cx);
  }

  private String uniqueName(String base)
  {
    String name = base;
    for (int i = 1; getSlot(name) != null; i++) name = base + i;
    return name;
  }

  public boolean isChildLegal(BComponent child) { return true; }

  public boolean isParentLegal(BComponent parent) { return true; }

  public BComponent[] getChildComponents() { return getChildren(BComponent.class); }

  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> cls)
  {
    List<T> list = new ArrayList<>();
    SlotCursor<Property> c = getProperties();
    while (c.next(cls)) list.add(cls.cast(c.get()));
    return list.toArray((T[])java.lang.reflect.Array.newInstance(cls, list.size()));
  }

  public BComponent getComponent(String path)
  {
    BComplex c = this;
    for (String part : path.split("/"))
    {
      if (part.isEmpty()) continue;
      BValue v = c.get(part);
      if (!(v instanceof BComplex)) return null;
      c = (BComplex)v;
    }
    return c instanceof BComponent ? (BComponent)c : null;
  }

////////////////////////////////////////////////////////////////
// Navigation and naming
////////////////////////////////////////////////////////////////

  public boolean isNavChild() { return true; }

  public BINavNode[] getNavChildren() { return getChildComponents(); }

  public SlotPath getSlotPath()
  {
    StringBuilder sb = new StringBuilder();
    for (BComplex c = this; c.getParent() != null; c = c.getParent()) sb.insert(0, "/" + c.getName());
    return new SlotPath(sb.length() == 0 ? "/" : sb.toString());
  }

  /** No links are made in this stand-in, so no slot is a link target. */
  public boolean isLinkTarget(Property prop) { return false; }

  public BValue getActionParameterDefault(Action action)
  {
    BValue v = get(action.getName());
    return v instanceof BAction ? ((BAction)v).getParameterDefault() : action.getParameterDefault();
  }

  public String toPathString() { return getSlotPath().toString(); }

  /** Lease keeps a component subscribed for a while; every running component is subscribed here. */
  public void lease() {}

  public void lease(int depth) {}

  public boolean isSubscribed() { return running; }

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  public BValue invoke(Action action, BValue arg) { return invoke(action, arg, null); }

  public BValue invoke(Action action, BValue arg, Context cx)
  {
    if (action.isAsync())
    {
      post(action, arg, cx);
      return null;
    }
    return doInvoke(action, arg, cx);
  }

  /** Async actions come here; a component that queues no work runs the action at once. */
  public IFuture post(Action action, BValue arg, Context cx)
  {
    doInvoke(action, arg, cx);
    return null;
  }

  /** Calls doName(arg, cx), doName(arg), doName(cx) or doName(), whichever the class has. */
  public BValue doInvoke(Action action, BValue arg, Context cx)
  {
    String name = action.getName();
    String method = "do" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    Method found = null;
    for (Method m : getClass().getMethods())
    {
      if (!m.getName().equals(method)) continue;
      Class<?>[] p = m.getParameterTypes();
      boolean fits = p.length == 0
        || (p.length == 1 && (p[0] == Context.class || BValue.class.isAssignableFrom(p[0]) && (arg == null || p[0].isInstance(arg))))
        || (p.length == 2 && p[1] == Context.class && (arg == null || p[0].isInstance(arg)));
      if (fits && (found == null || p.length > found.getParameterCount())) found = m;
    }
    if (found == null) throw new UnsupportedOperationException("No " + method + " on " + getType());
    Class<?>[] p = found.getParameterTypes();
    Object[] args = p.length == 0 ? new Object[0]
      : p.length == 2 ? new Object[] { arg, cx }
      : p[0] == Context.class ? new Object[] { cx } : new Object[] { arg };
    try
    {
      Object r = found.invoke(this, args);
      return r instanceof BValue ? (BValue)r : null;
    }
    catch (InvocationTargetException e)
    {
      Throwable t = e.getCause();
      if (t instanceof RuntimeException) throw (RuntimeException)t;
      if (t instanceof Error) throw (Error)t;
      throw new RuntimeException(t);
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
  }

////////////////////////////////////////////////////////////////
// Lifecycle callbacks
////////////////////////////////////////////////////////////////

  public final boolean isRunning() { return running; }

  /** In the station tree: its topmost parent is the station root. */
  public final boolean isMounted()
  {
    BComplex c = this;
    while (c.getParent() != null) c = c.getParent();
    return c == Sys.getStation();
  }

  public void started() throws Exception {}

  public void stopped() throws Exception {}

  public void descendantsStarted() throws Exception {}

  public void descendantsStopped() throws Exception {}

  public void atSteadyState() throws Exception {}

  public void changed(Property prop, Context cx) {}

  public void added(Property prop, Context cx) {}

  public void removed(Property prop, BValue oldValue, Context cx) {}

  public void renamed(Property prop, String oldName, Context cx) {}

  void fireChanged(Property prop, Context cx)
  {
    if (running) changed(prop, cx);
    for (Subscriber s : subscribers) s.event(new BComponentEvent(BComponentEvent.PROPERTY_CHANGED, this, prop));
  }

  final java.util.concurrent.CopyOnWriteArrayList<Subscriber> subscribers = new java.util.concurrent.CopyOnWriteArrayList<>();

////////////////////////////////////////////////////////////////
// Lifecycle, as the station runs it
////////////////////////////////////////////////////////////////

  /**
   * Starts this tree as the station does: services first (so Sys.getService finds them), then
   * started()/descendantsStarted() depth first, then atSteadyState() once the station is steady.
   */
  public final void mountTree()
  {
    if (getParent() == null) Sys.station = this;
    startServices(this);
    startTree();
    if (steady) steadyTree();
  }

  /** Marks the station steady and calls atSteadyState() through the tree. */
  public final void steadyTree()
  {
    steady = true;
    if (!running) return;
    try { atSteadyState(); }
    catch (Exception e) { e.printStackTrace(); }
    for (BComponent c : getChildComponents()) c.steadyTree();
  }

  private static void startServices(BComponent root)
  {
    boolean more = true;
    while (more)
    {
      more = false;
      for (BComponent s : services(root, new ArrayList<>()))
      {
        if (Sys.isRegistered(s)) continue;
        Sys.register(s);
        more = true;
        try { ((BIService)s).serviceStarted(); }
        catch (Exception e) { e.printStackTrace(); }
      }
    }
  }

  private static List<BComponent> services(BComponent c, List<BComponent> list)
  {
    if (c instanceof BIService) list.add(c);
    for (BComponent k : c.getChildComponents()) services(k, list);
    return list;
  }

  private void startTree()
  {
    if (running) return;
    running = true;
    try { started(); }
    catch (Exception e) { e.printStackTrace(); }
    for (BComponent c : getChildComponents()) c.startTree();
    try { descendantsStarted(); }
    catch (Exception e) { e.printStackTrace(); }
  }

  /** Stops this tree: children first, then this component; services leave the registry. */
  public final void stopTree()
  {
    if (!running) return;
    for (BComponent c : getChildComponents()) c.stopTree();
    try { descendantsStopped(); }
    catch (Exception e) { e.printStackTrace(); }
    running = false;
    try { stopped(); }
    catch (Exception e) { e.printStackTrace(); }
    if (this instanceof BIService && Sys.isRegistered(this))
    {
      Sys.unregister(this);
      try { ((BIService)this).serviceStopped(); }
      catch (Exception e) { e.printStackTrace(); }
    }
  }

  private volatile boolean running;
  private static volatile boolean steady;
}
