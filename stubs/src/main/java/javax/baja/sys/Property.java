// Stand-in for the host framework's API (javax.baja.sys): a slot that holds a value.
package javax.baja.sys;

public class Property extends Slot
{
  Property(String name, int flags, BValue defaultValue, BFacets facets, Class<?> declaringClass)
  {
    super(name, flags, facets, declaringClass);
    this.defaultValue = defaultValue;
  }

  public BValue getDefaultValue() { return defaultValue; }

  public Type getType() { return defaultValue == null ? null : defaultValue.getType(); }

  private final BValue defaultValue;
}
