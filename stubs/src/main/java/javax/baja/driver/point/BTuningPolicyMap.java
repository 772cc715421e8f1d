// Stand-in for the host framework's API (javax.baja.driver.point): the network's tuning policies by name.
package javax.baja.driver.point;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTuningPolicyMap extends BComponent
{
  public static final Property defaultPolicy = newProperty(0, new BTuningPolicy(), null);

  public BTuningPolicy getDefaultPolicy() { return (BTuningPolicy)get(defaultPolicy); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTuningPolicyMap.class);

  /** The policy of that name; an unknown name answers the default policy. */
  public BTuningPolicy getPolicy(String name)
  {
    BValue v = name == null ? null : get(name);
    return v instanceof BTuningPolicy ? (BTuningPolicy)v : getDefaultPolicy();
  }
}
