// Stand-in for the host framework's API (javax.baja.ui): toggle commands of which one at most is on.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

public class ToggleCommandGroup<T extends ToggleCommand>
{
  public void add(T command)
  {
    commands.add(command);
    command.group = this;
  }

  final List<ToggleCommand> commands = new ArrayList<>();
}
