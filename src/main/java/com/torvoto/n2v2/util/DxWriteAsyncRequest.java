/*
 * A queued task that releases the override on a proxy point. It is ICoalesceable, and each request
 * is its own coalesce key. A queued request that equals a newer one is replaced by the newer one,
 * so only one release per device and proxy is pending.
 */
package com.torvoto.n2v2.util;

import com.torvoto.n2v2.BDx9100;
import com.torvoto.n2v2.point.BDxProxyExt;

import javax.baja.status.BStatusValue;
import javax.baja.util.ICoalesceable;

/**
 * Queued override-release write. Equality depends on the device and the proxyExt; hashCode depends
 * only on the device.
 */
public class DxWriteAsyncRequest
    implements Runnable, ICoalesceable
{
 
    public DxWriteAsyncRequest(BDx9100 bDx9100, BDxProxyExt proxyExt)
    {
        // Cached once from the device, so all requests for one device hash alike.
        hashCode = bDx9100.hashCode();
        device = bDx9100;
        this.proxyExt = proxyExt;
    }
 
    public void run()
    {
        try
        {
            if(device != null)
                device.writeOverrideRelease(proxyExt);
        }
        catch(Throwable t)
        {
            // Other failures end the run without output.
            if(t instanceof ThreadDeath)
                throw (ThreadDeath)t;
        }
    }
 
    public int hashCode()
    {
        return hashCode;
    }
 
    public boolean equals(Object obj)
    {
        if(obj instanceof DxWriteAsyncRequest)
        {
            DxWriteAsyncRequest o = (DxWriteAsyncRequest)obj;
            return device == o.device && proxyExt == o.proxyExt;
        } else
        {
            return false;
        }
    }
 
    public Object getCoalesceKey()
    {
        return this;
    }
 
    public ICoalesceable coalesce(ICoalesceable c)
    {
        // The newer request wins.
        return c;
    }
 
    protected int hashCode;
    protected BDx9100 device;
    protected BDxProxyExt proxyExt;
    protected BStatusValue out;
}
