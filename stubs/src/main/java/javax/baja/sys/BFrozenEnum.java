// Stand-in for the host framework's API (javax.baja.sys): an enum whose values are the class's
// public static final instances; each value's tag is its field name.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BFrozenEnum extends BEnum
{
  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }

  public BEnumRange getRange() { return rangeOf(getClass()); }

  static BEnumRange rangeOf(Class<?> cls)
  {
    BEnumRange r = RANGES.get(cls);
    if (r != null) return r;
    List<Integer> ords = new ArrayList<>();
    List<String> tags = new ArrayList<>();
    List<BEnum> values = new ArrayList<>();
    for (Field f : cls.getDeclaredFields())
    {
      int m = f.getModifiers();
      if (!Modifier.isStatic(m) || !Modifier.isPublic(m) || f.getType() != cls) continue;
      try
      {
        BFrozenEnum e = (BFrozenEnum)f.get(null);
        if (e == null) return new BEnumRange(new int[0], new String[0], null);
        if (ords.contains(e.ordinal)) continue;
        ords.add(e.ordinal);
        tags.add(f.getName());
        values.add(e);
      }
      catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }
    int[] o = ords.stream().mapToInt(Integer::intValue).toArray();
    r = new BEnumRange(o, tags.toArray(new String[0]), values.toArray(new BEnum[0]));
    RANGES.put(cls, r);
    return r;
  }

  private static final ConcurrentHashMap<Class<?>, BEnumRange> RANGES = new ConcurrentHashMap<>();
  private final int ordinal;
}
