// Stand-in for the host framework's API (javax.baja.sys): the type of a framework class. Its frozen
// slots are the class's public static final Property/Action fields, after the superclass's; a field
// with an inherited name overrides that slot (and its default).
package javax.baja.sys;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.baja.util.BTypeSpec;

public final class Type
{
  Type(Class<?> cls) { this.cls = cls; }

  public Class<?> getTypeClass() { return cls; }

  public String getTypeName()
  {
    String n = cls.getSimpleName();
    return n.length() > 1 && n.charAt(0) == 'B' && Character.isUpperCase(n.charAt(1)) ? n.substring(1) : n;
  }

  public BModule getModule() { return BModule.forClass(cls); }

  public BTypeSpec getTypeSpec() { return BTypeSpec.make(this); }

  public String getDisplayName(Context cx)
  {
    String key = getTypeName() + ".displayName";
    String text = getModule().getLexicon().get(key, null);
    return text == null ? getTypeName() : text;
  }

  public Type getSuperType()
  {
    Class<?> s = cls.getSuperclass();
    return s == null || !BObject.class.isAssignableFrom(s) ? null : Sys.typeOf(s);
  }

  public boolean is(Type t) { return t != null && t.cls.isAssignableFrom(cls); }

  public boolean isAbstract() { return Modifier.isAbstract(cls.getModifiers()) || cls.isInterface(); }

  /** A new instance made with the no-argument constructor; an enum answers its first value. */
  public BObject getInstance()
  {
    try
    {
      if (BFrozenEnum.class.isAssignableFrom(cls)) return BFrozenEnum.rangeOf(cls).get(BFrozenEnum.rangeOf(cls).getOrdinals()[0]);
      // In this stub a simple type is built through a no-argument constructor, which BLong,
      // BString, BRelTime, BUnit and BTypeSpec here lack, so for them this throws
      // IllegalStateException; the framework's Type answers a simple's DEFAULT instance instead.
      Constructor<?> c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot make " + this, e);
    }
  }

  public String toString() { return getModule().getModuleName() + ":" + getTypeName(); }

  List<Slot> frozenSlots()
  {
    List<Slot> done = slots;
    if (done != null) return done;
    List<Slot> list = new ArrayList<>();
    Type sup = getSuperType();
    if (sup != null) list.addAll(sup.frozenSlots());
    boolean complete = sup == null || sup.slots != null;
    for (Field f : cls.getDeclaredFields())
    {
      int m = f.getModifiers();
      if (!Modifier.isStatic(m) || !Modifier.isPublic(m) || !Slot.class.isAssignableFrom(f.getType())) continue;
      Slot s;
      try { s = (Slot)f.get(null); }
      catch (IllegalAccessException e) { continue; }
      if (s == null) { complete = false; continue; }
      if (s.declaringClass != cls || list.contains(s)) continue;
      s.name = f.getName();
      int at = indexOf(list, s.name);
      if (at >= 0) list.set(at, s);
      else list.add(s);
    }
    if (complete) slots = list;
    return list;
  }

  private static int indexOf(List<Slot> list, String name)
  {
    for (int i = 0; i < list.size(); i++)
      if (list.get(i).name.equals(name)) return i;
    return -1;
  }

  private final Class<?> cls;
  private volatile List<Slot> slots;
}
