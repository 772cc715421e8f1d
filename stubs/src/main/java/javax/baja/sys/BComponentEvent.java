// Stand-in for the host framework's API (javax.baja.sys): a change in a component seen by a view.
package javax.baja.sys;

public class BComponentEvent
{
  public BComponentEvent(int id, BComponent source, Slot slot)
  {
    this.id = id;
    this.source = source;
    this.slot = slot;
  }

  public int getId() { return id; }

  public BComponent getSourceComponent() { return source; }

  public Slot getSlot() { return slot; }

  /**
   * This is the only event id in this stub; the real class also has ids for other changes, such as
   * added, removed and renamed slots.
   */
  public static final int PROPERTY_CHANGED = 0;

  private final int id;
  private final BComponent source;
  private final Slot slot;
}
