// Stand-in for the host framework's API (javax.baja.workbench.mgr): a manager's table. Headless: it
// holds the rows selected by the console.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;

public class MgrTable
{
  public BComponent[] getSelectedComponents() { return selection.clone(); }

  public void setSelectedComponents(BComponent[] rows) { selection = rows.clone(); }

  private BComponent[] selection = new BComponent[0];
}
