// Stand-in for the host framework's API (javax.baja.workbench.mgr): a manager's table model. Its rows
// are the children of the manager's current value whose type is one of getIncludeTypes().
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Type;

public abstract class MgrModel
{
  public MgrModel(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  protected abstract MgrColumn[] makeColumns();

  public MgrColumn[] getColumns()
  {
    if (columns == null) columns = makeColumns();
    return columns;
  }

  public Type[] getIncludeTypes() { return new Type[] { BComponent.TYPE }; }

  /** The types the New command offers; none unless a model names them. */
  public MgrTypeInfo[] getNewTypes() { return null; }

  public BComponent newInstance(MgrTypeInfo type) throws Exception { return type.newInstance(); }

  public MgrTable getTable() { return table; }

  /** The rows, read afresh from the current value. */
  public BComponent[] getRows()
  {
    List<BComponent> rows = new ArrayList<>();
    if (manager.getCurrentValue() instanceof BComponent)
      for (BComponent c : ((BComponent)manager.getCurrentValue()).getChildComponents())
        for (Type t : getIncludeTypes())
          if (c.getType().is(t)) { rows.add(c); break; }
    return rows.toArray(new BComponent[0]);
  }

  private final BAbstractManager manager;
  private final MgrTable table = new MgrTable();
  private MgrColumn[] columns;
}
