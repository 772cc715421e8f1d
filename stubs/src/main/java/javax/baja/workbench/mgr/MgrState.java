// Stand-in for the host framework's API (javax.baja.workbench.mgr): what a manager keeps of itself
// when the user leaves its ord, handed back when a manager opens on that ord again. The headless
// table has no column widths or scroll positions to keep, so the base keeps nothing.
package javax.baja.workbench.mgr;

public class MgrState
{
  protected void saveForOrd(BAbstractManager manager) {}

  protected void restoreForOrd(BAbstractManager manager) {}
}
