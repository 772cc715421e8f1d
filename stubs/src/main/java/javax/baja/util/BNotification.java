// Stand-in for the host framework's API (javax.baja.util): a notice to the station's users; raising
// it writes its fields to the station log.
package javax.baja.util;

import java.util.logging.Logger;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNotification extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNotification.class);

  public void raise(boolean broadcast)
  {
    StringBuilder sb = new StringBuilder("notification:");
    for (Property p : getPropertiesArray()) sb.append(' ').append(p.getName()).append('=').append(get(p));
    Logger.getLogger("notification").warning(sb.toString());
  }
}
