// Stand-in for the host framework's API (javax.baja.ui): a widget. Headless: a widget holds its child
// widgets and, in an open dialog, shows itself on the console and reads its answer there.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

public abstract class BWidget
{
  /**
   * Asks this widget's value on the console (label: the text of the label just before it); a
   * container asks its children in order. False when the input has ended.
   */
  protected boolean ask(BDialog.Console c, String label)
  {
    String pending = null;
    for (BWidget k : kids)
    {
      if (k instanceof BLabel)
      {
        if (pending != null) c.say(pending);
        pending = ((BLabel)k).getText();
        continue;
      }
      if (!k.ask(c, pending)) return false;
      pending = null;
    }
    if (pending != null) c.say(pending);
    return true;
  }

  /** Asks one value, showing the current one: the answer, "" to keep it, or null when the input has ended. */
  protected static String question(BDialog.Console c, String prompt, Object shown)
  {
    String a = c.ask(prompt + " [" + shown + "]: ");
    return a == null ? null : a.trim();
  }

  /** Asks a yes/no value until the answer is one; null when the input has ended. */
  static Boolean askBoolean(BDialog.Console c, String prompt, boolean shown)
  {
    while (true)
    {
      String a = question(c, prompt, shown);
      if (a == null) return null;
      if (a.isEmpty()) return shown;
      if (a.matches("(?i)true|yes|y")) return true;
      if (a.matches("(?i)false|no|n")) return false;
      c.say("answer true or false");
    }
  }

  protected final List<BWidget> kids = new ArrayList<>();
}
