// Stand-in for the host framework's API (javax.baja.job): a job. submit() places it under the
// JobService and runs doRun(); the BOrd it returns resolves back to the job.
package javax.baja.job;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BJob extends BComponent
{
  public static final Property jobState = newProperty(Flags.READONLY, BJobState.unknown, null);
  public static final Property progress = newProperty(Flags.READONLY, 0, null);
  public static final Property startTime = newProperty(Flags.READONLY, BAbsTime.make(0), null);
  public static final Property endTime = newProperty(Flags.READONLY, BAbsTime.make(0), null);
  public static final Property failureCause = newProperty(Flags.READONLY, "", null);
  public static final Action cancel = newAction(0, null);

  public BJobState getJobState() { return (BJobState)get(jobState); }

  public void setJobState(BJobState v) { set(jobState, v, null); }

  public int getProgress() { return getInt(progress); }

  public String getFailureCause() { return getString(failureCause); }

  public void cancel() { invoke(cancel, null, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJob.class);

  /**
   * The caller's own thread runs doRun here, and submit returns only after it ends. The
   * framework's job service runs a submitted job on a thread of its own. BSimpleJob still works
   * asynchronously only because its doRun starts its own thread.
   */
  public BOrd submit(Context cx)
  {
    BComponent jobs = (BComponent)Sys.getService(BJobService.TYPE);
    synchronized (jobs)
    {
      int n = 1;
      while (jobs.get(getType().getTypeName() + n) != null) n++;
      jobs.add(getType().getTypeName() + n, this);
    }
    set(startTime, BAbsTime.now(), null);
    setJobState(BJobState.running);
    try { doRun(cx); }
    catch (Exception e) { failed(e); }
    return BOrd.make("station:|slot:" + getSlotPath());
  }

  public abstract void doRun(Context cx) throws Exception;

  public void doCancel(Context cx) throws Exception
  {
    if (getJobState().isRunning()) setJobState(BJobState.canceling);
  }

  public boolean isAlive() { return getJobState().isRunning(); }

  public void progress(int percent) { setInt(progress, percent, null); }

  public void success() { complete(getJobState() == BJobState.canceling ? BJobState.canceled : BJobState.success); }

  public void failed(Throwable cause)
  {
    setString(failureCause, String.valueOf(cause), null);
    log.message("failed: " + cause);
    complete(BJobState.failed);
  }

  private void complete(BJobState state)
  {
    set(endTime, BAbsTime.now(), null);
    setJobState(state);
  }

  public JobLog log() { return log; }

  public Logger getLogger() { return Logger.getLogger(getType().getTypeName()); }

  /** The job's log: messages in the order given. */
  public static final class JobLog
  {
    public void message(String msg) { items.add(msg); }

    public List<String> getItems() { return Collections.unmodifiableList(new ArrayList<>(items)); }

    private final List<String> items = Collections.synchronizedList(new ArrayList<>());
  }

  private final JobLog log = new JobLog();
}
