/*
 * A Runnable that adds a proxy extension to, or removes it from, its controller's poll group. The
 * group is keyed by the table's startAddr. On add, a missing group is created and stored in
 * dev.pollGroups. On remove, a missing group is skipped.
 */
package com.torvoto.n2v2.util;

import com.torvoto.n2v2.BDxController;
import com.torvoto.n2v2.group.BDxPollGroup;
import com.torvoto.n2v2.point.BDxProxyExt;

import javax.baja.naming.SlotPath;

public class DxSubsGroupThread
    implements Runnable
{
 
    protected BDxProxyExt proxyExt;
    protected BDxController dev;
    protected boolean add;
    protected int startAddr;
    protected SlotPath spath;
 
    public DxSubsGroupThread(BDxProxyExt proxyExt, boolean add)
    {
        this.proxyExt = proxyExt;
        dev = (BDxController)proxyExt.getN2Device();
        this.add = add;
        // Captured at construction, so add and remove look up the same key even if the table
        // changes later.
        startAddr = proxyExt.getTable().getStartAddr();
        spath = proxyExt.getSlotPath();
    }
 
    public void run()
    {
        try
        {
            if(add)
            {
                System.out.println("add : " + spath);
                BDxPollGroup pollGroup = (BDxPollGroup)dev.pollGroups.get(startAddr);
                if(pollGroup == null)
                {
                    // Every point with this startAddr shares this group.
                    pollGroup = new BDxPollGroup(dev, startAddr);
                    dev.pollGroups.put(startAddr, pollGroup);
                }
                pollGroup.registerProxy(proxyExt);
            } else
            {
                System.out.println("rem : " + spath);
                BDxPollGroup pollGroup = (BDxPollGroup)dev.pollGroups.get(startAddr);
                if(pollGroup != null)
                    pollGroup.unregisterProxy(proxyExt);
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace();
            // Other throwables are printed and end the run, but ThreadDeath is rethrown so the
            // thread can still be stopped.
            if(t instanceof ThreadDeath)
                throw (ThreadDeath)t;
        }
    }
 
}
