// Stand-in for the host framework's API (javax.baja.workbench.mgr): the edit dialog of Add, New and
// Edit. Headless: it lists its rows with their name, type and editable columns on the console and
// reads changes ("column=value" for the selected rows, "<rows> column=value" for those rows) until
// an empty line (OK) or "cancel". On OK it writes each row's cells into its component, adds each new
// component under the manager's current value by its name cell or default name, and renames an
// existing one whose name cell changed.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.ui.BDialog;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class MgrEdit
{
  public MgrEdit(BAbstractManager manager, String title)
  {
    this.manager = manager;
    this.title = title;
  }

  public MgrEditRow addRow(BComponent component) { return addRow(new MgrEditRow(component, null, null)); }

  public MgrEditRow addRow(Object discovery, MgrTypeInfo[] types) throws Exception
  {
    return addRow(new MgrEditRow(manager.getModel().newInstance(types[0]), discovery, types));
  }

  public MgrEditRow addRow(MgrEditRow row)
  {
    rows.add(row);
    return row;
  }

  public void setSelectAll(boolean all) { selectAll = all; }

  public CommandArtifact invoke(Context cx) throws Exception
  {
    BDialog.Console c = BDialog.console;
    c.say("-- " + title + " --");
    for (int i = 0; i < rows.size(); i++) c.say(show(i));
    while (true)
    {
      String a = c.ask("column=value, <rows> column=value, empty: OK, cancel: ");
      if (a == null || a.trim().equalsIgnoreCase("cancel")) { c.say("cancelled"); return null; }
      if (a.trim().isEmpty()) break;
      try { change(c, a.trim()); }
      catch (RuntimeException e) { c.say("Error: " + e.getMessage()); }
    }
    BComponent parent = (BComponent)manager.getCurrentValue();
    for (MgrEditRow r : rows)
    {
      String name = null;
      for (MgrColumn col : r.cells.keySet())
      {
        BValue v = r.cells.get(col);
        if (col instanceof MgrColumn.Name) name = v.toString(null);
        else if (!(col instanceof MgrColumn.Type))
          col.set(r.component, v instanceof BComplex && ((BComplex)v).getParent() != null ? v.newCopy() : v);
      }
      if (r.component.getParent() == null)
      {
        String base = name != null ? name : defaultName(r);
        base = SlotPath.isValidName(base) ? base : SlotPath.escape(base);
        String unique = base;
        for (int n = 1; parent.getSlot(unique) != null; n++) unique = base + n;
        parent.add(unique, r.component);
        c.say("added " + unique);
      }
      else if (name != null && !name.equals(r.component.getName()))
        ((BComponent)r.component.getParent()).rename(r.component.getPropertyInParent(), name);
      else if (!r.cells.isEmpty()) c.say("changed " + r.component.getName());
    }
    return null;
  }

  /** Row i (0 based) as the dialog shows it: its number, name, type and editable columns. */
  private String show(int i)
  {
    MgrEditRow r = rows.get(i);
    StringBuilder sb = new StringBuilder("  ").append(i + 1).append(r.component.getParent() == null ? " new" : "");
    for (MgrColumn col : columns())
    {
      BValue v = r.value(col);
      if (col instanceof MgrColumn.Name && !r.cells.containsKey(col) && r.component.getParent() == null) v = BString.make(defaultName(r));
      sb.append("  ").append(col.getName()).append('=').append(v == null ? "" : v.toString(null));
    }
    if (r.types != null && r.types.length > 1) sb.append("  (types: ").append(List.of(r.types)).append(')');
    return sb.toString();
  }

  private static String defaultName(MgrEditRow r) { return r.defaultName != null ? r.defaultName : r.component.getType().getTypeName(); }

  private List<MgrColumn> columns()
  {
    List<MgrColumn> list = new ArrayList<>();
    for (MgrColumn col : manager.getModel().getColumns())
      if (col instanceof MgrColumn.Name || col instanceof MgrColumn.Type || col.isEditable()) list.add(col);
    return list;
  }

  private void change(BDialog.Console c, String line)
  {
    Matcher m = CHANGE.matcher(line);
    if (!m.matches()) throw new IllegalArgumentException("write column=value");
    List<Integer> which = new ArrayList<>();
    if (m.group(1) != null)
      for (String n : m.group(1).trim().split("[,\\s]+")) which.add(Integer.parseInt(n) - 1);
    else if (selectAll)
      for (int i = 0; i < rows.size(); i++) which.add(i);
    else throw new IllegalArgumentException("no rows selected: write <rows> column=value");
    MgrColumn col = null;
    for (MgrColumn k : columns())
      if (k.getName().equalsIgnoreCase(m.group(2))) col = k;
    if (col == null) throw new IllegalArgumentException("no editable column " + m.group(2));
    for (int i : which)
    {
      MgrEditRow r = rows.get(i);
      if (col instanceof MgrColumn.Type) retype(r, m.group(3).trim());
      else r.cells.put(col, BWbFieldEditor.decode(col instanceof MgrColumn.Name ? null : r.value(col), m.group(3).trim()));
      c.say(show(i));
    }
  }

  /** A new row takes another of its types: a new instance of it. */
  private void retype(MgrEditRow r, String type)
  {
    if (r.component.getParent() != null || r.types == null) throw new IllegalArgumentException("the type of an existing row stays");
    for (int i = 0; i < r.types.length; i++)
      if (type.equals(String.valueOf(i + 1)) || type.equalsIgnoreCase(r.types[i].getDisplayName()))
      {
        try { r.component = manager.getModel().newInstance(r.types[i]); }
        catch (Exception e) { throw new IllegalStateException(e); }
        return;
      }
    throw new IllegalArgumentException("no type " + type);
  }

  private static final Pattern CHANGE = Pattern.compile("([0-9][0-9,\\s]*\\s)?\\s*(\\w+)=(.*)");

  private final BAbstractManager manager;
  private final String title;
  private final List<MgrEditRow> rows = new ArrayList<>();
  private boolean selectAll;
}
