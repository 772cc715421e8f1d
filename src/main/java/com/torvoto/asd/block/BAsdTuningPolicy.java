/*
 * Holds a poll frequency as a tuning policy and, when that frequency changes on a running
 * component, reports the change to the BAsdNetwork two levels up (policy, then map, then network)
 * through policyChanged. The network does the rest.
 */
package com.torvoto.asd.block;

import com.torvoto.asd.BAsdNetwork;

import javax.baja.driver.point.BTuningPolicy;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A tuning policy of the ASD network (BAsdTuningPolicyMap): the rate at which the block proxies
 * that name it are polled. A change of the rate is handed to the network, which passes it on to
 * the block proxies of its devices.
 */
@NiagaraType
@NiagaraProperty
(
   name = "pollFrequency",
   type = "BPollFrequency",
   defaultValue = "BPollFrequency.normal"
)
public class BAsdTuningPolicy
  extends BTuningPolicy
{
  public static final Property pollFrequency = newProperty( 0, BPollFrequency.normal, null );

  public BPollFrequency getPollFrequency() { return (BPollFrequency)get( pollFrequency ); }

  public void setPollFrequency( BPollFrequency v ) { set( pollFrequency, v, null ); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAsdTuningPolicy.class);

  public BAsdTuningPolicy()
  {
  }

  // Sets the frequency at creation. The policy is not running yet, so changed does not notify the
  // network.
  public BAsdTuningPolicy( BPollFrequency frequency )
  {
    setPollFrequency( frequency );
  }

  public void changed( Property prop, Context context )
  {
    super.changed( prop, context );
    // Changes made before the component runs are not forwarded. Only a running policy reports to
    // the network.
    if( !isRunning() )
      return;

    // the map's parent is the network
    BComplex map = getParent();
    // Only the pollFrequency slot is forwarded, and only when the grandparent is a BAsdNetwork. A
    // detached policy, or one placed elsewhere, keeps its new value without telling anyone.
    if( prop == pollFrequency && map != null && map.getParent() instanceof BAsdNetwork )
      ((BAsdNetwork)map.getParent()).policyChanged( this, context );
  }
}
