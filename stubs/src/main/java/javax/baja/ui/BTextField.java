// Stand-in for the host framework's API (javax.baja.ui): a text field; a dialog asks its text.
package javax.baja.ui;

public class BTextField extends BWidget
{
  /**
   * Columns is ignored here; the framework sizes the field by it.
   */
  public BTextField(String text, int columns) { this.text = text; }

  public String getText() { return text; }

  public void setText(String text) { this.text = text; }

  protected boolean ask(BDialog.Console c, String label)
  {
    String a = question(c, label == null ? "" : label, text);
    if (a == null) return false;
    if (!a.isEmpty()) text = a;
    return true;
  }

  private String text;
}
