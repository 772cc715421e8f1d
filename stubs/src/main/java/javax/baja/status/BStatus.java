// Stand-in for the host framework's API (javax.baja.status): status bits, with facets such as the
// writable's "activeLevel".
package javax.baja.status;

import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BStatus extends BSimple
{
  public static final int DISABLED = 0x01;
  public static final int FAULT = 0x02;
  public static final int DOWN = 0x04;
  public static final int ALARM = 0x08;
  public static final int STALE = 0x10;
  public static final int OVERRIDDEN = 0x20;
  /**
   * Bits end at NULL in this stub; the real class also has an unacked-alarm bit, 0x80.
   */
  public static final int NULL = 0x40;

  public static final BStatus ok = new BStatus(0, BFacets.NULL);
  public static final BStatus disabled = new BStatus(DISABLED, BFacets.NULL);
  public static final BStatus fault = new BStatus(FAULT, BFacets.NULL);
  public static final BStatus down = new BStatus(DOWN, BFacets.NULL);
  public static final BStatus stale = new BStatus(STALE, BFacets.NULL);
  public static final BStatus overridden = new BStatus(OVERRIDDEN, BFacets.NULL);
  public static final BStatus nullStatus = new BStatus(NULL, BFacets.NULL);
  public static final BStatus DEFAULT = ok;

  public static BStatus make(int bits) { return make(bits, BFacets.NULL); }

  public static BStatus make(int bits, BFacets facets) { return new BStatus(bits, facets == null ? BFacets.NULL : facets); }

  private BStatus(int bits, BFacets facets)
  {
    this.bits = bits;
    this.facets = facets;
  }

  public int getBits() { return bits; }

  public BFacets getFacets() { return facets; }

  public BStatus set(int bit, boolean on) { return make(on ? bits | bit : bits & ~bit, facets); }

  public boolean isOk() { return bits == 0; }

  public boolean isDisabled() { return (bits & DISABLED) != 0; }

  public boolean isFault() { return (bits & FAULT) != 0; }

  public boolean isDown() { return (bits & DOWN) != 0; }

  public boolean isAlarm() { return (bits & ALARM) != 0; }

  public boolean isStale() { return (bits & STALE) != 0; }

  public boolean isOverridden() { return (bits & OVERRIDDEN) != 0; }

  public boolean isNull() { return (bits & NULL) != 0; }

  /** Valid when not disabled, faulty, down, stale or null. */
  public boolean isValid() { return (bits & (DISABLED | FAULT | DOWN | STALE | NULL)) == 0; }

  public BObject get(String key) { return facets.get(key); }

  public int geti(String key, int def)
  {
    BObject v = facets.get(key);
    return v instanceof BInteger ? ((BInteger)v).getInt() : def;
  }

  public boolean equals(Object o) { return o instanceof BStatus && ((BStatus)o).bits == bits && ((BStatus)o).facets.equals(facets); }

  public int hashCode() { return bits; }

  public String toString()
  {
    if (bits == 0) return "{ok}";
    StringBuilder sb = new StringBuilder("{");
    String[] names = { "disabled", "fault", "down", "alarm", "stale", "overridden", "null" };
    for (int i = 0; i < names.length; i++)
      if ((bits & (1 << i)) != 0) sb.append(sb.length() > 1 ? "," : "").append(names[i]);
    return sb.append('}').toString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatus.class);

  private final int bits;
  private final BFacets facets;
}
