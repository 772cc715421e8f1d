// Stand-in for the host framework's API (javax.baja.sys): the root of every framework object.
package javax.baja.sys;

import javax.baja.util.Lexicon;

public abstract class BObject
{
  public Type getType() { return Sys.typeOf(getClass()); }

  public Lexicon getLexicon() { return Lexicon.make(getClass()); }

  public BIcon getIcon() { return BIcon.std(getType().getTypeName()); }

  public String toString(Context cx) { return getType().toString(); }

  public String toString() { return toString(null); }

  public boolean equivalent(Object obj) { return equals(obj); }
}
