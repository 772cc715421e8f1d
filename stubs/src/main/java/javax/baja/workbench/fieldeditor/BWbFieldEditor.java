// Stand-in for the host framework's API (javax.baja.workbench.fieldeditor): an editor for a value.
// Headless: in a dialog it asks the value on the console (a struct property by property) and
// decodes the answer as a value of the same type.
package javax.baja.workbench.fieldeditor;

import javax.baja.naming.BOrd;
import javax.baja.security.BPassword;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

public class BWbFieldEditor extends BWidget
{
  /**
   * Always the base editor here, whatever the value; the framework picks an editor made for the
   * value's type.
   */
  public static BWbFieldEditor makeFor(BObject value) { return new BWbFieldEditor(); }

  /** Edits a copy of the value in a dialog: the edited value on OK, null on Cancel. */
  public static BObject dialog(Object owner, String title, BObject value) throws Exception
  {
    BWbFieldEditor editor = makeFor(value);
    editor.loadValue(value);
    return BDialog.open(owner, title, editor, BDialog.OK_CANCEL) == BDialog.OK ? editor.saveValue() : null;
  }

  public void loadValue(BObject value) { this.value = ((BValue)value).newCopy(); }

  public BObject saveValue() throws Exception { return value; }

  protected boolean ask(BDialog.Console c, String label)
  {
    String name = label != null ? label : value.getType().getTypeName();
    if (!(value instanceof BComplex)) return askValue(c, name, null);
    for (Property p : ((BComplex)value).getPropertiesArray())
      if ((((BComplex)value).getFlags(p) & Flags.HIDDEN) == 0 && !askValue(c, (name + " " + p.getName()).trim(), p)) return false;
    return true;
  }

  private boolean askValue(BDialog.Console c, String prompt, Property p)
  {
    BValue old = p == null ? value : ((BComplex)value).get(p);
    while (true)
    {
      String a = question(c, prompt, old == null ? "" : old.toString(null));
      if (a == null) return false;
      if (a.isEmpty()) return true;
      try
      {
        BValue v = decode(old, a);
        if (p == null) value = v;
        else ((BComplex)value).set(p, v);
        return true;
      }
      catch (RuntimeException e) { c.say(String.valueOf(e.getMessage())); }
    }
  }

  /**
   * The text as a value of the same type as the given one: a struct takes key=value,key=value, a
   * status value its value ("null" for a null status), a dynamic enum its ordinal.
   */
  public static BValue decode(BValue like, String text)
  {
    if (like instanceof BStatusValue)
    {
      BStatusValue v = (BStatusValue)like.getType().getInstance();
      if (text.equals("null")) v.setStatus(BStatus.nullStatus);
      else if (v instanceof BStatusNumeric) ((BStatusNumeric)v).setValue(Double.parseDouble(text));
      else if (v instanceof BStatusBoolean) ((BStatusBoolean)v).setValue(Boolean.parseBoolean(text));
      else if (v instanceof BStatusEnum) ((BStatusEnum)v).setValue(BDynamicEnum.make(Integer.parseInt(text)));
      else if (v instanceof BStatusString) ((BStatusString)v).setValue(text);
      return v;
    }
    if (like instanceof BComplex)
    {
      BComplex v = (BComplex)like.newCopy();
      for (String pair : text.split(","))
      {
        String[] kv = pair.split("=", 2);
        Property p = v.getProperty(kv[0].trim());
        if (p == null || kv.length < 2) throw new IllegalArgumentException("no property " + kv[0].trim());
        v.set(p, decode(v.get(p), kv[1].trim()));
      }
      return v;
    }
    if (like == null || like instanceof BString) return BString.make(text);
    if (like instanceof BBoolean) return BBoolean.make(Boolean.parseBoolean(text));
    if (like instanceof BInteger) return BInteger.make(Integer.parseInt(text));
    if (like instanceof BLong) return BLong.make(Long.parseLong(text));
    if (like instanceof BFloat) return BFloat.make(Float.parseFloat(text));
    if (like instanceof BDouble) return BDouble.make(Double.parseDouble(text));
    if (like instanceof BRelTime) return BRelTime.make(Long.parseLong(text));
    if (like instanceof BOrd) return BOrd.make(text);
    if (like instanceof BPassword) return BPassword.make(text);
    if (like instanceof BDynamicEnum) return BDynamicEnum.make(Integer.parseInt(text), ((BDynamicEnum)like).getRange());
    if (like instanceof BFrozenEnum) return (BValue)((BFrozenEnum)like).getRange().get(text);
    throw new IllegalArgumentException("cannot edit a " + like.getType());
  }

  private BValue value;
}
