package com.torvoto.asd;

import com.torvoto.asd.block.BAsdBlockProxyExt;
import com.tridium.basicdriver.util.BBasicPollScheduler;
import com.tridium.basicdriver.util.BIBasicPollable;

import javax.baja.driver.util.BIPollable;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.NotRunningException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAsdPollScheduler provides a custom polling routine for points that
 * are subscribed to a poll scheduler.
 *
 */
@NiagaraType
public class BAsdPollScheduler extends BBasicPollScheduler
{
  /**
   * Method returns the type of this object.
   */
  public Type getType(){return TYPE;}

  /**
   * Static type of this class
   */
  public static final Type TYPE = Sys.loadType(BAsdPollScheduler.class);

  /**
   * Method to perform the poll operation.
   */
  public void doPoll(BIPollable pollable) throws Exception
  {
      // Validate the network is up and not disabled
      boolean shouldPoll = true;
      // Any failure while reading network state, including a ClassCastException when the parent is
      // not a BAsdNetwork or the monitor is not a BAsdPingMonitor, falls through to the catch
      // below.
      try
      {
          BAsdNetwork net = (BAsdNetwork)getParent();
          
          // Is the network disabled
          shouldPoll = !(net.isDisabled());
          // Is the network down
          if (shouldPoll)
              shouldPoll = !(net.isDown());
          // Is the network in fault
          if (shouldPoll)
              shouldPoll = !(net.isFault());
          // Is the network busy pinging all the devices
          if (shouldPoll)
              shouldPoll = !(((BAsdPingMonitor) net.getMonitor()).isBusy());
      }
      catch (Exception e)
      {
          // When the network state cannot be read, the point is still polled rather than skipped.
          shouldPoll = true;
      }
    if (!shouldPoll)
        return;
      
    // Every pollable handed to this scheduler must be a BIBasicPollable, or a ClassCastException
    // escapes doPoll.
    BIBasicPollable dev = (BIBasicPollable)pollable;
    
    // Validate the device is not busy writing/reading data from the network
    if (dev instanceof BAsdBlockProxyExt)
    {
      BAsdBlockProxyExt proxyExt = (BAsdBlockProxyExt) dev;
      // Block proxies wait until their device reports data available. Other pollables are polled
      // without this check.
      if (!(proxyExt.getAsdDevice().isDataAvailabled()))
          return;
    }
    try
    {
      dev.poll();      
    }
    catch (NotRunningException e)
    {
      // A pollable that is no longer running is unsubscribed so later cycles drop it. Any other
      // exception propagates to the caller.
      unsubscribe(dev);
    }
  }

}
