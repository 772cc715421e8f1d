// Stand-in for the host framework's API (javax.baja.ui.pane): a pane with a center widget.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BEdgePane extends BWidget
{
  public void setCenter(BWidget child)
  {
    kids.clear();
    kids.add(child);
  }
}
