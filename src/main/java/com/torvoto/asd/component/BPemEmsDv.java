/*
 * Holds four EMS digital values, emsDv1 to emsDv4, as BStatusBoolean slots that start false with
 * null status, and packs them into two integer bitmasks. getEmsDv walks the four slots in order
 * through setDv. setDv writes each value into bit index of dv and each invalid status into bit
 * index of dvState, resetting any invalid input to null status and false on the way. getEmsDvState
 * only returns the dvState left by the last getEmsDv call, so it must be called after getEmsDv to
 * reflect current inputs.
 */
package com.torvoto.asd.component;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Represents the values associated with the PE/PEM module ems DV
 *
 */
@NiagaraType
@NiagaraProperties
        ({
                @NiagaraProperty(
                        name = "emsDv1",
                        type = "BStatusBoolean",
                        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
                        flags = 64
                ),
                @NiagaraProperty(
                        name = "emsDv2",
                        type = "BStatusBoolean",
                        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
                        flags = 64
                ),
                @NiagaraProperty(
                        name = "emsDv3",
                        type = "BStatusBoolean",
                        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
                        flags = 64
                ),
                @NiagaraProperty(
                        name = "emsDv4",
                        type = "BStatusBoolean",
                        defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
                        flags = 64
                )
        })

public class BPemEmsDv
        extends BAsdControl
{
    public BStatusBoolean getEmsDv1()
    {
        return (BStatusBoolean)get(emsDv1);
    }

    public void setEmsDv1(BStatusBoolean v)
    {
        set(emsDv1,v,null);
    }

    public static final Property emsDv1 = newProperty(64,new BStatusBoolean(false,BStatus.nullStatus),null);

    public BStatusBoolean getEmsDv2()
    {
        return (BStatusBoolean)get(emsDv2);
    }

    public void setEmsDv2(BStatusBoolean v)
    {
        set(emsDv2,v,null);
    }
    public static final Property emsDv2 = newProperty(64,new BStatusBoolean(false,BStatus.nullStatus),null);

    public BStatusBoolean getEmsDv3()
    {
        return (BStatusBoolean)get(emsDv3);
    }
    public void setEmsDv3(BStatusBoolean v)
    {
        set(emsDv3,v,null);
    }

    public static final Property emsDv3 = newProperty(64,new BStatusBoolean(false,BStatus.nullStatus),null);


    public BStatusBoolean getEmsDv4()
    {
        return (BStatusBoolean)get(emsDv4);
    }
    public void setEmsDv4(BStatusBoolean v)
    {
        set(emsDv4,v,null);
    }
    public static final Property emsDv4 = newProperty(64,new BStatusBoolean(false,BStatus.nullStatus),null);




    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BPemEmsDv.class);

    // Example: emsDv1 true and ok, emsDv2 false and ok, emsDv3 true but in fault, and emsDv4 true
    // and ok give dv 0x09, because the faulted input is forced to false. The same inputs give
    // dvState 0xF4: bit 2 for the faulted input plus the fixed upper bits.
    public int getEmsDv()
    {
        setDv(emsDv1, 0);
        setDv(emsDv2, 1);
        setDv(emsDv3, 2);
        setDv(emsDv4, 3);
        return dv;
    }

    private void  setDv(Property prop, int index)
    {
        BStatusBoolean statusVal = (BStatusBoolean)get(prop);
        // An invalid input is reset in place to null status and false, so its dv bit always ends
        // cleared.
        if(!statusVal.getStatus().isValid()) {
            setInputToNull(index);
            statusVal.setValue(false);
        }
        // Each call rewrites its own bit in both masks, so bits 0 to 3 never keep a stale value
        // from an earlier call.
        int mask = 1 << index;
        if(statusVal.getValue())
            dv |=mask;
        else
            dv &=~mask;

        // The status is read again after the possible reset; a reset input now has null status,
        // which is not valid, so its state bit is set.
        if(statusVal.getStatus().isValid())
            dvState &=~mask;
        else
            dvState |=mask;

        //The upper four state bits are always flagged as not valid
        dvState |= 0xF0;
    }

    // Index is zero-based as in setDv, so 0 targets emsDv1; an index outside 0 to 3 matches no
    // case and changes nothing.
    public void setInputToNull(int index)
    {
        switch (index)
        {
            case 0:
                ((BStatusBoolean)get(emsDv1)).setStatus(BStatus.nullStatus);
                break;
            case 1:
                ((BStatusBoolean)get(emsDv2)).setStatus(BStatus.nullStatus);
                break;
            case 2:
                ((BStatusBoolean)get(emsDv3)).setStatus(BStatus.nullStatus);
                break;
            case 3:
                ((BStatusBoolean)get(emsDv4)).setStatus(BStatus.nullStatus);
                break;
        }
    }

    public int getEmsDvState()
    {
        return this.dvState;
    }

    // Both masks persist between calls and start at 0, so before the first getEmsDv call
    // getEmsDvState returns 0, without the 0xF0 bits.
    private int dv=0;
    private int dvState = 0;
}
