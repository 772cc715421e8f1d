// Stand-in for the host framework's API (javax.baja.workbench.mgr): a manager's learn (discovery)
// table. It follows the learn job it is given (its events reach the manager's
// handleComponentEvent, its end reaches jobComplete) and shows the roots the view hands to
// updateRoots, with their children where the view makes them expandable.
package javax.baja.workbench.mgr;

import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;

public class MgrLearn
{
  public MgrLearn(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  protected MgrColumn[] makeColumns() { return new MgrColumn[0]; }

  public MgrColumn[] getColumns()
  {
    if (columns == null) columns = makeColumns();
    return columns;
  }

  public BImage getIcon(Object discovery) { return null; }

  public MgrTypeInfo[] toTypes(Object discovery) throws Exception { return null; }

  public void toRow(Object discovery, MgrEditRow row) throws Exception {}

  public boolean isExisting(Object discovery, BComponent component) { return false; }

  public void jobComplete(BJob job) {}

  public boolean isDepthExpandable(int depth) { return false; }

  public boolean hasChildren(Object discovery) { return false; }

  public Object[] getChildren(Object discovery) { return new Object[0]; }

  public BJob getJob() { return job; }

  public void setJob(BOrd ord) { setJob((BJob)ord.resolve().get()); }

  public void setJob(BJob job)
  {
    if (this.job != null) follower.unsubscribe(this.job);
    this.job = job;
    ended = false;
    if (job != null) follower.subscribe(job);
  }

  public void updateRoots(Object[] roots) { this.roots = roots.clone(); }

  public Object[] getRoots() { return roots.clone(); }

  /** The learned objects the user selected, for Add. */
  public Object[] getSelection() { return selection.clone(); }

  public void setSelection(Object[] selection) { this.selection = selection.clone(); }

  /** Once the job has ended, jobComplete runs (once per job). */
  void checkEnded()
  {
    BJob j = job;
    if (j != null && !ended && j.getJobState().isComplete())
    {
      ended = true;
      jobComplete(j);
    }
  }

  void stop() { if (job != null) follower.unsubscribe(job); }

  private final Subscriber follower = new Subscriber()
  {
    public void event(BComponentEvent event) { manager.post(event); }
  };
  private final BAbstractManager manager;
  private MgrColumn[] columns;
  private BJob job;
  private boolean ended;
  private Object[] roots = new Object[0];
  private Object[] selection = new Object[0];
}
