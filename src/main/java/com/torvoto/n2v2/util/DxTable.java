/*
 * Base for the per-point read layout. The constructor stores the address and then calls the
 * subclass's generateTable, which fills the protected fields. The getters expose these to the
 * polling code and to setOutputValue. Because generateTable runs inside this constructor, it runs
 * before the subclass constructor body and before any of the subclass's own field initializers.
 */
package com.torvoto.n2v2.util;

import com.torvoto.n2v2.datatype.BN2PointAddress;
import com.torvoto.n2v2.messages.DxResponse;
import com.torvoto.n2v2.messages.N2MessageConst;
import com.torvoto.n2v2.point.BDxProxyExt;

public abstract class DxTable
    implements N2MessageConst
{
 
    public DxTable(BN2PointAddress address)
    {
        pollGroup = false;
        // This is set before generateTable so that setOutputValue can read the address later.
        this.address = address;
        generateTable(address);
    }
 
    protected abstract void generateTable(BN2PointAddress address);
 
    public abstract void setOutputValue(BDxProxyExt proxyExt, DxResponse rsp);
 
    public int getCommand()
    {
        return command;
    }
 
    public int getStartAddr()
    {
        return startAddr;
    }
 
    public int getOffsetValue()
    {
        return offsetValue;
    }
 
    public int getValueMask()
    {
        return valueMask;
    }
 
    public int getOverrideMask()
    {
        return overrideMask;
    }
 
    public boolean isPollGroup()
    {
        return pollGroup;
    }
 
    public BN2PointAddress getAddress()
    {
        return address;
    }
 
    public int getNoOfPoint()
    {
        return noOfPoint;
    }
 
    public int getStateAddr()
    {
        return stateAddr;
    }
 
    public int getStateSize()
    {
        return stateSize;
    }
 
    public int getValueSize()
    {
        return valueSize;
    }
 
    public int getValueAddr()
    {
        return valueAddr;
    }
 
    public int getOffsetState()
    {
        return offsetState;
    }
 
    protected int command;
    protected int startAddr;
    protected int offsetValue;
    /**
     * Relative to startAddr in the reply: the value is at offsetValue and the state word at
     * offsetState.
     */
    protected int offsetState;
    protected int valueMask;
    protected int noOfPoint;
    protected int stateAddr;
    protected int stateSize;
    protected int valueSize;
    protected int overrideMask;
    protected boolean pollGroup;
    protected BN2PointAddress address;
    protected int valueAddr;
}
