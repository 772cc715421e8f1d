// Stand-in for the host framework's API (javax.baja.sys): a slot that runs a doXxx method.
package javax.baja.sys;

public class Action extends Slot
{
  Action(String name, int flags, BValue parameterDefault, BFacets facets, Class<?> declaringClass)
  {
    super(name, flags, facets, declaringClass);
    this.parameterDefault = parameterDefault;
  }

  public BValue getParameterDefault() { return parameterDefault; }

  public Type getParameterType() { return parameterDefault == null ? null : parameterDefault.getType(); }

  public boolean isAsync() { return (flags & Flags.ASYNC) != 0; }

  private final BValue parameterDefault;
}
