/*
 * Copies five boolean outputs from an AsdMnhpfcResponse into BStatusBoolean properties.
 * resp.noOfDo is the count of reported outputs, resp.dOutStateBit holds the per-output state bits
 * and resp.dOutBit holds the packed values. setOutputValue pairs each property with an index from
 * 0 to 4, and setOut uses that index as the bit position in both masks. Unreported or flagged
 * outputs become false with the fault flag set. Reported outputs take their bit from dOutBit, with
 * the fault flag cleared.
 */
package com.torvoto.asd.component;

import com.torvoto.asd.messages.AsdMnhpfcResponse;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "occupancy",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "do1",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "do2",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "do3",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "di",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        )
})

public class BMnHpfcOutDv
        extends BAsdControl {

    /*+ ------------------------------------------------------------  +*/
    /*+ ------------- BEGIN COMPONENT BOILERPLATE ---------------  +*/
    /*+ ------------------------------------------------------------  +*/

    public static final Property occupancy = newProperty(2, new BStatusBoolean(), null);

    public BStatusBoolean getOccupancy() {return (BStatusBoolean)get(occupancy);}

    public void setOccupancy(BStatusBoolean v) {set(occupancy, v, null);}

    public static final Property do1 = newProperty(2, new BStatusBoolean(), null);

    public BStatusBoolean getDo1() {return (BStatusBoolean)get(do1);}

    public void setDo1(BStatusBoolean v) {set(do1, v, null);}

    public static final Property do2 = newProperty(2, new BStatusBoolean(), null);

    public BStatusBoolean getDo2() {return (BStatusBoolean)get(do2);}

    public void setDo2(BStatusBoolean v) {set(do2, v, null);}

    public static final Property do3 = newProperty(2, new BStatusBoolean(), null);

    public BStatusBoolean getDo3() {return (BStatusBoolean)get(do3);}

    public void setDo3(BStatusBoolean v) {set(do3, v, null);}

    public static final Property di = newProperty(2, new BStatusBoolean(), null);

    public BStatusBoolean getDi() {return (BStatusBoolean)get(di);}

    public void setDi(BStatusBoolean v) {set(di, v, null);}



    /*+ ------------------------------------------------------------  +*/
    /*+ ------------- END COMPONENT BOILERPLATE -----------------  +*/
    /*+ ------------------------------------------------------------  +*/


  	@Override
  	public Type getType() { return TYPE; }
    // Registers the class with the Niagara type system; getType returns this.
    public static final Type TYPE = Sys.loadType(BMnHpfcOutDv.class);

    // Index order is occupancy 0, do1 1, do2 2, do3 3 and di 4; di is checked against the same
    // count and masks as the others. Example: noOfDo = 3, dOutBit = 5 and dOutStateBit = 0 give
    // occupancy true, do1 false and do2 true. do3 and di are false with fault set.
    public void setOutputValue(AsdMnhpfcResponse resp) {
        for(int i  = 0; i<5 ; i++){
            switch (i){
                case 0 : setOut(getOccupancy(), resp, i);
                    break;
                case 1 : setOut(getDo1(), resp, i);
                    break;
                case 2 : setOut(getDo2(), resp, i);
                    break;
                case 3 : setOut(getDo3(), resp, i);
                    break;
                case 4 : setOut(getDi(), resp, i);
                    break;
            }
        }
    }

    // Outputs beyond the reported count or with their state bit set are shown as faulted.
    private void setOut(BStatusBoolean value, AsdMnhpfcResponse resp, int index){
        boolean isNull = false;

        // A noOfDo of 0 or less faults all five outputs; the state bit is consulted only for
        // reported indexes.
        if(index >= resp.noOfDo) {
            isNull = true;
        } else if ((resp.dOutStateBit & 1 << (index)) != 0){
            isNull = true;
        }

        if(isNull){
            value.setValue(false);
            value.setStatusFault(true);
        } else {
            // Reads bit index of dOutBit; as in the state test, the shift is evaluated before the
            // &.
            value.setValue((resp.dOutBit & 1 << (index)) != 0);
            value.setStatusFault(false);
        }
    }
}
