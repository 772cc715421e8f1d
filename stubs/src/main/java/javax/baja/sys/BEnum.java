// Stand-in for the host framework's API (javax.baja.sys): an ordinal with a tag from its range.
package javax.baja.sys;

public abstract class BEnum extends BSimple
{
  public abstract int getOrdinal();

  public abstract BEnumRange getRange();

  public String getTag() { return getRange().getTag(getOrdinal()); }

  /**
   * The context is ignored and no lexicon is read in this stub, so the display text is always the
   * raw tag; the real method can give localized text.
   */
  public String getDisplayTag(Context cx) { return getTag(); }

  public String toString() { return getTag(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnum.class);
}
