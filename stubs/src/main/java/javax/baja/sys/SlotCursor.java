// Stand-in for the host framework's API (javax.baja.sys): walks the slots of a complex.
package javax.baja.sys;

import java.util.List;

public class SlotCursor<T extends Slot>
{
  SlotCursor(BComplex owner, List<? extends Slot> slots)
  {
    this.owner = owner;
    this.slots = slots;
  }

  public boolean next()
  {
    if (index + 1 >= slots.size()) return false;
    index++;
    return true;
  }

  public boolean next(Class<?> cls)
  {
    while (next())
      if (slot().isProperty() && cls.isInstance(get())) return true;
    return false;
  }

  public boolean nextObject()
  {
    while (next())
      if (slot().isProperty()) return true;
    return false;
  }

  public boolean nextComponent() { return next(BComponent.class); }

  @SuppressWarnings("unchecked")
  public T slot() { return (T)slots.get(index); }

  public Property property() { return (Property)slots.get(index); }

  public Action action() { return (Action)slots.get(index); }

  public BValue get() { return owner.get(property()); }

  private final BComplex owner;
  private final List<? extends Slot> slots;
  private int index = -1;
}
