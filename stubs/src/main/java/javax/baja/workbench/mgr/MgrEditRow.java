// Stand-in for the host framework's API (javax.baja.workbench.mgr): a row of the edit dialog: an
// existing component, or a new one (made from a learned object or by New) with the types it may take.
package javax.baja.workbench.mgr;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;

public class MgrEditRow
{
  public MgrEditRow(BComponent component, Object discovery, MgrTypeInfo[] types)
  {
    this.component = component;
    this.types = types;
  }

  public void setCell(MgrColumn column, BValue value) { cells.put(column, value); }

  public void setDefaultName(String name) { defaultName = name; }

  /** The value the row shows in the column: its cell, or else the component's. */
  BValue value(MgrColumn column) { return cells.containsKey(column) ? cells.get(column) : column.get(component); }

  BComponent component;
  final MgrTypeInfo[] types;
  final Map<MgrColumn, BValue> cells = new LinkedHashMap<>();
  String defaultName;
}
