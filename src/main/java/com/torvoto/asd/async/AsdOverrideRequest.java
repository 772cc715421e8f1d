/*
 * Wraps an override value for one block proxy as a task posted by
 * BAsdBlockProxyExt.doOverrideValue; running it calls asyncOverrideValue with the stored value.
 * Equality looks only at the proxy, not the value, and coalesce returns the incoming request, so
 * when two pending overrides for one proxy are merged, the later value is the one applied.
 */
package com.torvoto.asd.async;

import com.torvoto.asd.block.BAsdBlockProxyExt;

import javax.baja.sys.BValue;
import javax.baja.util.ICoalesceable;

public class AsdOverrideRequest implements Runnable, ICoalesceable
{

	public AsdOverrideRequest(BAsdBlockProxyExt proxyExt, BValue value)
	{
		this.hashCode = proxyExt.hashCode();
		this.proxyExt = proxyExt;
		this.reqValue = value;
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
		proxyExt.asyncOverrideValue(reqValue);		
	}

	public int hashCode()
	{
		return hashCode;
	}
	
	public boolean equals( Object obj )
	{
		if( obj instanceof AsdOverrideRequest )
		{
			AsdOverrideRequest o = (AsdOverrideRequest)obj;
			
			// reqValue is ignored here, so requests with different values still count as
			// duplicates.
			return proxyExt == o.proxyExt ? true : false;
		}
		
		return false;
	}
	
	/* 
	 * @see javax.baja.util.ICoalesceable#getCoalesceKey()
	 */
	public Object getCoalesceKey()
	{
		// Key is the request itself, matched through the proxy-only equals and hashCode.
		return this;
	}
	
	/* 
	 * @see javax.baja.util.ICoalesceable#coalesce(javax.baja.util.ICoalesceable)
	 */
	public ICoalesceable coalesce(ICoalesceable c)
	{
		// AsdOverrideRequest has already been checked for equality
		return c;
	}

	private int hashCode;
	/**
	 * The block proxyExt
	 */
	private BAsdBlockProxyExt proxyExt = null;
	private BValue reqValue = null;

}
