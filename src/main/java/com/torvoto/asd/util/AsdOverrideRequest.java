package com.torvoto.asd.util;

import com.torvoto.asd.block.BAsdBlockProxyExt;

import javax.baja.sys.BValue;
import javax.baja.util.ICoalesceable;

public class AsdOverrideRequest implements Runnable, ICoalesceable
{
	public AsdOverrideRequest(BAsdBlockProxyExt proxyExt, BValue value)
	{
		// The hash is taken from the proxy alone, not the value, so requests carrying different
		// values for one proxy still match.
		this.hashCode = proxyExt.hashCode();
		this.proxyExt = proxyExt;
		this.reqValue = value;
	}
	
	public void run()
	{
		execute();
	}
	
	private void execute()
	{
		proxyExt.asyncOverrideValue(reqValue);
	}
	
	public int hashCode()
	{
		return hashCode;
	}
	
	// Requests for the same proxy extension are considered equal so they coalesce
	public boolean equals(Object obj)
	{
		// A clear request is never equal to this, so an override and a clear for one proxy stay
		// separate.
		if (obj instanceof AsdOverrideRequest)
		{
			AsdOverrideRequest o = (AsdOverrideRequest)obj;
			return (proxyExt == o.proxyExt);
		} 
		else
			return false;
	}
	
	public Object getCoalesceKey()
	{
		return this;
	}

	// The newer request (and its value) replaces the queued one
	public ICoalesceable coalesce(ICoalesceable c)
	{
		return c;
	}
	
	private int hashCode;
	private BAsdBlockProxyExt proxyExt = null;
	private BValue reqValue = null;
}
