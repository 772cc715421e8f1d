package com.torvoto.asd.util;

import com.torvoto.asd.block.BAsdBlockProxyExt;

import javax.baja.util.ICoalesceable;

public class AsdOverrideClearRequest implements Runnable, ICoalesceable
{
	public AsdOverrideClearRequest(BAsdBlockProxyExt proxyExt)
	{
		// Caching the proxy's hash keeps it consistent with equals, which compares proxies by
		// identity; a null proxy throws here.
		this.hashCode = proxyExt.hashCode();
		this.proxyExt = proxyExt;
	}
	
	public void run()
	{
		execute();
	}
	
	private void execute()
	{
		proxyExt.asyncClearOverride();
	}
	
	public int hashCode()
	{
		return hashCode;
	}
	
	// Requests for the same proxy extension are considered equal so they coalesce
	public boolean equals(Object obj)
	{
		if (obj instanceof AsdOverrideClearRequest)
		{
			AsdOverrideClearRequest o = (AsdOverrideClearRequest)obj;
			return (proxyExt == o.proxyExt);
		} 
		else
			return false;
	}
	
	public Object getCoalesceKey()
	{
		// The request itself is the key, so coalescing follows equals and hashCode.
		return this;
	}

	// The newer request replaces the queued one
	public ICoalesceable coalesce(ICoalesceable c)
	{
		return c;
	}
	
	private int hashCode;
	private BAsdBlockProxyExt proxyExt = null;
}
