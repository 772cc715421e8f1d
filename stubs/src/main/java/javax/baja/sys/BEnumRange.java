// Stand-in for the host framework's API (javax.baja.sys): the ordinals and tags an enum may take.
package javax.baja.sys;

public final class BEnumRange extends BSimple
{
  public static final BEnumRange NULL = new BEnumRange(new int[0], new String[0], null);

  public static BEnumRange make(String[] tags)
  {
    int[] ords = new int[tags.length];
    for (int i = 0; i < ords.length; i++) ords[i] = i;
    return new BEnumRange(ords, tags, null);
  }

  public static BEnumRange make(int[] ordinals, String[] tags) { return new BEnumRange(ordinals, tags, null); }

  BEnumRange(int[] ordinals, String[] tags, BEnum[] frozen)
  {
    this.ordinals = ordinals.clone();
    this.tags = tags.clone();
    this.frozen = frozen;
  }

  public int[] getOrdinals() { return ordinals.clone(); }

  public boolean isOrdinal(int ordinal) { return indexOf(ordinal) >= 0; }

  public boolean isTag(String tag) { return indexOf(tag) >= 0; }

  public String getTag(int ordinal)
  {
    int i = indexOf(ordinal);
    return i < 0 ? String.valueOf(ordinal) : tags[i];
  }

  public BEnum get(int ordinal) { return get(ordinal, true); }

  /** A frozen range answers its own instance and refuses other ordinals; a dynamic one makes any. */
  public BEnum get(int ordinal, boolean strict)
  {
    // The strict flag is ignored in this stub: a dynamic range makes an enum for any ordinal,
    // where the real range with strict set throws for an ordinal it lacks.
    int i = indexOf(ordinal);
    if (frozen != null)
    {
      if (i < 0) throw new IllegalArgumentException("Invalid ordinal " + ordinal);
      return frozen[i];
    }
    return BDynamicEnum.make(ordinal, this);
  }

  public BEnum get(String tag)
  {
    int i = indexOf(tag);
    if (i < 0) throw new IllegalArgumentException("Invalid tag " + tag);
    return frozen != null ? frozen[i] : BDynamicEnum.make(ordinals[i], this);
  }

  private int indexOf(int ordinal)
  {
    for (int i = 0; i < ordinals.length; i++)
      if (ordinals[i] == ordinal) return i;
    return -1;
  }

  private int indexOf(String tag)
  {
    for (int i = 0; i < tags.length; i++)
      if (tags[i].equals(tag)) return i;
    return -1;
  }

  public String toString() { return String.join(",", tags); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumRange.class);

  private final int[] ordinals;
  private final String[] tags;
  private final BEnum[] frozen;
}
