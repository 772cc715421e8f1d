// Stand-in for the host framework's API (com.tridium.basicdriver.util): a queued write of a proxy's
// value; a later write of the same proxy replaces it.
package com.tridium.basicdriver.util;

import com.tridium.basicdriver.point.BBasicProxyExt;

import javax.baja.status.BStatusValue;
import javax.baja.util.ICoalesceable;

public class BasicWriteAsyncRequest implements Runnable, ICoalesceable
{
  public BasicWriteAsyncRequest(BBasicProxyExt proxyExt, BStatusValue value)
  {
    this.proxyExt = proxyExt;
    this.value = value;
  }

  public void run()
  {
    try { proxyExt.doWrite(value); }
    catch (Exception e) { proxyExt.writeFail(e.toString()); }
  }

  public Object getCoalesceKey() { return proxyExt; }

  public ICoalesceable coalesce(ICoalesceable c) { return c; }

  private final BBasicProxyExt proxyExt;
  private final BStatusValue value;
}
