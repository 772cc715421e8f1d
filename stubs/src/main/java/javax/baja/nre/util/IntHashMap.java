// Stand-in for the host framework's API (javax.baja.nre.util): a map keyed by int.
package javax.baja.nre.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class IntHashMap
{
  public IntHashMap() {}

  /**
   * Capacity is ignored here; the real class uses it to presize its table.
   */
  public IntHashMap(int capacity) {}

  public synchronized Object get(int key) { return map.get(key); }

  public synchronized Object put(int key, Object value) { return map.put(key, value); }

  public synchronized Object remove(int key) { return map.remove(key); }

  public synchronized boolean containsKey(int key) { return map.containsKey(key); }

  public synchronized int size() { return map.size(); }

  public synchronized void clear() { map.clear(); }

  /** Copies the values into the array, in insertion order. */
  public synchronized Object[] toArray(Object[] a) { return map.values().toArray(a); }

  private final Map<Integer, Object> map = new LinkedHashMap<>();
}
