// Stand-in for the host framework's API (javax.baja.workbench.mgr): a column of a manager's table or
// learn table. Headless: a column names itself on the console, reads its value from a row (a
// component, or a learned object) and writes an edited value into a component.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

public abstract class MgrColumn
{
  /** The flag bit of a column the edit dialog may change; the other bits only concern drawing. */
  public static final int EDITABLE = 1;

  protected MgrColumn(int flags) { this.flags = flags; }

  /** The column's name on the console. */
  public abstract String getName();

  public boolean isEditable() { return (flags & EDITABLE) != 0; }

  /** The value the column shows for the row, or null. */
  public abstract BValue get(Object row);

  /** Writes an edited value into the component. */
  public void set(BComponent target, BValue value) { throw new UnsupportedOperationException(getName() + " cannot be set"); }

  /** The component's slot name; the edit dialog adds or renames by it. */
  public static class Name extends MgrColumn
  {
    public Name() { super(EDITABLE); }

    public String getName() { return "name"; }

    public BValue get(Object row) { return BString.make(((BComplex)row).getName()); }
  }

  /** The component's type; a new row may change it among the types it offers. */
  public static class Type extends MgrColumn
  {
    public Type() { super(0); }

    public String getName() { return "type"; }

    public BValue get(Object row) { return BString.make(((BComplex)row).getType().getDisplayName(null)); }
  }

  public static class Path extends MgrColumn
  {
    public Path(int flags) { super(flags); }

    public String getName() { return "path"; }

    public BValue get(Object row) { return row instanceof BComponent ? BString.make(((BComponent)row).toPathString()) : null; }
  }

  public static class ToString extends MgrColumn
  {
    public ToString(String name, int flags)
    {
      super(flags);
      this.name = name;
    }

    public String getName() { return name; }

    public BValue get(Object row) { return BString.make(((BComplex)row).toString(null)); }

    private final String name;
  }

  /** A property of the row. */
  public static class Prop extends PropPath
  {
    public Prop(Property prop) { this(prop, 0); }

    public Prop(Property prop, int flags) { super(new Property[] { prop }, flags); }
  }

  /** A property reached through properties of the row, such as proxyExt/address. */
  public static class PropPath extends MgrColumn
  {
    public PropPath(Property[] path, int flags)
    {
      super(flags);
      this.path = path;
    }

    public String getName() { return path[path.length - 1].getName(); }

    public BValue get(Object row)
    {
      BValue v = row instanceof BComplex ? (BComplex)row : null;
      for (Property p : path) v = v instanceof BComplex ? ((BComplex)v).get(p.getName()) : null;
      return v;
    }

    public void set(BComponent target, BValue value)
    {
      BComplex c = target;
      for (int i = 0; i < path.length - 1; i++) c = (BComplex)c.get(path[i].getName());
      c.set(path[path.length - 1], value);
    }

    private final Property[] path;
  }

  private final int flags;
}
