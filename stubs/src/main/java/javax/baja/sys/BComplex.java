// Stand-in for the host framework's API (javax.baja.sys): a value made of slots. Each instance holds
// its own copy of every frozen default; get() returns the stored object; a set on a running
// component fires changed().
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

public abstract class BComplex extends BValue
{
////////////////////////////////////////////////////////////////
// Slot factories
////////////////////////////////////////////////////////////////

  protected static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(null, flags, def, facets, caller()); }

  protected static Property newProperty(int flags, boolean def, BFacets facets) { return new Property(null, flags, BBoolean.make(def), facets, caller()); }

  protected static Property newProperty(int flags, int def, BFacets facets) { return new Property(null, flags, BInteger.make(def), facets, caller()); }

  protected static Property newProperty(int flags, long def, BFacets facets) { return new Property(null, flags, BLong.make(def), facets, caller()); }

  protected static Property newProperty(int flags, float def, BFacets facets) { return new Property(null, flags, BFloat.make(def), facets, caller()); }

  protected static Property newProperty(int flags, double def, BFacets facets) { return new Property(null, flags, BDouble.make(def), facets, caller()); }

  protected static Property newProperty(int flags, String def, BFacets facets) { return new Property(null, flags, BString.make(def), facets, caller()); }

  protected static Action newAction(int flags, BValue parameterDefault, BFacets facets) { return new Action(null, flags, parameterDefault, facets, caller()); }

  protected static Action newAction(int flags, BFacets facets) { return new Action(null, flags, null, facets, caller()); }

  private static Class<?> caller()
  {
    return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
      .walk(s -> s.map(StackWalker.StackFrame::getDeclaringClass).filter(c -> c != BComplex.class).findFirst().get());
  }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public BComplex getParent() { return parent; }

  public Property getPropertyInParent() { return propertyInParent; }

  public String getName() { return propertyInParent == null ? null : propertyInParent.getName(); }

  /**
   * Gives the raw slot name in this stub; the real class unescapes slot names and can take display
   * names from lexicons.
   */
  public String getDisplayName(Context cx) { return getName(); }

  /** The first component at or above this value. */
  BComponent owner()
  {
    BComplex c = this;
    while (c != null && !(c instanceof BComponent)) c = c.parent;
    return (BComponent)c;
  }

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  public BComplex loadSlots()
  {
    entries();
    return this;
  }

  public int getSlotCount() { return entries().size(); }

  public Slot getSlot(String name)
  {
    Entry e = entry(name);
    return e == null ? null : e.slot;
  }

  public Property getProperty(String name)
  {
    Slot s = getSlot(name);
    return s instanceof Property ? (Property)s : null;
  }

  public Action getAction(String name)
  {
    Slot s = getSlot(name);
    return s instanceof Action ? (Action)s : null;
  }

  public SlotCursor<Slot> getSlots() { return new SlotCursor<>(this, slotList(Slot.class)); }

  public SlotCursor<Property> getProperties() { return new SlotCursor<>(this, slotList(Property.class)); }

  public Property[] getPropertiesArray() { return slotList(Property.class).toArray(new Property[0]); }

  public Action[] getActionsArray() { return slotList(Action.class).toArray(new Action[0]); }

  public int getFlags(Slot slot)
  {
    Entry e = entry(slot.getName());
    return e == null ? slot.getDefaultFlags() : e.flags;
  }

  public void setFlags(Slot slot, int flags) { setFlags(slot, flags, null); }

  public void setFlags(Slot slot, int flags, Context cx)
  {
    Entry e = entry(slot.getName());
    if (e != null) e.flags = flags;
  }

  public BFacets getSlotFacets(Slot slot)
  {
    Entry e = entry(slot.getName());
    return e == null ? slot.getFacets() : e.facets;
  }

////////////////////////////////////////////////////////////////
// Values
////////////////////////////////////////////////////////////////

  public BValue get(Property prop) { return get(prop.getName()); }

  public BValue get(String name)
  {
    Entry e = entry(name);
    return e == null ? null : e.value;
  }

  public void set(Property prop, BValue value) { set(prop, value, null); }

  public void set(String name, BValue value) { set(getProperty(name), value, null); }

  public void set(Property prop, BValue value, Context cx)
  {
    Entry e = entry(prop.getName());
    if (e == null || !(e.slot instanceof Property)) throw new IllegalArgumentException("No property " + prop.getName() + " on " + getType());
    if (value instanceof BComplex && ((BComplex)value).parent != null && value != e.value)
      throw new IllegalArgumentException("Value already parented: " + prop.getName());
    BValue old = e.value;
    if (old == value) { fireChanged((Property)e.slot, cx); return; }
    if (old instanceof BComplex)
    {
      if (old instanceof BComponent && ((BComponent)old).isRunning()) ((BComponent)old).stopTree();
      ((BComplex)old).parent = null;
      ((BComplex)old).propertyInParent = null;
    }
    e.value = value;
    adopt(e);
    BComponent owner = owner();
    if (value instanceof BComponent && owner != null && owner.isRunning()) ((BComponent)value).mountTree();
    fireChanged((Property)e.slot, cx);
  }

  public boolean getBoolean(Property prop) { return ((BBoolean)get(prop)).getBoolean(); }

  public int getInt(Property prop) { return (int)((BNumber)get(prop)).getDouble(); }

  public long getLong(Property prop) { return (long)((BNumber)get(prop)).getDouble(); }

  public float getFloat(Property prop) { return (float)((BNumber)get(prop)).getDouble(); }

  public double getDouble(Property prop) { return ((BNumber)get(prop)).getDouble(); }

  public String getString(Property prop) { return ((BString)get(prop)).getString(); }

  public void setBoolean(Property prop, boolean v, Context cx) { set(prop, BBoolean.make(v), cx); }

  public void setInt(Property prop, int v, Context cx) { set(prop, BInteger.make(v), cx); }

  public void setLong(Property prop, long v, Context cx) { set(prop, BLong.make(v), cx); }

  public void setFloat(Property prop, float v, Context cx) { set(prop, BFloat.make(v), cx); }

  public void setDouble(Property prop, double v, Context cx) { set(prop, BDouble.make(v), cx); }

  public void setString(Property prop, String v, Context cx) { set(prop, BString.make(v), cx); }

  /** A deep copy: a new instance of the same type holding copies of every slot's value. */
  public BValue newCopy()
  {
    BComplex copy = (BComplex)getType().getInstance();
    for (Entry e : entries())
    {
      if (e.slot.isFrozen())
      {
        Entry c = copy.entry(e.slot.getName());
        if (c == null) continue;
        c.flags = e.flags;
        if (e.slot instanceof Property)
        {
          copy.release(c);
          c.value = e.value == null ? null : e.value.newCopy();
          copy.adopt(c);
        }
      }
      else if (copy instanceof BComponent && e.slot instanceof Property)
        ((BComponent)copy).add(e.slot.getName(), e.value == null ? null : e.value.newCopy(), e.flags, e.facets, null);
    }
    return copy;
  }

  /** Same type, and every property's value equivalent. */
  public boolean equivalent(Object obj)
  {
    if (!(obj instanceof BComplex) || ((BComplex)obj).getType() != getType()) return false;
    BComplex o = (BComplex)obj;
    for (Entry e : entries())
    {
      if (!(e.slot instanceof Property)) continue;
      BValue a = e.value, b = o.get(e.slot.getName());
      if (a == null ? b != null : !a.equivalent(b)) return false;
    }
    return true;
  }

  public String toString(Context cx)
  {
    StringBuilder sb = new StringBuilder(getType().getTypeName()).append(" {");
    String sep = "";
    for (Entry e : entries())
    {
      if (!(e.slot instanceof Property)) continue;
      sb.append(sep).append(e.slot.getName()).append('=').append(e.value == null ? "null" : e.value.toString(cx));
      sep = ", ";
    }
    return sb.append('}').toString();
  }

////////////////////////////////////////////////////////////////
// Callbacks
////////////////////////////////////////////////////////////////

  /** A change inside a struct reaches the component that holds it, as a change of its slot. */
  void fireChanged(Property prop, Context cx)
  {
    if (parent != null) parent.fireChanged(propertyInParent, cx);
  }

////////////////////////////////////////////////////////////////
// Storage
////////////////////////////////////////////////////////////////

  static final class Entry
  {
    Entry(Slot slot, int flags, BFacets facets)
    {
      this.slot = slot;
      this.flags = flags;
      this.facets = facets;
    }

    Slot slot;
    int flags;
    BFacets facets;
    volatile BValue value;
  }

  final synchronized List<Entry> entries()
  {
    if (entries == null)
    {
      entries = new ArrayList<>();
      for (Slot s : getType().frozenSlots())
      {
        Entry e = new Entry(s, s.getDefaultFlags(), s.getFacets());
        entries.add(e);
        if (s instanceof Property)
        {
          BValue def = ((Property)s).getDefaultValue();
          e.value = def == null ? null : def.newCopy();
          adopt(e);
        }
      }
    }
    return entries;
  }

  final synchronized Entry entry(String name)
  {
    for (Entry e : entries())
      if (e.slot.getName().equals(name)) return e;
    return null;
  }

  final synchronized void addEntry(Entry e) { entries().add(e); }

  final synchronized void removeEntry(Entry e) { entries().remove(e); }

  private synchronized <T extends Slot> List<T> slotList(Class<T> kind)
  {
    List<T> list = new ArrayList<>();
    for (Entry e : entries())
      if (kind.isInstance(e.slot)) list.add(kind.cast(e.slot));
    return list;
  }

  final void adopt(Entry e)
  {
    if (e.value instanceof BComplex)
    {
      ((BComplex)e.value).parent = this;
      ((BComplex)e.value).propertyInParent = (Property)e.slot;
    }
  }

  final void release(Entry e)
  {
    if (e.value instanceof BComplex)
    {
      ((BComplex)e.value).parent = null;
      ((BComplex)e.value).propertyInParent = null;
    }
  }

  private List<Entry> entries;
  private volatile BComplex parent;
  private volatile Property propertyInParent;
}
