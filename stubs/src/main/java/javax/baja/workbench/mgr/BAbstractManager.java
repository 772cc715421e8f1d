// Stand-in for the host framework's API (javax.baja.workbench.mgr): a manager view on a component,
// with its table model, controller (commands), learn table and state. Headless: the host opens it
// with doLoadValue, runs its commands from the console, calls dispatchEvents before each command (as
// a UI thread would run the events that came in) and leave() when the user moves away.
package javax.baja.workbench.mgr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * In this stub the manager is a plain BComponent with no widget of its own, while in the framework
 * it is a Workbench view, a widget.
 */
public abstract class BAbstractManager extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractManager.class);

  protected abstract MgrModel makeModel();

  protected abstract MgrController makeController();

  protected MgrLearn makeLearn() { return null; }

  protected MgrState makeState() { return new MgrState(); }

  public MgrModel getModel()
  {
    if (model == null) model = makeModel();
    return model;
  }

  public MgrController getController()
  {
    if (controller == null) controller = makeController();
    return controller;
  }

  public MgrLearn getLearn()
  {
    if (!learnMade) { learn = makeLearn(); learnMade = true; }
    return learn;
  }

  public BObject getCurrentValue() { return value; }

  /** The owner of the view's dialogs. */
  public BAbstractManager getShell() { return this; }

  /** Opens the view on the value; the state kept when a manager of this kind last left it comes back. */
  public void doLoadValue(BObject value, Context cx)
  {
    this.value = value;
    MgrState state = STATES.get(key());
    if (state != null) state.restoreForOrd(this);
  }

  /** An event of a component the view follows, such as its learn job. */
  public void handleComponentEvent(BComponentEvent event) {}

  /** Runs the events that came in since the last call, then jobComplete once the learn job has ended. */
  public void dispatchEvents()
  {
    for (BComponentEvent e = events.poll(); e != null; e = events.poll()) handleComponentEvent(e);
    if (getLearn() != null) getLearn().checkEnded();
  }

  /** The user leaves the view: its state is kept for the value, and the learn job no longer followed. */
  public void leave()
  {
    MgrState state = makeState();
    state.saveForOrd(this);
    STATES.put(key(), state);
    if (getLearn() != null) getLearn().stop();
  }

  void post(BComponentEvent event) { events.add(event); }

  private String key()
  {
    return getClass().getName() + " " + (value instanceof BComponent ? ((BComponent)value).toPathString() : String.valueOf(value));
  }

  private static final Map<String, MgrState> STATES = new ConcurrentHashMap<>();
  private final ConcurrentLinkedQueue<BComponentEvent> events = new ConcurrentLinkedQueue<>();
  private MgrModel model;
  private MgrController controller;
  private MgrLearn learn;
  private boolean learnMade;
  private BObject value;
}
