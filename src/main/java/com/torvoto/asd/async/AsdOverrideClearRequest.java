/*
 * Wraps a "clear override" for one block proxy as a task posted to the network's async queue by
 * BAsdBlockProxyExt.doClearOverride; running it calls the proxy's asyncClearOverride. Requests are
 * equal only when they hold the very same proxy, so a coalescing queue can fold repeated pending
 * clears for one proxy into a single request.
 */
package com.torvoto.asd.async;

import com.torvoto.asd.block.BAsdBlockProxyExt;

import javax.baja.util.ICoalesceable;

public class AsdOverrideClearRequest implements Runnable, ICoalesceable
{

	public AsdOverrideClearRequest(BAsdBlockProxyExt proxyExt)
	{
		// Cached at construction so the hash stays consistent with equals, which compares only the
		// proxy.
		this.hashCode = proxyExt.hashCode();
		this.proxyExt = proxyExt;
	}
	/**
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		execute();		
	}
	
	synchronized void execute()
	{
		proxyExt.asyncClearOverride();			
	}

	public int hashCode()
	{
		return hashCode;
	}
	
	public boolean equals( Object obj )
	{
		if( obj instanceof AsdOverrideClearRequest )
		{
			AsdOverrideClearRequest o = (AsdOverrideClearRequest)obj;
			
			// Reference comparison: two distinct proxy objects never match, even if they are
			// equal.
			return proxyExt == o.proxyExt ? true : false;
		}
		
		return false;
	}
	
	/* 
	 * @see javax.baja.util.ICoalesceable#getCoalesceKey()
	 */
	public Object getCoalesceKey()
	{
		// Returning this makes the coalesce key use the equals and hashCode above.
		return this;
	}
	
	/* 
	 * @see javax.baja.util.ICoalesceable#coalesce(javax.baja.util.ICoalesceable)
	 */
	public ICoalesceable coalesce(ICoalesceable c)
	{
		// AsdOverrideClearRequest has already been checked for equality
		return c;
	}

	private int hashCode;
	/**
	 * The block proxyExt
	 */
	private BAsdBlockProxyExt proxyExt = null;


}
