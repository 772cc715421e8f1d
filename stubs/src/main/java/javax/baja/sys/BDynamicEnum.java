// Stand-in for the host framework's API (javax.baja.sys): an enum value with a range given at runtime.
package javax.baja.sys;

public final class BDynamicEnum extends BEnum
{
  public static final BDynamicEnum DEFAULT = new BDynamicEnum(0, BEnumRange.NULL);

  public static BDynamicEnum make(int ordinal) { return new BDynamicEnum(ordinal, BEnumRange.NULL); }

  public static BDynamicEnum make(int ordinal, BEnumRange range) { return new BDynamicEnum(ordinal, range); }

  private BDynamicEnum(int ordinal, BEnumRange range)
  {
    this.ordinal = ordinal;
    this.range = range == null ? BEnumRange.NULL : range;
  }

  public int getOrdinal() { return ordinal; }

  public BEnumRange getRange() { return range; }

  public boolean equals(Object o) { return o instanceof BDynamicEnum && ((BDynamicEnum)o).ordinal == ordinal && ((BDynamicEnum)o).range == range; }

  public int hashCode() { return ordinal; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicEnum.class);

  private final int ordinal;
  private final BEnumRange range;
}
