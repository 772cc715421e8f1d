/*
 * Holds a PE/PEM window poll response as two BStatusBoolean and four BStatusNumeric slots.
 * setOutputValue copies an AsdPemResponse into them by unpacking two bits of winDvBit and the
 * first four entries of winAv. As in the output component, values change through setValue on the
 * objects the getters return, and statuses are left as they are.
 */
package com.torvoto.asd.component;

import com.torvoto.asd.messages.AsdPemResponse;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Represents the values associated with the PE/PEM module win poll response
 *
 */

@NiagaraType
@NiagaraProperties({
        // Flag value 2 and no-argument defaults, matching the static Property fields winDv1
        // through winAv4 below.
        @NiagaraProperty(name = "winDv1",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(name = "winDv2",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(name = "winAv1",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        ),
        @NiagaraProperty(name = "winAv2",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        ),
        @NiagaraProperty(name = "winAv3",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        ),
        @NiagaraProperty(name = "winAv4",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        )
})
public class BPemWin
        extends BAsdControl
{
    public BStatusBoolean getWinDv1()
    {
        // The BPemWin qualifier changes nothing; the other accessors use the bare field name.
        return (BStatusBoolean)get(BPemWin.winDv1);
    }
    public void setWinDv1(BStatusBoolean v)
    {
        set(BPemWin.winDv1,v,null);
    }

    public static final Property winDv1 = newProperty(2,new BStatusBoolean(),null);

    public BStatusBoolean getWinDv2()
    {
        return (BStatusBoolean)get(winDv2);
    }
    public void setWinDv2(BStatusBoolean v)
    {
        set(winDv2,v,null);
    }

    public static final Property winDv2 = newProperty(2,new BStatusBoolean(),null);

    public BStatusNumeric getWinAv1()
    {
        return (BStatusNumeric)get(winAv1);
    }

    public void setWinAv1(BStatusNumeric v)
    {
        set(winAv1,v,null);
    }

    public static final Property winAv1 = newProperty(2,new BStatusNumeric(),null);

    public BStatusNumeric getWinAv2()
    {
        return (BStatusNumeric)get(winAv2);
    }
    public void setWinAv2(BStatusNumeric v)
    {
        set(winAv2,v,null);
    }

    public static final Property winAv2 = newProperty(2,new BStatusNumeric(),null);

    public BStatusNumeric getWinAv3()
    {
        return (BStatusNumeric)get(winAv3);
    }
    public void setWinAv3(BStatusNumeric v)
    {
        set(winAv3,v,null);
    }

    public static final Property winAv3 = newProperty(2,new BStatusNumeric(),null);

    public BStatusNumeric getWinAv4()
    {
        return (BStatusNumeric)get(winAv4);
    }
    public void setWinAv4(BStatusNumeric v)
    {
        set(winAv4,v,null);
    }
    public static final Property winAv4 = newProperty(2,new BStatusNumeric(),null);

    @Override
    public Type getType() { return TYPE; }
    // TYPE is loaded once when the class initializes and is returned by getType for every
    // instance.
    public static final Type TYPE = Sys.loadType(BPemWin.class);

    /**
     * Sets the window value to the given component
     *
     * @param resp the poll response to copy the values from
     */
    public void setOutputValue(AsdPemResponse resp)
    {
        // resp must not be null. Bit 0 of winDvBit sets winDv1, bit 1 sets winDv2, and other bits
        // are ignored, so winDvBit 2 gives winDv1 false and winDv2 true.
        getWinDv1().setValue((resp.winDvBit & 1) != 0);
        getWinDv2().setValue((resp.winDvBit & 2) != 0);

        // The loop index picks both the array entry and the slot, so winAv[i] always lands in
        // winAv(i + 1); resp.winAv must hold at least four entries, or
        // ArrayIndexOutOfBoundsException is thrown.
        for(int i=0;i<4;i++)
        {
            switch (i)
            {
                case 0:
                    getWinAv1().setValue(resp.winAv[i]);
                    break;
                case 1:
                    getWinAv2().setValue(resp.winAv[i]);
                    break;
                case 2:
                    getWinAv3().setValue(resp.winAv[i]);
                    break;
                case 3:
                    // winAv[3] goes to winAv4, the last slot; entries past index 3 are not copied.
                    getWinAv4().setValue(resp.winAv[i]);
                    break;
            }
        }
    }
}
