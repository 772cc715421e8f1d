// Stand-in for the host framework's API (javax.baja.ui): a command that is on or off; in a
// ToggleCommandGroup only one is on.
package javax.baja.ui;

public class ToggleCommand extends Command
{
  public ToggleCommand(BWidget owner, String label) { super(label); }

  public boolean isSelected() { return selected; }

  public void setSelected(boolean on)
  {
    if (on && group != null)
      for (ToggleCommand c : group.commands) c.selected = false;
    selected = on;
  }

  boolean selected;
  ToggleCommandGroup<?> group;
}
