/*
 * Holds the twelve values of a PE/PEM output poll response as BStatusBoolean and BStatusNumeric
 * slots with flag value 2. They are two digital inputs, four analog readings, four digital outputs
 * and two analog outputs. setOutputValue copies an AsdPemResponse into these slots by unpacking
 * the diBit and doBit bitfields and indexing the ai and aoOut arrays. It calls setValue on the
 * objects the getters return rather than calling the setters, and it does not touch any status.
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
 * Represents the values associated with the PE/PEM module output poll response
 *
 */

@NiagaraType
@NiagaraProperties({
        // Unlike the EMS classes, these entries use flag value 2 and the types' no-argument
        // defaults; keep each entry matching its static Property field.
        @NiagaraProperty(name = "di1",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(name = "di2",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(name = "setpt",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        ),
        @NiagaraProperty(name = "temp1",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        ),
        @NiagaraProperty(name = "temp2",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        ),
        @NiagaraProperty(name = "volt1",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        ),
        @NiagaraProperty(name = "do1",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(name = "do2",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(name = "do3",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(name = "do4",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(name = "ao1",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        ),
        @NiagaraProperty(name = "ao2",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        )
})
public class BPemOut extends BAsdControl {

    // Qualifying di1 with BPemOut is equivalent to the unqualified form the other accessors use.
    public BStatusBoolean getDi1()
    {
        return (BStatusBoolean)get(BPemOut.di1);
    }
    public void setDi1(BStatusBoolean v)
    {
        set(BPemOut.di1,v,null);
    }

    public static final Property di1 = newProperty(2,new BStatusBoolean(),null);

    public BStatusBoolean getDi2()
    {
        return (BStatusBoolean)get(di2);
    }
    public void setDi2(BStatusBoolean v)
    {
        set(di2,v,null);
    }

    public static final Property di2 = newProperty(2,new BStatusBoolean(),null);

    public BStatusNumeric getSetpt()
    {
        return (BStatusNumeric)get(setpt);
    }
    public void setSetpt(BStatusNumeric v)
    {
        set(setpt,v,null);
    }

    public static final Property setpt = newProperty(2,new BStatusNumeric(),null);

    public BStatusNumeric getTemp1()
    {
        return (BStatusNumeric)get(temp1);
    }
    public void setTemp1(BStatusNumeric v)
    {
        set(temp1,v,null);
    }
    public static final Property temp1 = newProperty(2,new BStatusNumeric(),null);

    public BStatusNumeric getTemp2()
    {
        return (BStatusNumeric)get(temp2);
    }
    public void setTemp2(BStatusNumeric v)
    {
        set(temp2,v,null);
    }
    public static final Property temp2 = newProperty(2,new BStatusNumeric(),null);

    public BStatusNumeric getVolt1()
    {
        return (BStatusNumeric)get(volt1);
    }
    public void setVolt1(BStatusNumeric v)
    {
        set(volt1,v,null);
    }
    public static final Property volt1 = newProperty(2,new BStatusNumeric(),null);

    public BStatusBoolean getDo1()
    {
        return (BStatusBoolean)get(do1);
    }
    public void setDo1(BStatusBoolean v)
    {
        set(do1,v,null);
    }
    public static final Property do1 = newProperty(2,new BStatusBoolean(),null);

    public BStatusBoolean getDo2()
    {
        return (BStatusBoolean)get(do2);
    }
    public void setDo2(BStatusBoolean v)
    {
        set(do2,v,null);
    }
    public static final Property do2 = newProperty(2,new BStatusBoolean(),null);

    public BStatusBoolean getDo3()
    {
        return (BStatusBoolean)get(do3);
    }
    public void setDo3(BStatusBoolean v)
    {
        set(do3,v,null);
    }
    public static final Property do3 = newProperty(2,new BStatusBoolean(),null);

    public BStatusBoolean getDo4()
    {
        return (BStatusBoolean)get(do4);
    }
    public void setDo4(BStatusBoolean v)
    {
        set(do4,v,null);
    }
    public static final Property do4 = newProperty(2,new BStatusBoolean(),null);

    public BStatusNumeric getAo1()
    {
        return (BStatusNumeric)get(ao1);
    }
    public void setAo1(BStatusNumeric v)
    {
        set(ao1,v,null);
    }
    public static final Property ao1 = newProperty(2,new BStatusNumeric(),null);

    public BStatusNumeric getAo2()
    {
        return (BStatusNumeric)get(ao2);
    }
    public void setAo2(BStatusNumeric v)
    {
        set(ao2,v,null);
    }
    // ao2 is written from aoOut[1] by setOutputValue.
    public static final Property ao2 = newProperty(2,new BStatusNumeric(),null);

    @Override
    public Type getType() {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BPemOut.class);




    /**
     * Sets the Output value to the given component
     *
     * @param resp the poll response to copy the values from
     */
    public void setOutputValue(AsdPemResponse resp)
    {
        // resp must not be null, or this first read of resp.diBit throws NullPointerException. Bit
        // 0 of diBit drives di1 and bit 1 drives di2, and higher bits are ignored, so diBit 3 sets
        // both true and diBit 4 sets both false.
        getDi1().setValue((resp.diBit & 1) != 0);
        getDi2().setValue((resp.diBit & 2) != 0);

        // bit walks 1, 2, 4, 8 in step with j, so pass j tests doBit bit j.
        int bit=1;
        // Each pass pairs ai[j] with one analog slot and doBit bit j with one digital output;
        // resp.ai must hold at least four entries, or this loop throws
        // ArrayIndexOutOfBoundsException.
        for(int j=0;j<4;j++)
        {
            switch (j)
            {

                case 0:
                    // ai[0] is the setpoint and doBit bit 0 sets do1; for example, doBit 0b0101
                    // makes do1 and do3 true and do2 and do4 false.
                    getSetpt().setValue(resp.ai[j]);
                    getDo1().setValue((resp.doBit & bit) != 0);
                    break;
                case 1:
                    getTemp1().setValue(resp.ai[j]);
                    getDo2().setValue((resp.doBit & bit) != 0);
                    break;
                case 2:
                    getTemp2().setValue(resp.ai[j]);
                    getDo3().setValue((resp.doBit & bit) != 0);
                    break;
                case 3:
                    // ai[3] goes to volt1, and bit value 8 goes to do4.
                    getVolt1().setValue(resp.ai[j]);
                    getDo4().setValue((resp.doBit & bit) != 0);
                    break;
            }
            // Shifted after the switch so the next pass tests the next higher bit.
            bit = (bit << 1);
        }
        // aoOut needs at least two entries; aoOut[0] feeds ao1 and aoOut[1] feeds ao2.
        getAo1().setValue(resp.aoOut[0]);
        getAo2().setValue(resp.aoOut[1]);
    }
}
