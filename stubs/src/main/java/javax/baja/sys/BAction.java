// Stand-in for the host framework's API (javax.baja.sys): an action object added to a component as a
// dynamic slot; invoking that slot calls invoke(target, arg).
package javax.baja.sys;

public abstract class BAction extends BStruct
{
  public abstract Type getParameterType();

  public abstract BValue getParameterDefault();

  public abstract Type getReturnType();

  public BFacets getFacets() { return BFacets.NULL; }

  public abstract BValue invoke(BComponent target, BValue arg) throws Exception;
}
