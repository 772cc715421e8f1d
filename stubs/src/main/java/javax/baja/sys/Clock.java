// Stand-in for the host framework's API (javax.baja.sys): the millisecond clock and timed actions.
package javax.baja.sys;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class Clock
{
  /** Monotonic milliseconds, counted on from the wall clock's time at start. */
  public static long ticks() { return START + (System.nanoTime() - START_NANOS) / 1000000L; }

  public static long millis() { return System.currentTimeMillis(); }

  /** Invokes the action on the component once the time has passed, unless the ticket is cancelled. */
  public static Ticket schedule(BComponent comp, BRelTime time, Action action, BValue arg)
  {
    return new Ticket(TIMER.schedule(() -> comp.invoke(action, arg, null), time.getMillis(), TimeUnit.MILLISECONDS));
  }

  public static final class Ticket
  {
    Ticket(ScheduledFuture<?> future) { this.future = future; }

    public void cancel() { future.cancel(false); }

    public boolean isExpired() { return future.isDone(); }

    private final ScheduledFuture<?> future;
  }

  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "Clock");
    t.setDaemon(true);
    return t;
  });

  private static final long START = System.currentTimeMillis();
  private static final long START_NANOS = System.nanoTime();

  private Clock() {}
}
