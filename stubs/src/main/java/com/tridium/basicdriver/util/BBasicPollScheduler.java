// Stand-in for the host framework's API (com.tridium.basicdriver.util): a poll scheduler that calls poll().
package com.tridium.basicdriver.util;

import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBasicPollScheduler extends BPollScheduler
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicPollScheduler.class);

  public void doPoll(BIPollable p) throws Exception { ((BIBasicPollable)p).poll(); }
}
