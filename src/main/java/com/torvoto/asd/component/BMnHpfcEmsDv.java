/*
 * Packs eight boolean EMS inputs into one bit field and keeps a second bit field that marks which
 * inputs were unusable. Each input is a BStatusBoolean property. getEmsDv reads the inputs in a
 * fixed order and calls setDv once per input, which writes that input's bit in both dv and
 * dvState. An input whose status is not valid gets a null status and a false value, so it adds a 0
 * to dv and a 1 to dvState. dv and dvState persist between calls, so getEmsDvState reports the
 * most recent getEmsDv call and is 0 until the first one.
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

@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "emsOccupied",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
                flags = 64
        ),
        @NiagaraProperty(
                name = "emsChangeover",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
                flags = 64
        ),
        @NiagaraProperty(
                name = "emsLockOutCool",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
                flags = 64
        ),
        @NiagaraProperty(
                name = "emsLockOutHeat",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
                flags = 64
        ),
        @NiagaraProperty(
                name = "emsClearOverride",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
                flags = 64
        ),
        @NiagaraProperty(
                name = "emsDo1SatCmd",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
                flags = 64
        ),
        @NiagaraProperty(
                name = "emsDo2SatCmd",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
                flags = 64
        ),
        @NiagaraProperty(
                name = "emsDo3SatCmd",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )",
                flags = 64
        )
})

public class BMnHpfcEmsDv
        extends BAsdControl {

        /*+ ------------------------------------------------------------  +*/
        /*+ ------------- BEGIN COMPONENT BOILERPLATE ---------------  +*/
    /*+ ------------------------------------------------------------  +*/


       
    public static final Property emsOccupied = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus), null);


    // Returns the value held in the emsOccupied slot, cast to BStatusBoolean. Each get/set pair
    // below follows the same pattern for its own property, and the setters pass a null context.
    public BStatusBoolean getEmsOccupied() {return (BStatusBoolean)get(emsOccupied);}
			
    public void setEmsOccupied(BStatusBoolean v) {set(emsOccupied, v, null);}
			
    public static final Property emsChangeover = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus), null);


    public BStatusBoolean getEmsChangeover() {return (BStatusBoolean)get(emsChangeover);}
			
    public void setEmsChangeover(BStatusBoolean v) {set(emsChangeover, v, null);}
			
    public static final Property emsLockOutCool = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus), null);


    public BStatusBoolean getEmsLockOutCool() {return (BStatusBoolean)get(emsLockOutCool);}
			
    public void setEmsLockOutCool(BStatusBoolean v) {set(emsLockOutCool, v, null);}
			
    public static final Property emsLockOutHeat = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus), null);


    public BStatusBoolean getEmsLockOutHeat() {return (BStatusBoolean)get(emsLockOutHeat);}
			
    public void setEmsLockOutHeat(BStatusBoolean v) {set(emsLockOutHeat, v, null);}
			
    public static final Property emsClearOverride = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus), null);


    public BStatusBoolean getEmsClearOverride() {return (BStatusBoolean)get(emsClearOverride);}
			
    public void setEmsClearOverride(BStatusBoolean v) {set(emsClearOverride, v, null);}
			
    public static final Property emsDo1SatCmd = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus), null);


    public BStatusBoolean getEmsDo1SatCmd() {return (BStatusBoolean)get(emsDo1SatCmd);}
			
    public void setEmsDo1SatCmd(BStatusBoolean v) {set(emsDo1SatCmd, v, null);}
			
    public static final Property emsDo2SatCmd = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus), null);


    public BStatusBoolean getEmsDo2SatCmd() {return (BStatusBoolean)get(emsDo2SatCmd);}
			
    public void setEmsDo2SatCmd(BStatusBoolean v) {set(emsDo2SatCmd, v, null);}
			
    public static final Property emsDo3SatCmd = newProperty(64, new BStatusBoolean(false, BStatus.nullStatus), null);


    public BStatusBoolean getEmsDo3SatCmd() {return (BStatusBoolean)get(emsDo3SatCmd);}
			
    public void setEmsDo3SatCmd(BStatusBoolean v) {set(emsDo3SatCmd, v, null);}
			


    /*+ ------------------------------------------------------------  +*/
    /*+ ------------- END COMPONENT BOILERPLATE -----------------  +*/
    /*+ ------------------------------------------------------------  +*/

 
  	@Override
  	public Type getType() { return TYPE; }
    // Registers the class with the Niagara type system; getType returns this so the framework
    // identifies the component as this type.
    public static final Type TYPE = Sys.loadType(BMnHpfcEmsDv.class);

    // Does not re-read the inputs, so it only reflects the last getEmsDv call; call getEmsDv first
    // to get a state that matches the current inputs.
    public int getEmsDvState() { return dvState; }

    // Rewrites all eight low bits of dv on every call; higher bits stay 0. The calls below fix the
    // bit positions. For example, emsOccupied and emsChangeover true and valid, with the rest
    // false and valid, gives dv = 1 + 2 = 3 and dvState = 0. If emsLockOutCool were also true but
    // with a fault status, it would be forced false, leaving dv at 3 and setting dvState to 4.
    public int getEmsDv() {
        setDv(emsOccupied, 0);
        setDv(emsChangeover, 1);
        setDv(emsLockOutCool, 2);
        setDv(emsLockOutHeat, 3);
        setDv(emsClearOverride, 4);
        setDv(emsDo1SatCmd, 5);
        setDv(emsDo2SatCmd, 6);
        setDv(emsDo3SatCmd, 7);

        return dv;
    }

    // Packs the input into bit 'index' of dv; invalid inputs are forced to false and flagged in dvState.
    private void setDv(Property prop, int index){
        BStatusBoolean statusVal = (BStatusBoolean) get(prop);
        // The invalid branch runs before the bit is computed, so an invalid input is always packed
        // as false, whatever value it reported.
        if(!statusVal.getStatus().isValid()){
            setInputToNull(index);
            statusVal.setValue(false);
        }
        // Mask for this input; for example, index 5 gives 32. The same mask is applied to dv and
        // dvState, so the two fields line up bit for bit.
        int i = 1 << index;

        if(statusVal.getValue()){
            dv |= i;
        } else {
            dv &= (~i);
        }

        // After the branch above, an invalid input's status is null or still invalid, so its state
        // bit is set. The bit clears only when a later call sees the input valid again.
        if(statusVal.getStatus().isValid()){
            dvState &= ~i;
        } else {
            dvState |= i;
        }
    }

    // Maps an index back to the property that getEmsDv assigns to that bit, so these cases must
    // stay in step with those indices. An index outside 0–7 matches no case and changes nothing.
    private void setInputToNull(int index){
        switch (index){
        case 0 : getEmsOccupied().setStatus(BStatus.nullStatus);
            break;
        case 1 : getEmsChangeover().setStatus(BStatus.nullStatus);
            break;
        case 2 : getEmsLockOutCool().setStatus(BStatus.nullStatus);
            break;
        case 3 : getEmsLockOutHeat().setStatus(BStatus.nullStatus);
            break;
        case 4 : getEmsClearOverride().setStatus(BStatus.nullStatus );
            break;
        case 5 : getEmsDo1SatCmd().setStatus(BStatus.nullStatus);
            break;
        case 6 : getEmsDo2SatCmd().setStatus(BStatus.nullStatus );
            break;
        case 7 : getEmsDo3SatCmd().setStatus(BStatus.nullStatus);
            break;
        }
    }

    // Only bits 0–7 of either field are ever written; both keep their values between calls.
    private int dv = 0;
    private int dvState = 0;
}
