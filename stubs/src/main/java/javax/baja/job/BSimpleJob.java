// Stand-in for the host framework's API (javax.baja.job): a job whose run(Context) works on its own
// thread; it succeeds when run returns and fails when it throws.
package javax.baja.job;

import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BSimpleJob extends BJob
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimpleJob.class);

  public abstract void run(Context cx) throws Exception;

  public void doRun(Context cx) throws Exception
  {
    Thread t = new Thread(() -> {
      try
      {
        run(cx);
        progress(100);
        success();
      }
      catch (Throwable e) { failed(e); }
    }, getName());
    t.setDaemon(true);
    t.start();
  }
}
