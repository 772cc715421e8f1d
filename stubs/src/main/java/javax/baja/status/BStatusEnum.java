// Stand-in for the host framework's API (javax.baja.status): an enum value with its status.
package javax.baja.status;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStatusEnum extends BStatusValue
{
  public static final Property value = newProperty(0, BDynamicEnum.DEFAULT, null);

  public BStatusEnum() {}

  public BStatusEnum(BEnum v) { setValue(v); }

  public BStatusEnum(BEnum v, BStatus s)
  {
    setValue(v);
    setStatus(s);
  }

  public BDynamicEnum getValue() { return (BDynamicEnum)get(value); }

  /** Any enum is kept as a dynamic enum of the same ordinal and range. */
  public void setValue(BEnum v) { set(value, v instanceof BDynamicEnum ? v : BDynamicEnum.make(v.getOrdinal(), v.getRange()), null); }

  public BEnum getEnum() { return getValue(); }

  public Property getValueProperty() { return value; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusEnum.class);
}
