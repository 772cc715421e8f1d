/*
 * Defines a Niagara action that clears a control point's override by calling doClearOverride on
 * its BAsdBlockProxyExt. It makes the same target and extension checks as the override action. Its
 * parameterTypeSpec defaults to BTypeSpec.NULL, so by default it takes no argument.
 */
package com.torvoto.asd.action;

import com.torvoto.asd.block.BAsdBlockProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAction;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

@NiagaraType
@NiagaraProperty(
  name = "parameterTypeSpec",
  type = "BTypeSpec",
  defaultValue = "BTypeSpec.NULL"
)
public class BAsdOverrideClearAction extends BAction
{
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////  
  
  /**
   * Slot for the {@code parameterTypeSpec} property.
   * @see #getParameterTypeSpec
   * @see #setParameterTypeSpec
   */
  public static final Property parameterTypeSpec = newProperty(0, BTypeSpec.NULL, null);
  
  /**
   * Get the {@code parameterTypeSpec} property.
   * @see #parameterTypeSpec
   */
  public BTypeSpec getParameterTypeSpec() { return (BTypeSpec)get(parameterTypeSpec); }
  
  /**
   * Set the {@code parameterTypeSpec} property.
   * @see #parameterTypeSpec
   */
  public void setParameterTypeSpec(BTypeSpec v) { set(parameterTypeSpec, v, null); }
  
  //////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BAsdOverrideClearAction.class);

    @Override
    public Type getParameterType()
    {
        try
        {
          BTypeSpec spec = getParameterTypeSpec();
          // With the default NULL spec this gives null, so no argument is requested. A spec set to
          // a type that cannot be resolved prints the trace and also gives null.
          return (spec.isNull()) ? null : getParameterTypeSpec().getResolvedType();
        }
        catch(Exception e)
        {
          e.printStackTrace();
          return null;
        }
    }
    
    

    @Override
    public BValue getParameterDefault()
    {
      // No default argument is offered, and invoke ignores its argument anyway.
      return null;
    } 
  ////////////////////////////////////////////////////////////////
  // invoke
  ////////////////////////////////////////////////////////////////
  
    @Override
    public BValue invoke(BComponent target, BValue arg) throws Exception
    {
        // Only control points carry the proxy extension that this action works on, so any other
        // component is rejected with an IllegalArgumentException.
        if (!(target instanceof BControlPoint))
        {
          throw new IllegalArgumentException("Point Override Action cannot be invoked on "+ target.getType());
        }
        
        BControlPoint bcp = (BControlPoint) target;
        
        BAbstractProxyExt absProxyExt = bcp.getProxyExt();
        
        // A missing extension fails the instanceof test too, so the cast below only ever sees a
        // BAsdBlockProxyExt.
        if (!(absProxyExt instanceof BAsdBlockProxyExt))
           throw new IllegalArgumentException ("ProxyExt must be of type BAsdBlockProxyExt ");
          
        BAsdBlockProxyExt proxyExt = ((BAsdBlockProxyExt) absProxyExt);
        proxyExt.doClearOverride();
 
        // Returns null, which matches getReturnType reporting no return type.
        return null;
    }

    @Override
    public Type getReturnType() 
    {
        return null;
    }
    
}
