// Stand-in for the host framework's API (javax.baja.ui.pane): a border around one widget.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BBorderPane extends BWidget
{
  public BBorderPane(BWidget content) { kids.add(content); }
}
