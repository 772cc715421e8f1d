package com.torvoto.n2v2.util;

import com.torvoto.n2v2.point.BN2OpenProxyExt;

import javax.baja.status.BStatusValue;
import javax.baja.util.ICoalesceable;

/**
 * WriteAsyncRequest
 *
 */
public class N2WriteAsyncRequest implements Runnable, ICoalesceable {
    /**
     * The hash is fixed at construction from the proxy, so it stays consistent with equals, which
     * also looks only at the proxy.
     */
    protected int hashCode;
    protected BN2OpenProxyExt proxyExt;
    protected BStatusValue out;

    public N2WriteAsyncRequest(BN2OpenProxyExt proxyExt, BStatusValue out) {
        this.hashCode = proxyExt.hashCode();
        this.proxyExt = proxyExt;
        this.out = out;
    }

    /**
     * {@inheritDoc}
     */
    public void run() {
        // Requests for the same proxy object are equal and share a coalesce key. Coalescing
        // returns the argument request, so only one write per proxy is kept.
        try {
            if (proxyExt != null) {
                proxyExt.writeOverrideRelease(out);//write value
            }
        } catch (Throwable t) {
            // mark proxy as having write fail
            proxyExt.writeFail(t.toString());
            // ThreadDeath is rethrown after the failure is recorded, so stopping the thread still
            // works.
            if (t instanceof ThreadDeath) {
                throw (ThreadDeath) t;
            }
        }

    }

    /**
     * Use proxy hash as hash code.
     */
    public int hashCode() {
        return this.hashCode;
    }

    /**
     * Equals if the ext is the same.
     */
    public boolean equals(Object obj) {
        if (obj instanceof N2WriteAsyncRequest) {
            N2WriteAsyncRequest o = (N2WriteAsyncRequest) obj;
            // This compares references, so two distinct proxies never coalesce even if they are
            // equal by value.
            return this.proxyExt == o.proxyExt;
        }
        return false;
    }

    /**
     * Coalesce key is this instance (equality the criteria).
     */
    public Object getCoalesceKey() {
        return this;
    }

    /**
     * Returns the given request as the coalesced result.
     */
    public ICoalesceable coalesce(ICoalesceable c) {
        return c;
    }

}
