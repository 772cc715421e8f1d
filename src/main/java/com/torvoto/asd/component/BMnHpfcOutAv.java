/*
 * Copies ten analog readings from an AsdMnhpfcResponse into ten BStatusNumeric properties and
 * marks each one faulted when the response has no usable value for it. setOutputValue walks
 * indexes 0 to 9 and passes each property to setAv with its index. The index serves as both the
 * position in resp.analog and the bit in resp.aOutStateBit. An index at or above resp.noOfAo, or
 * one whose state bit is set, gets 0 with the fault flag set. Any other index gets the response
 * value with the fault flag cleared. setAv updates the objects returned by the getters rather than
 * calling the setters.
 */
package com.torvoto.asd.component;

import com.torvoto.asd.messages.AsdMnhpfcResponse;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "zoneTemp",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "temp2",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "coolOutput",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "heatOutput",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "coolSept",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "heatSept",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "unoccCoolSetpt",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "unoccHeatSetpt",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "overrideTime",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "controlStatus",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric()",
                flags = 2
        )
})

public class BMnHpfcOutAv
        extends BAsdControl {

    /*+ ------------------------------------------------------------  +*/
    /*+ ------------- BEGIN COMPONENT BOILERPLATE ---------------  +*/
    /*+ ------------------------------------------------------------  +*/

       
    public static final Property zoneTemp = newProperty(2, new BStatusNumeric(), null);


    // Returns the zoneTemp value; the remaining get/set pairs follow the same pattern for their
    // own property.
    public BStatusNumeric getZoneTemp() {return (BStatusNumeric)get(zoneTemp);}
			
    public void setZoneTemp(BStatusNumeric v) {set(zoneTemp, v, null);}
			
    public static final Property temp2 = newProperty(2, new BStatusNumeric(), null);


    public BStatusNumeric getTemp2() {return (BStatusNumeric)get(temp2);}
			
    public void setTemp2(BStatusNumeric v) {set(temp2, v, null);}
			
    public static final Property coolOutput = newProperty(2, new BStatusNumeric(), null);


    public BStatusNumeric getCoolOutput() {return (BStatusNumeric)get(coolOutput);}
			
    public void setCoolOutput(BStatusNumeric v) {set(coolOutput, v, null);}
			
    public static final Property heatOutput = newProperty(2, new BStatusNumeric(), null);


    public BStatusNumeric getHeatOutput() {return (BStatusNumeric)get(heatOutput);}
			
    public void setHeatOutput(BStatusNumeric v) {set(heatOutput, v, null);}
			
    public static final Property coolSept = newProperty(2, new BStatusNumeric(), null);


    public BStatusNumeric getCoolSept() {return (BStatusNumeric)get(coolSept);}
			
    public void setCoolSept(BStatusNumeric v) {set(coolSept, v, null);}
			
    public static final Property heatSept = newProperty(2, new BStatusNumeric(), null);


    public BStatusNumeric getHeatSept() {return (BStatusNumeric)get(heatSept);}
			
    public void setHeatSept(BStatusNumeric v) {set(heatSept, v, null);}
			
    public static final Property unoccCoolSetpt = newProperty(2, new BStatusNumeric(), null);


    public BStatusNumeric getUnoccCoolSetpt() {return (BStatusNumeric)get(unoccCoolSetpt);}
			
    public void setUnoccCoolSetpt(BStatusNumeric v) {set(unoccCoolSetpt, v, null);}
			
    public static final Property unoccHeatSetpt = newProperty(2, new BStatusNumeric(), null);


    public BStatusNumeric getUnoccHeatSetpt() {return (BStatusNumeric)get(unoccHeatSetpt);}
			
    public void setUnoccHeatSetpt(BStatusNumeric v) {set(unoccHeatSetpt, v, null);}
			
    public static final Property overrideTime = newProperty(2, new BStatusNumeric(), null);


    public BStatusNumeric getOverrideTime() {return (BStatusNumeric)get(overrideTime);}
			
    public void setOverrideTime(BStatusNumeric v) {set(overrideTime, v, null);}
			
    public static final Property controlStatus = newProperty(2, new BStatusNumeric(), null);


    public BStatusNumeric getControlStatus() {return (BStatusNumeric)get(controlStatus);}
			
    public void setControlStatus(BStatusNumeric v) {set(controlStatus, v, null);}
			


    /*+ ------------------------------------------------------------  +*/
    /*+ ------------- END COMPONENT BOILERPLATE -----------------  +*/
    /*+ ------------------------------------------------------------  +*/


  	@Override
  	public Type getType() { return TYPE; }
    // Registers the class with the Niagara type system; getType returns this.
    public static final Type TYPE = Sys.loadType(BMnHpfcOutAv.class);

    // The case order fixes the mapping from response index to property: zoneTemp is 0 and
    // controlStatus is 9. Adding an output needs a new case and a higher loop bound together.
    // Example: noOfAo = 4 and aOutStateBit = 2 give zoneTemp, coolOutput and heatOutput the values
    // analog[0], analog[2] and analog[3]. temp2 and indexes 4 to 9 are faulted at 0.
    public void setOutputValue(AsdMnhpfcResponse resp){
        for(int i  = 0; i<10 ; i++){
            switch (i){
                case 0 : setAv(getZoneTemp(), resp, i);
                    break;
                case 1 : setAv(getTemp2(), resp, i);
                    break;
                case 2 : setAv(getCoolOutput(), resp, i);
                    break;
                case 3 : setAv(getHeatOutput(), resp, i);
                    break;
                case 4 : setAv(getCoolSept() , resp, i);
                    break;
                case 5 : setAv(getHeatSept() , resp, i);
                    break;
                case 6 : setAv(getUnoccCoolSetpt() , resp, i);
                    break;
                case 7 : setAv(getUnoccHeatSetpt() , resp, i);
                    break;
                case 8 : setAv(getOverrideTime() , resp, i);
                    break;
                case 9 : setAv(getControlStatus(), resp, i);
                    break;
            }
        }
    }

    // Outputs beyond the reported count or with their state bit set are shown as faulted.
    private void setAv(BStatusNumeric value, AsdMnhpfcResponse resp, int index){
        boolean isNull = false;

        // The count test runs first, so the state bit and resp.analog are read only for reported
        // indexes. A noOfAo of 0 or less faults all ten. resp.analog must hold at least noOfAo
        // entries for indexes up to 9, or the read below throws ArrayIndexOutOfBoundsException.
        if(index >= resp.noOfAo) {
            isNull = true;
        } else if ((resp.aOutStateBit & 1 << (index)) != 0){
            isNull = true;
        }

        // A faulted output is reset to 0 instead of keeping its previous reading.
        if(isNull){
            value.setValue(0);
            value.setStatusFault(true);
        } else {
            // Clearing the fault flag here lets an output recover on the next response once it is
            // reported and its state bit is clear.
            value.setValue(resp.analog[index]);
            value.setStatusFault(false);
        }
    }
}
