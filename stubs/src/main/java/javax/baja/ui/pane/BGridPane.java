// Stand-in for the host framework's API (javax.baja.ui.pane): widgets in a grid; a dialog asks them in
// the order added.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BGridPane extends BWidget
{
  /**
   * Columns is ignored; the framework lays children out in that many.
   */
  public BGridPane(int columns) {}

  public void add(String name, BWidget child) { kids.add(child); }
}
