// Stand-in for the host framework's API (javax.baja.ui): modal dialogs. Headless: a dialog shows its
// title and fields on the console, reads each field's answer from the console input (an empty
// answer keeps the value shown) and then OK or Cancel; when the input ends it counts as Cancel.
package javax.baja.ui;

import javax.baja.gx.BImage;

public final class BDialog
{
  public static final int OK = 1;
  public static final int CANCEL = 2;
  public static final int OK_CANCEL = 3;
  public static final BImage QUESTION_ICON = BImage.make("question");

  /** Where dialogs show their text and read their answers. */
  public interface Console
  {
    void say(String text);

    /** Shows the prompt and answers the next input line, or null when the input has ended. */
    String ask(String prompt);
  }

  /** The console the host program set up; without one a dialog is cancelled. */
  public static volatile Console console = new Console()
  {
    public void say(String text) { System.out.println(text); }

    public String ask(String prompt) { return null; }
  };

  public static int open(Object owner, String title, BWidget content, int buttons) { return open(owner, title, content, buttons, null); }

  /**
   * The icon is ignored here, where the framework shows it in the dialog window.
   */
  public static int open(Object owner, String title, BWidget content, int buttons, BImage icon)
  {
    Console c = console;
    c.say("-- " + title + " --");
    if (!content.ask(c, null)) return CANCEL;
    if ((buttons & CANCEL) == 0) return OK;
    while (true)
    {
      String a = c.ask("OK/Cancel [OK]: ");
      if (a == null || a.trim().equalsIgnoreCase("cancel")) return CANCEL;
      if (a.trim().isEmpty() || a.trim().equalsIgnoreCase("ok")) return OK;
    }
  }

  public static void error(Object owner, String text) { console.say("Error: " + text); }

  public static void error(Object owner, String title, String text) { console.say("Error: " + title + ": " + text); }

  private BDialog() {}
}
