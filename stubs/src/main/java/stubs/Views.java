// Part of the host program stand-in: the station console's commands for manager views.
//   view <path> <class>               open that manager view on the component (leaving the open one)
//   rows                              the view's table: its rows with their columns
//   discover                          the view's Discover command (its dialog asks on the console)
//   learned                           the learn table: the job, then each learned row with its
//                                     columns, "existing" where a table row matches it
//   add <rows>                        Add the learned rows of those numbers (1,2 or 1 2)
//   new                               the view's New command
//   edit <rows> [<column>=<value> ...] Edit those table rows; the changes given are made and OK'd
//   close                             leave the view (it keeps its state for the path)
// A dialog shows its title and fields and reads each answer as the next console input line (an
// empty line keeps the value shown), then OK (empty) or "cancel"; when the input ends it cancels.
package stubs;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.baja.driver.BDeviceFolder;
import javax.baja.driver.point.BPointFolder;
import javax.baja.job.BJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.ui.BDialog;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrLearn;

final class Views implements BDialog.Console
{
  Views(Station station)
  {
    this.station = station;
    BDialog.console = this;
  }

  /** Whether the command line is one of these: add only with row numbers and a view open. */
  boolean handles(String[] w)
  {
    switch (w[0])
    {
      case "view": case "rows": case "discover": case "learned": case "new": case "edit": case "close": return true;
      case "add": return manager != null && w.length > 1 && String.join(" ", w).substring(3).trim().matches("[0-9,\\s]+");
      default: return false;
    }
  }

  String exec(String[] w)
  {
    String error = "";
    try
    {
      if (w[0].equals("view")) open(w);
      else if (manager == null) return "error: no view open (view <path> <class>)";
      else run(w);
    }
    catch (Exception e) { error = "error: " + e + "\n"; }
    finally { scripted.clear(); }
    String out = error + said;
    said.setLength(0);
    return out.stripTrailing();
  }

  private void open(String[] w) throws Exception
  {
    if (w.length < 3) throw new IllegalArgumentException("view <path> <class>");
    if (manager != null) manager.leave();
    manager = null;
    BAbstractManager m = (BAbstractManager)Class.forName(w[2]).getDeclaredConstructor().newInstance();
    m.doLoadValue(station.resolve(w[1]), null);
    manager = m;
    say("opened " + m.getType() + " on " + w[1]);
    rows();
  }

  private void run(String[] w) throws Exception
  {
    manager.dispatchEvents();
    MgrController c = manager.getController();
    switch (w[0])
    {
      case "rows": rows(); break;
      case "discover":
        c.discover.invoke();
        BJob job = manager.getLearn().getJob();
        say("learn job: " + (job == null ? "none" : job.toPathString()));
        break;
      case "learned": learned(); break;
      case "add":
        List<Object[]> learned = learnRows();
        List<Object> picked = new ArrayList<>();
        for (int n : numbers(w, 1, w.length, learned.size())) picked.add(learned.get(n - 1)[0]);
        manager.getLearn().setSelection(picked.toArray());
        c.add.invoke();
        break;
      case "new": c.newCommand.invoke(); break;
      case "edit":
        int at = 1;
        while (at < w.length && !w[at].contains("=")) at++;
        BComponent[] rows = manager.getModel().getRows();
        List<BComponent> sel = new ArrayList<>();
        for (int n : numbers(w, 1, at, rows.length)) sel.add(rows[n - 1]);
        manager.getModel().getTable().setSelectedComponents(sel.toArray(new BComponent[0]));
        for (int i = at; i < w.length; i++) scripted.add(w[i]);
        if (at < w.length) scripted.add("");
        c.edit.invoke();
        break;
      case "close":
        manager.leave();
        manager = null;
        say("closed");
        return;
      default: throw new IllegalArgumentException(w[0]);
    }
    manager.dispatchEvents();
  }

  /** The row numbers in w[from..to), each 1..count. */
  private static List<Integer> numbers(String[] w, int from, int to, int count)
  {
    List<Integer> list = new ArrayList<>();
    for (int i = from; i < to; i++)
      for (String n : w[i].split(","))
        if (!n.isEmpty()) list.add(Integer.parseInt(n));
    for (int n : list)
      if (n < 1 || n > count) throw new IllegalArgumentException("no row " + n + " of " + count);
    return list;
  }

  private void rows()
  {
    BComponent[] rows = manager.getModel().getRows();
    for (int i = 0; i < rows.length; i++) say("  " + (i + 1) + cells(manager.getModel().getColumns(), rows[i]));
  }

  /** The learn table's rows in order: {object, depth}, children after their parent where expandable. */
  private List<Object[]> learnRows()
  {
    List<Object[]> list = new ArrayList<>();
    for (Object root : manager.getLearn().getRoots()) walk(root, 0, list);
    return list;
  }

  private void walk(Object o, int depth, List<Object[]> list)
  {
    MgrLearn learn = manager.getLearn();
    list.add(new Object[] { o, depth });
    if (learn.isDepthExpandable(depth) && learn.hasChildren(o))
      for (Object k : learn.getChildren(o)) walk(k, depth + 1, list);
  }

  private void learned()
  {
    MgrLearn learn = manager.getLearn();
    BJob job = learn.getJob();
    say(job == null ? "no learn job" : "job " + job.getName() + " " + job.getJobState() + " " + job.getProgress() + "%");
    List<Object[]> rows = learnRows();
    for (int i = 0; i < rows.size(); i++)
    {
      Object o = rows.get(i)[0];
      boolean existing = false;
      for (BComponent c : manager.getModel().getRows())
        if (!(c instanceof BDeviceFolder) && !(c instanceof BPointFolder) && learn.isExisting(o, c)) existing = true;
      say("  " + (i + 1) + (existing ? " existing" : "") + "  ".repeat((Integer)rows.get(i)[1]) + cells(learn.getColumns(), o));
    }
  }

  private static String cells(MgrColumn[] columns, Object row)
  {
    StringBuilder sb = new StringBuilder();
    for (MgrColumn col : columns)
    {
      BValue v = col.get(row);
      sb.append("  ").append(col.getName()).append('=').append(v == null ? "" : v.toString(null));
    }
    return sb.toString();
  }

  public void say(String text) { said.append(text).append('\n'); }

  /** The next answer: a change the command gave, else the next console line (waiting for it at the live console). */
  public String ask(String prompt)
  {
    said.append(prompt);
    String line = scripted.poll();
    if (line == null && station.live)
    {
      System.out.print(said);
      System.out.flush();
      said.setLength(0);
      try { line = station.nextLine(); }
      catch (InterruptedException e) { line = null; }
      if (line != null && System.console() != null) return line;
    }
    else if (line == null) line = station.input.poll();
    said.append(line == null ? "(no answer)" : line).append('\n');
    return line;
  }

  private final Station station;
  private final StringBuilder said = new StringBuilder();
  private final Deque<String> scripted = new ArrayDeque<>();
  private BAbstractManager manager;
}
