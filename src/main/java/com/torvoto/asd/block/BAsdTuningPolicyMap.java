/*
 * Tuning policy map for block points that only accepts BAsdTuningPolicy children and replaces the
 * default policy with one polling at the slow rate. BAsdBlockProxyExt.getPollFrequency casts its
 * tuning policy to BAsdTuningPolicy, so keeping every child and the default of that type is what
 * keeps that cast from failing.
 */
package com.torvoto.asd.block;

import javax.baja.driver.point.BTuningPolicyMap;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAsdTuningPolicyMap
 * Tuning policy map for Asd that only accepts BAsdTuningPolicy children.
 */
@NiagaraType
@NiagaraProperty
(
   name = "defaultPolicy",
   type = "BTuningPolicy",
   defaultValue = "new BAsdTuningPolicy( BPollFrequency.slow)",
   override = true
)
public class BAsdTuningPolicyMap
  extends BTuningPolicyMap
{

  //////////////////////////////////////////////////////////////////
  // Property "defaultPolicy"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>defaultPolicy</code> property.
   */
  public static final Property defaultPolicy = newProperty( 0, new BAsdTuningPolicy( BPollFrequency.slow), null );
  
  // Rejects plain BTuningPolicy or other component types added through the framework.
  @Override
  public boolean isChildLegal( BComponent kid )
  {
    return kid instanceof BAsdTuningPolicy;
  }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
    
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAsdTuningPolicyMap.class);
  
}
