// Stand-in for the host program: builds a station (Services with a UserService and a JobService,
// and Drivers), starts it, and runs typed commands against it:
//   add <parent> <name> <class>       add a new component of that class under the parent path
//   set <path> <property> <value>     set a property (structs: key=value,key=value; new:<class> for a
//                                     new instance, such as a proxy extension)
//   invoke <path> <action> [<arg>]    invoke an action, printing what it returns
//   remove <path>                     remove a component
//   show <path|ord>                   print a component's slots, values and status
//   wait <millis>                     sleep
//   quit
// and the manager view commands of Views (view, rows, discover, learned, add <rows>, new, edit, close).
// Console lines are queued in input; a dialog of a view reads its answers from there.
// Paths are slot paths from the station root, such as Drivers/AsdNetwork/Zone2.
// Started with "--asd-bus <port> <device file>" it first starts the ASD bus stand-in on that
// loopback port; "--n2-bus <port> <device file>" likewise starts the N2 bus stand-in.
package stubs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import javax.baja.control.BControlPoint;
import javax.baja.job.BJobService;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BAction;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.SlotCursor;
import javax.baja.user.BUserService;
import javax.baja.util.BFolder;
import javax.baja.util.BServiceContainer;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class Station implements AutoCloseable
{
  public static void main(String[] args) throws Exception
  {
    for (int i = 0; i + 2 < args.length; i += 3)
      if (args[i].equals("--asd-bus")) new AsdBus(Integer.parseInt(args[i + 1]), Paths.get(args[i + 2])).start();
      else if (args[i].equals("--n2-bus")) new N2Bus(Integer.parseInt(args[i + 1]), Paths.get(args[i + 2])).start();
    try (Station station = new Station())
    {
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
      Thread reader = new Thread(() -> {
        try { for (String line = in.readLine(); line != null; line = in.readLine()) station.input.add(line); }
        catch (java.io.IOException e) { e.printStackTrace(); }
        station.input.add(EOF);
      }, "console");
      reader.setDaemon(true);
      reader.start();
      station.live = true;
      System.out.println("station started");
      for (String line = station.nextLine(); line != null && !line.trim().equals("quit"); line = station.nextLine())
      {
        String out = station.exec(line);
        if (!out.isEmpty()) System.out.println(out);
      }
    }
  }

  public Station()
  {
    BServiceContainer services = new BServiceContainer();
    services.add("UserService", new BUserService());
    services.add("JobService", new BJobService());
    root.add("Services", services);
    root.add("Drivers", new BFolder());
    root.mountTree();
    root.steadyTree();
  }

  public BComponent getRoot() { return root; }

  /** The next console line, waiting for it; null once the input has ended. */
  String nextLine() throws InterruptedException
  {
    String line = input.take();
    if (line == EOF) input.addFirst(EOF);
    return line == EOF ? null : line;
  }

  public void close() { root.stopTree(); }

  /** Runs one command line and answers what it prints. */
  public String exec(String line)
  {
    String[] w = line.trim().split("\\s+", 4);
    if (views.handles(w)) return views.exec(line.trim().split("\\s+"));
    int need = USAGE.containsKey(w[0]) ? USAGE.get(w[0]).split(" ").length : 0;
    if (w.length < need) return "usage: " + USAGE.get(w[0]);
    try
    {
      switch (w[0])
      {
        case "": case "#": return "";
        case "add":
          BComponent child = (BComponent)Class.forName(w[3]).getDeclaredConstructor().newInstance();
          ((BComponent)resolve(w[1])).add(w[2], child);
          return "added " + w[1] + "/" + w[2];
        case "set":
          BComplex target = (BComplex)resolve(w[1]);
          Property prop = target.getProperty(w[2]);
          if (prop == null) return "error: no property " + w[2];
          if (Flags.isReadonly(target, prop)) return "error: " + w[2] + " is read-only";
          target.set(prop, parse(target.get(prop), w.length > 3 ? w[3] : "", target));
          return w[2] + " = " + text(target.get(prop));
        case "invoke":
          return invoke((BComponent)resolve(w[1]), w[2], w.length > 3 ? w[3] : null);
        case "remove":
          BObject gone = resolve(w[1]);
          ((BComponent)((BComplex)gone).getParent()).remove((BComplex)gone);
          return "removed " + w[1];
        case "show":
          return show(resolve(w[1]));
        case "wait":
          Thread.sleep(Long.parseLong(w[1]));
          return "";
        default:
          return "error: unknown command " + w[0];
      }
    }
    catch (Exception e)
    {
      return "error: " + e;
    }
  }

  /** A slot path from the root, or an ord such as one a job submit answered. */
  public BObject resolve(String path)
  {
    if (path.contains(":")) return BOrd.make(path).resolve().get();
    BObject c = root;
    for (String part : path.split("/"))
    {
      if (part.isEmpty()) continue;
      BValue v = ((BComplex)c).get(part);
      if (v == null) throw new IllegalArgumentException("no " + part + " in " + path);
      c = v;
    }
    return c;
  }

  private String invoke(BComponent target, String name, String arg) throws Exception
  {
    Slot slot = target.getSlot(name);
    BValue result;
    if (slot instanceof Action)
    {
      Action a = (Action)slot;
      BValue def = target.getActionParameterDefault(a);
      BValue value = arg == null ? def : parse(def, arg, target);
      result = target.invoke(a, value, null);
    }
    else if (slot != null && target.get(name) instanceof BAction)
    {
      BAction a = (BAction)target.get(name);
      BValue def = a.getParameterDefault();
      result = a.invoke(target, arg == null ? def : parse(def, arg, target));
    }
    else return "error: no action " + name;
    return result == null ? "invoked " + name : text(result);
  }

  /** The text as a value of the same kind as the given one; "new:<class>" is a new instance of that class. */
  private static BValue parse(BValue like, String text, BComplex owner) throws Exception
  {
    if (text.startsWith("new:")) return (BValue)Class.forName(text.substring(4)).getDeclaredConstructor().newInstance();
    if (like == null && owner instanceof BControlPoint) like = ((BControlPoint)owner).getOutStatusValue();
    return BWbFieldEditor.decode(like, text);
  }

  private static String text(BObject v) { return v == null ? "null" : v.toString(null); }

  private static String show(BObject obj)
  {
    StringBuilder sb = new StringBuilder(obj.getType().toString());
    if (!(obj instanceof BComplex)) return sb.append(' ').append(text(obj)).toString();
    BComplex c = (BComplex)obj;
    SlotCursor<Slot> cur = c.getSlots();
    while (cur.next())
    {
      Slot s = cur.slot();
      if (s.isAction())
      {
        if ((c.getFlags(s) & Flags.HIDDEN) == 0) sb.append("\n  ").append(s.getName()).append("()");
        continue;
      }
      BValue v = cur.get();
      if (v == null && (c.getFlags(s) & Flags.HIDDEN) != 0) continue;
      sb.append("\n  ").append(s.getName()).append(" = ");
      sb.append(v instanceof BComponent ? v.getType().toString() : text(v));
    }
    return sb.toString();
  }

  private static final java.util.Map<String, String> USAGE = java.util.Map.of("add", "add <parent> <name> <class>",
    "set", "set <path> <property>", "invoke", "invoke <path> <action>", "show", "show <path>", "wait", "wait <millis>",
    "remove", "remove <path>");

  private final BComponent root = new BComponent();
  /** Console lines not yet read; a test puts a dialog's answers here before the command. */
  public final java.util.concurrent.BlockingDeque<String> input = new java.util.concurrent.LinkedBlockingDeque<>();
  volatile boolean live;
  private final Views views = new Views(this);
  private static final String EOF = new String("end of input");
}
