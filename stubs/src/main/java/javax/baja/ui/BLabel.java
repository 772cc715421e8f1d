// Stand-in for the host framework's API (javax.baja.ui): a text; in a dialog it names the field after it.
package javax.baja.ui;

public class BLabel extends BWidget
{
  public BLabel(String text) { this.text = text; }

  public String getText() { return text; }

  private final String text;
}
