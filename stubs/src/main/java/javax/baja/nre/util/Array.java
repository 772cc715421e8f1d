// Stand-in for the host framework's API (javax.baja.nre.util): a typed growing array.
package javax.baja.nre.util;

import java.util.ArrayList;
import java.util.List;

public class Array<T>
{
  public Array(Class<T> cls) { this.cls = cls; }

  public void add(T value) { list.add(value); }

  public T get(int index) { return list.get(index); }

  public int size() { return list.size(); }

  /** A plain array of exactly size() elements. */
  @SuppressWarnings("unchecked")
  public T[] trim() { return list.toArray((T[])java.lang.reflect.Array.newInstance(cls, list.size())); }

  private final Class<T> cls;
  private final List<T> list = new ArrayList<>();
}
