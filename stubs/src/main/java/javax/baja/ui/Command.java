// Stand-in for the host framework's API (javax.baja.ui): a command with a label; invoke() runs it.
package javax.baja.ui;

public class Command
{
  public Command(String label) { this.label = label; }

  public String getLabel() { return label; }

  public CommandArtifact invoke() throws Exception { return doInvoke(); }

  public CommandArtifact doInvoke() throws Exception { return null; }

  private final String label;
}
