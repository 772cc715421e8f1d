// Stand-in for the host framework's API (javax.baja.ui): a check box; a dialog asks true or false.
package javax.baja.ui;

public class BCheckBox extends BWidget
{
  public BCheckBox(String text, boolean selected)
  {
    this.text = text;
    this.selected = selected;
  }

  public boolean isSelected() { return selected; }

  protected boolean ask(BDialog.Console c, String label)
  {
    Boolean a = askBoolean(c, text, selected);
    if (a == null) return false;
    selected = a;
    return true;
  }

  private final String text;
  private boolean selected;
}
