// Stand-in for the host framework's API (javax.baja.sys): a named member of a complex.
package javax.baja.sys;

public abstract class Slot
{
  Slot(String name, int flags, BFacets facets, Class<?> declaringClass)
  {
    this.name = name;
    this.flags = flags;
    this.facets = facets == null ? BFacets.NULL : facets;
    this.declaringClass = declaringClass;
  }

  /** Frozen slots learn their name from the static field that holds them. */
  public String getName()
  {
    if (name == null && declaringClass != null) Sys.typeOf(declaringClass).frozenSlots();
    return name;
  }

  public int getDefaultFlags() { return flags; }

  public BFacets getFacets() { return facets; }

  public boolean isFrozen() { return declaringClass != null; }

  public boolean isDynamic() { return declaringClass == null; }

  public boolean isProperty() { return this instanceof Property; }

  public boolean isAction() { return this instanceof Action; }

  public Property asProperty() { return (Property)this; }

  public Action asAction() { return (Action)this; }

  public Type getDeclaringType() { return declaringClass == null ? null : Sys.typeOf(declaringClass); }

  public String toString() { return getName(); }

  String name;
  final int flags;
  final BFacets facets;
  final Class<?> declaringClass;
}
