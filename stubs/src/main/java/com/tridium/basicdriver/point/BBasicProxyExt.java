// Stand-in for the host framework's API (com.tridium.basicdriver.point): a proxy of a basic driver. A
// pollable proxy is polled while subscribed; a write of a value that is not null is queued on the
// network's write worker.
package com.tridium.basicdriver.point;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.util.BIBasicPollable;
import com.tridium.basicdriver.util.BasicWriteAsyncRequest;

import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.point.BReadWriteMode;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BBasicProxyExt extends BProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicProxyExt.class);

  public void readSubscribed(Context cx) throws Exception
  {
    if (this instanceof BIBasicPollable) getNetwork().getPollScheduler().subscribe((BIBasicPollable)this);
  }

  public void readUnsubscribed(Context cx) throws Exception
  {
    if (this instanceof BIBasicPollable) getNetwork().getPollScheduler().unsubscribe((BIBasicPollable)this);
  }

  public boolean write(Context cx) throws Exception
  {
    // A null value (no level set) is not written.
    if (getMode() == BReadWriteMode.readonly || getWriteValue().getStatus().isNull()) return false;
    ((BBasicNetwork)getNetwork()).postWrite(new BasicWriteAsyncRequest(this, getWriteValue()));
    return false;
  }

  /** Writes the value to the device, on the write worker. */
  public void doWrite(BStatusValue value) {}
}
