// Stand-in for the host framework's API (javax.baja.ui): a radio button showing a toggle command; a
// dialog asks true or false, and turning one on turns the others of its group off.
package javax.baja.ui;

public class BRadioButton extends BWidget
{
  public BRadioButton(ToggleCommand command, boolean a, boolean b) { this.command = command; }

  public boolean getSelected() { return command.isSelected(); }

  public void setSelected(boolean on) { command.setSelected(on); }

  protected boolean ask(BDialog.Console c, String label)
  {
    Boolean a = askBoolean(c, command.getLabel(), getSelected());
    if (a == null) return false;
    if (a != getSelected()) setSelected(a);
    return true;
  }

  private final ToggleCommand command;
}
