package com.torvoto.asd.component;

import com.torvoto.asd.messages.AsdLimResponse;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The component holds 24 status booleans, ro1 to ro24, filled from one response by setOutputValue.
 * The Niagara annotation and the hand-written slot code below it must agree: each annotated
 * property needs a matching newProperty field with the same name, flags and default.
 */
@NiagaraType
@NiagaraProperties({
        // Each property is a BStatusBoolean, so it carries a value and a status together. The
        // flags value 2 here must match the first argument of the matching newProperty call.
        @NiagaraProperty(
                name = "ro1",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro2",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro3",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro4",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro5",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro6",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro7",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro8",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro9",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro10",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro11",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro12",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro13",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro14",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro15",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro16",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro17",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro18",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro19",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro20",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro21",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro22",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro23",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro24",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        )
})
public class BLimRo24 extends BAsdControl {

    /* ---------------------------------------------------------------
     * Property "ro1"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro1} property.
     */
    public static final Property ro1 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro1} property.
     */
    public BStatusBoolean getRo1() {return (BStatusBoolean) get(ro1);}

    /**
     * Set the {@code ro1} property.
     */
    public void setRo1(BStatusBoolean v) {set(ro1, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro2"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro2} property.
     */
    public static final Property ro2 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro2} property.
     */
    public BStatusBoolean getRo2() {return (BStatusBoolean) get(ro2);}

    /**
     * Set the {@code ro2} property.
     */
    public void setRo2(BStatusBoolean v) {set(ro2, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro3"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro3} property.
     */
    public static final Property ro3 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro3} property.
     */
    public BStatusBoolean getRo3() {return (BStatusBoolean) get(ro3);}

    /**
     * Set the {@code ro3} property.
     */
    public void setRo3(BStatusBoolean v) {set(ro3, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro4"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro4} property.
     */
    public static final Property ro4 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro4} property.
     */
    public BStatusBoolean getRo4() {return (BStatusBoolean) get(ro4);}

    /**
     * Set the {@code ro4} property.
     */
    public void setRo4(BStatusBoolean v) {set(ro4, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro5"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro5} property.
     */
    public static final Property ro5 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro5} property.
     */
    public BStatusBoolean getRo5() {return (BStatusBoolean) get(ro5);}

    /**
     * Set the {@code ro5} property.
     */
    public void setRo5(BStatusBoolean v) {set(ro5, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro6"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro6} property.
     */
    public static final Property ro6 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro6} property.
     */
    public BStatusBoolean getRo6() {return (BStatusBoolean) get(ro6);}

    /**
     * Set the {@code ro6} property.
     */
    public void setRo6(BStatusBoolean v) {set(ro6, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro7"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro7} property.
     */
    public static final Property ro7 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro7} property.
     */
    public BStatusBoolean getRo7() {return (BStatusBoolean) get(ro7);}

    /**
     * Set the {@code ro7} property.
     */
    public void setRo7(BStatusBoolean v) {set(ro7, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro8"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro8} property.
     */
    public static final Property ro8 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro8} property.
     */
    public BStatusBoolean getRo8() {return (BStatusBoolean) get(ro8);}

    /**
     * Set the {@code ro8} property.
     */
    public void setRo8(BStatusBoolean v) {set(ro8, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro9"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro9} property.
     */
    public static final Property ro9 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro9} property.
     */
    public BStatusBoolean getRo9() {return (BStatusBoolean) get(ro9);}

    /**
     * Set the {@code ro9} property.
     */
    public void setRo9(BStatusBoolean v) {set(ro9, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro10"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro10} property.
     */
    public static final Property ro10 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro10} property.
     */
    public BStatusBoolean getRo10() {return (BStatusBoolean) get(ro10);}

    /**
     * Set the {@code ro10} property.
     */
    public void setRo10(BStatusBoolean v) {set(ro10, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro11"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro11} property.
     */
    public static final Property ro11 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro11} property.
     */
    public BStatusBoolean getRo11() {return (BStatusBoolean) get(ro11);}

    /**
     * Set the {@code ro11} property.
     */
    public void setRo11(BStatusBoolean v) {set(ro11, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro12"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro12} property.
     */
    public static final Property ro12 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro12} property.
     */
    public BStatusBoolean getRo12() {return (BStatusBoolean) get(ro12);}

    /**
     * Set the {@code ro12} property.
     */
    public void setRo12(BStatusBoolean v) {set(ro12, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro13"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro13} property.
     */
    public static final Property ro13 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro13} property.
     */
    public BStatusBoolean getRo13() {return (BStatusBoolean) get(ro13);}

    /**
     * Set the {@code ro13} property.
     */
    public void setRo13(BStatusBoolean v) {set(ro13, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro14"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro14} property.
     */
    public static final Property ro14 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro14} property.
     */
    public BStatusBoolean getRo14() {return (BStatusBoolean) get(ro14);}

    /**
     * Set the {@code ro14} property.
     */
    public void setRo14(BStatusBoolean v) {set(ro14, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro15"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro15} property.
     */
    public static final Property ro15 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro15} property.
     */
    public BStatusBoolean getRo15() {return (BStatusBoolean) get(ro15);}

    /**
     * Set the {@code ro15} property.
     */
    public void setRo15(BStatusBoolean v) {set(ro15, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro16"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro16} property.
     */
    public static final Property ro16 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro16} property.
     */
    public BStatusBoolean getRo16() {return (BStatusBoolean) get(ro16);}

    /**
     * Set the {@code ro16} property.
     */
    public void setRo16(BStatusBoolean v) {set(ro16, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro17"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro17} property.
     */
    public static final Property ro17 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro17} property.
     */
    public BStatusBoolean getRo17() {return (BStatusBoolean) get(ro17);}

    /**
     * Set the {@code ro17} property.
     */
    public void setRo17(BStatusBoolean v) {set(ro17, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro18"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro18} property.
     */
    public static final Property ro18 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro18} property.
     */
    public BStatusBoolean getRo18() {return (BStatusBoolean) get(ro18);}

    /**
     * Set the {@code ro18} property.
     */
    public void setRo18(BStatusBoolean v) {set(ro18, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro19"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro19} property.
     */
    public static final Property ro19 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro19} property.
     */
    public BStatusBoolean getRo19() {return (BStatusBoolean) get(ro19);}

    /**
     * Set the {@code ro19} property.
     */
    public void setRo19(BStatusBoolean v) {set(ro19, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro20"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro20} property.
     */
    public static final Property ro20 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro20} property.
     */
    public BStatusBoolean getRo20() {return (BStatusBoolean) get(ro20);}

    /**
     * Set the {@code ro20} property.
     */
    public void setRo20(BStatusBoolean v) {set(ro20, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro21"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro21} property.
     */
    public static final Property ro21 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro21} property.
     */
    public BStatusBoolean getRo21() {return (BStatusBoolean) get(ro21);}

    /**
     * Set the {@code ro21} property.
     */
    public void setRo21(BStatusBoolean v) {set(ro21, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro22"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro22} property.
     */
    public static final Property ro22 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro22} property.
     */
    public BStatusBoolean getRo22() {return (BStatusBoolean) get(ro22);}

    /**
     * Set the {@code ro22} property.
     */
    public void setRo22(BStatusBoolean v) {set(ro22, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro23"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro23} property.
     */
    public static final Property ro23 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro23} property.
     */
    public BStatusBoolean getRo23() {return (BStatusBoolean) get(ro23);}

    /**
     * Set the {@code ro23} property.
     */
    public void setRo23(BStatusBoolean v) {set(ro23, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro24"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro24} property.
     */
    public static final Property ro24 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro24} property.
     */
    public BStatusBoolean getRo24() {return (BStatusBoolean) get(ro24);}

    /**
     * Set the {@code ro24} property.
     */
    public void setRo24(BStatusBoolean v) {set(ro24, v, null);}

    //region Type
    @Override
    public Type getType() {
        // Every instance returns the one shared TYPE, so all BLimRo24 components report the same
        // type.
        return TYPE;
    }

    // Loaded once when the class initialises. getType depends on this field, so it must stay
    // static and final.
    public static final Type TYPE = Sys.loadType(BLimRo24.class);
    //endregion Type

    public void setOutputValue(AsdLimResponse response){
        // The mask starts at bit 0. On pass i it holds 1 << i, so pass 0 tests 0x1 and pass 23
        // tests 0x800000. It is a long, so widening the loop past bit 31 would still give a usable
        // mask; an int shifted past bit 31 drops to zero.
        long masker = 0x00000001;
        // There are exactly 24 passes, one for each of bits 0 to 23 and each of ro1 to ro24. Bits
        // above 23 in either field are never read here.
        for(int i = 0; i < 24; i++){
            // A set diagnostic bit marks that output as faulted, and a clear bit clears the fault.
            // The fault flag is therefore rewritten on every call, not only raised.
            boolean ioStatus = (response.roDiagBit & masker) != 0;
            // The output value comes from the same bit position in roBit as the fault flag comes
            // from in roDiagBit. For example, roBit 0x5 makes ro1 and ro3 true and every other
            // output false.
            boolean outVal = (response.roBit & masker) != 0;
            // Once the loop has finished, roK holds bit K-1 of both fields. For example, ro1 holds
            // bit 0 and ro24 holds bit 23.
            switch (i){
                case 0:
                    setRo(this.getRo1(), outVal, ioStatus);
                case 1:
                    setRo(this.getRo2(), outVal, ioStatus);
                case 2:
                    setRo(this.getRo3(), outVal, ioStatus);
                case 3:
                    setRo(this.getRo4(), outVal, ioStatus);
                case 4:
                    setRo(this.getRo5(), outVal, ioStatus);
                case 5:
                    setRo(this.getRo6(), outVal, ioStatus);
                case 6:
                    setRo(this.getRo7(), outVal, ioStatus);
                case 7:
                    setRo(this.getRo8(), outVal, ioStatus);
                case 8:
                    setRo(this.getRo9(), outVal, ioStatus);
                case 9:
                    setRo(this.getRo10(), outVal, ioStatus);
                case 10:
                    setRo(this.getRo11(), outVal, ioStatus);
                case 11:
                    setRo(this.getRo12(), outVal, ioStatus);
                case 12:
                    setRo(this.getRo13(), outVal, ioStatus);
                case 13:
                    setRo(this.getRo14(), outVal, ioStatus);
                case 14:
                    setRo(this.getRo15(), outVal, ioStatus);
                case 15:
                    setRo(this.getRo16(), outVal, ioStatus);
                case 16:
                    setRo(this.getRo17(), outVal, ioStatus);
                case 17:
                    setRo(this.getRo18(), outVal, ioStatus);
                case 18:
                    setRo(this.getRo19(), outVal, ioStatus);
                case 19:
                    setRo(this.getRo20(), outVal, ioStatus);
                case 20:
                    setRo(this.getRo21(), outVal, ioStatus);
                case 21:
                    setRo(this.getRo22(), outVal, ioStatus);
                case 22:
                    setRo(this.getRo23(), outVal, ioStatus);
                case 23:
                    setRo(this.getRo24(), outVal, ioStatus);
            }
            // The shift runs after the switch, so the mask always matches the current pass index.
            masker <<= 1;
        }
    }

    // The status object returned by the getter is changed in place; the property is not replaced
    // through set. The value is written first and then the fault flag, and both come from the same
    // bit position.
    private void setRo(BStatusBoolean ro, boolean val, boolean status){
        ro.setValue(val);
        ro.setStatusFault(status);
    }
}
