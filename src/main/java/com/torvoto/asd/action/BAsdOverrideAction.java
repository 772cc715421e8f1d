/*
 * Defines a Niagara action that overrides a control point by passing its argument to the point's
 * BAsdBlockProxyExt through doOverrideValue. The argument type comes from parameterTypeSpec, which
 * defaults to BAsdOverride. The default argument is built from the point's current out value and
 * the duration of the extension's last override. The action returns nothing.
 */
package com.torvoto.asd.action;

import com.torvoto.asd.block.BAsdBlockProxyExt;
import com.torvoto.asd.override.BAsdBooleanCmdOverride;
import com.torvoto.asd.override.BAsdNumericCmdOverride;
import com.torvoto.asd.override.BAsdOverride;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAction;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

@NiagaraType
@NiagaraProperty(
  name = "parameterTypeSpec",
  type = "BTypeSpec",
  defaultValue = "BTypeSpec.make(BAsdOverride.TYPE)"
)

public class BAsdOverrideAction extends BAction
{
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////  
  
  /**
   * Slot for the {@code parameterTypeSpec} property.
   * @see #getParameterTypeSpec
   * @see #setParameterTypeSpec
   */
  public static final Property parameterTypeSpec = newProperty(0, BTypeSpec.make(BAsdOverride.TYPE), null);
  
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
    public static final Type TYPE = Sys.loadType(BAsdOverrideAction.class);

    @Override
    public Type getParameterType()
    {
        try
        {
          BTypeSpec spec = getParameterTypeSpec();
          // A null spec means the action takes no argument. Any failure while resolving the spec
          // prints the stack trace and also gives null.
          return (spec.isNull()) ? null : getParameterTypeSpec().getResolvedType();
        }
        catch(Exception e)
        {
          e.printStackTrace();
          return null;
        }
    }
    
    public BFacets getFacets() {
        try {
            // If the parent is not a control point, or is null, the exception is caught and
            // BFacets.DEFAULT is returned instead.
            BControlPoint cp = (BControlPoint)getParent();
            return cp.getFacets();
        } catch (Exception e) {
            return BFacets.DEFAULT;
        }
    }
    
    @Override
    public BValue getParameterDefault()
    {
      try
      {
        BControlPoint cp = (BControlPoint)getParent();
        BStatusValue value = cp.getOutStatusValue();
        // Leases the point two levels deep before its proxy extension is read.
        cp.lease(2);
        BAsdOverride override = ((BAsdBlockProxyExt) cp.getProxyExt()).getLastOverride();
        
        // Example: an out value of BStatusBoolean true with a last-override duration d gives
        // BAsdBooleanCmdOverride(true, d). A numeric out value gives the numeric counterpart with
        // the same duration.
        if( value instanceof BStatusBoolean )
          return new BAsdBooleanCmdOverride(((BStatusBoolean)value).getValue(), override.getDuration());
        else if( value instanceof BStatusNumeric)
          return new BAsdNumericCmdOverride(((BStatusNumeric)value).getValue(), override.getDuration());
        else
          return new BAsdOverrideAction();

      }
      catch(Throwable t)
      {
         t.printStackTrace();
         // Any throwable gives null. This includes a parent that is not a control point, an
         // extension of another type, or a null last override.
         return null;
      }
    } 
  ////////////////////////////////////////////////////////////////
  // invoke
  ////////////////////////////////////////////////////////////////
  
    @Override
    public BValue invoke(BComponent target, BValue arg) throws Exception
    {
        // A null target also fails this test. It then throws from target.getType() while the
        // message is being built.
        if (!(target instanceof BControlPoint))
        {
          throw new IllegalArgumentException("Point Override Action cannot be invoked on "+ target.getType());
        }
        
        BControlPoint bcp = (BControlPoint) target;
        
        BAbstractProxyExt absProxyExt = bcp.getProxyExt();
        
        // A missing extension fails the instanceof test too, so only a BAsdBlockProxyExt reaches
        // the cast below.
        if (!(absProxyExt instanceof BAsdBlockProxyExt))
           throw new IllegalArgumentException ("ProxyExt must be of type BAsdBlockProxyExt ");
          
        BAsdBlockProxyExt proxyExt = ((BAsdBlockProxyExt) absProxyExt);
        proxyExt.doOverrideValue(arg);
 
        // Returns null, which matches getReturnType reporting no return type.
        return null;
    }

    @Override
    public Type getReturnType() 
    {
        return null;
    }
  
}
