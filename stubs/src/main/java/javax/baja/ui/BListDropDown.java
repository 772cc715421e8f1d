// Stand-in for the host framework's API (javax.baja.ui): a drop-down list; a dialog lists the items
// and takes an item's number or text.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.BImage;

public class BListDropDown extends BWidget
{
  public ItemList getList() { return list; }

  public void setSelectedIndex(int index) { selected = index; }

  public Object getSelectedItem() { return selected < 0 ? null : list.items.get(selected); }

  protected boolean ask(BDialog.Console c, String label)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < list.items.size(); i++) sb.append(i == 0 ? "  " : ", ").append(i + 1).append(' ').append(list.items.get(i));
    c.say(sb.toString());
    while (true)
    {
      String a = question(c, label == null ? "" : label, getSelectedItem());
      if (a == null) return false;
      if (a.isEmpty()) return true;
      for (int i = 0; i < list.items.size(); i++)
        if (a.equals(String.valueOf(i + 1)) || a.equalsIgnoreCase(String.valueOf(list.items.get(i)))) { selected = i; return true; }
      c.say("no item " + a);
    }
  }

  /** The items of the list. */
  public static final class ItemList
  {
    public void addItem(Object item) { items.add(item); }

    /**
     * The icon is dropped here; the framework shows it beside the item.
     */
    public void addItem(BImage icon, Object item) { items.add(item); }

    final List<Object> items = new ArrayList<>();
  }

  private final ItemList list = new ItemList();
  private int selected = -1;
}
