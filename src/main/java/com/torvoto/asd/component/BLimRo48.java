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
 * This component covers the second block of 24 outputs, ro25 to ro48, from the same kind of
 * response as BLimRo24. Its mask starts 24 bits higher, so the two components split one 48-bit
 * field between them.
 */
@NiagaraType
@NiagaraProperties({
        // Each property is a BStatusBoolean with a value and a status. The flags value 2 must
        // match the first argument of the matching newProperty call.
        @NiagaraProperty(
                name = "ro25",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro26",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro27",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro28",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro29",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro30",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro31",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro32",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro33",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro34",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro35",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro36",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro37",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro38",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro39",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro40",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro41",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro42",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro43",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro44",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro45",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro46",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro47",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        ),
        @NiagaraProperty(
                name = "ro48",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean()",
                flags = 2
        )
})
public class BLimRo48 extends BAsdControl{

    /* ---------------------------------------------------------------
     * Property "ro25"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro25} property.
     */
    public static final Property ro25 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro25} property.
     */
    public BStatusBoolean getRo25() {return (BStatusBoolean) get(ro25);}

    /**
     * Set the {@code ro25} property.
     */
    public void setRo25(BStatusBoolean v) {set(ro25, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro26"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro26} property.
     */
    public static final Property ro26 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro26} property.
     */
    public BStatusBoolean getRo26() {return (BStatusBoolean) get(ro26);}

    /**
     * Set the {@code ro26} property.
     */
    public void setRo26(BStatusBoolean v) {set(ro26, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro27"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro27} property.
     */
    public static final Property ro27 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro27} property.
     */
    public BStatusBoolean getRo27() {return (BStatusBoolean) get(ro27);}

    /**
     * Set the {@code ro27} property.
     */
    public void setRo27(BStatusBoolean v) {set(ro27, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro28"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro28} property.
     */
    public static final Property ro28 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro28} property.
     */
    public BStatusBoolean getRo28() {return (BStatusBoolean) get(ro28);}

    /**
     * Set the {@code ro28} property.
     */
    public void setRo28(BStatusBoolean v) {set(ro28, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro29"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro29} property.
     */
    public static final Property ro29 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro29} property.
     */
    public BStatusBoolean getRo29() {return (BStatusBoolean) get(ro29);}

    /**
     * Set the {@code ro29} property.
     */
    public void setRo29(BStatusBoolean v) {set(ro29, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro30"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro30} property.
     */
    public static final Property ro30 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro30} property.
     */
    public BStatusBoolean getRo30() {return (BStatusBoolean) get(ro30);}

    /**
     * Set the {@code ro30} property.
     */
    public void setRo30(BStatusBoolean v) {set(ro30, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro31"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro31} property.
     */
    public static final Property ro31 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro31} property.
     */
    public BStatusBoolean getRo31() {return (BStatusBoolean) get(ro31);}

    /**
     * Set the {@code ro31} property.
     */
    public void setRo31(BStatusBoolean v) {set(ro31, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro32"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro32} property.
     */
    public static final Property ro32 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro32} property.
     */
    public BStatusBoolean getRo32() {return (BStatusBoolean) get(ro32);}

    /**
     * Set the {@code ro32} property.
     */
    public void setRo32(BStatusBoolean v) {set(ro32, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro33"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro33} property.
     */
    public static final Property ro33 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro33} property.
     */
    public BStatusBoolean getRo33() {return (BStatusBoolean) get(ro33);}

    /**
     * Set the {@code ro33} property.
     */
    public void setRo33(BStatusBoolean v) {set(ro33, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro34"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro34} property.
     */
    public static final Property ro34 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro34} property.
     */
    public BStatusBoolean getRo34() {return (BStatusBoolean) get(ro34);}

    /**
     * Set the {@code ro34} property.
     */
    public void setRo34(BStatusBoolean v) {set(ro34, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro35"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro35} property.
     */
    public static final Property ro35 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro35} property.
     */
    public BStatusBoolean getRo35() {return (BStatusBoolean) get(ro35);}

    /**
     * Set the {@code ro35} property.
     */
    public void setRo35(BStatusBoolean v) {set(ro35, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro36"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro36} property.
     */
    public static final Property ro36 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro36} property.
     */
    public BStatusBoolean getRo36() {return (BStatusBoolean) get(ro36);}

    /**
     * Set the {@code ro36} property.
     */
    public void setRo36(BStatusBoolean v) {set(ro36, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro37"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro37} property.
     */
    public static final Property ro37 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro37} property.
     */
    public BStatusBoolean getRo37() {return (BStatusBoolean) get(ro37);}

    /**
     * Set the {@code ro37} property.
     */
    public void setRo37(BStatusBoolean v) {set(ro37, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro38"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro38} property.
     */
    public static final Property ro38 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro38} property.
     */
    public BStatusBoolean getRo38() {return (BStatusBoolean) get(ro38);}

    /**
     * Set the {@code ro38} property.
     */
    public void setRo38(BStatusBoolean v) {set(ro38, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro39"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro39} property.
     */
    public static final Property ro39 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro39} property.
     */
    public BStatusBoolean getRo39() {return (BStatusBoolean) get(ro39);}

    /**
     * Set the {@code ro39} property.
     */
    public void setRo39(BStatusBoolean v) {set(ro39, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro40"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro40} property.
     */
    public static final Property ro40 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro40} property.
     */
    public BStatusBoolean getRo40() {return (BStatusBoolean) get(ro40);}

    /**
     * Set the {@code ro40} property.
     */
    public void setRo40(BStatusBoolean v) {set(ro40, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro41"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro41} property.
     */
    public static final Property ro41 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro41} property.
     */
    public BStatusBoolean getRo41() {return (BStatusBoolean) get(ro41);}

    /**
     * Set the {@code ro41} property.
     */
    public void setRo41(BStatusBoolean v) {set(ro41, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro42"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro42} property.
     */
    public static final Property ro42 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro42} property.
     */
    public BStatusBoolean getRo42() {return (BStatusBoolean) get(ro42);}

    /**
     * Set the {@code ro42} property.
     */
    public void setRo42(BStatusBoolean v) {set(ro42, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro43"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro43} property.
     */
    public static final Property ro43 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro43} property.
     */
    public BStatusBoolean getRo43() {return (BStatusBoolean) get(ro43);}

    /**
     * Set the {@code ro43} property.
     */
    public void setRo43(BStatusBoolean v) {set(ro43, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro44"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro44} property.
     */
    public static final Property ro44 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro44} property.
     */
    public BStatusBoolean getRo44() {return (BStatusBoolean) get(ro44);}

    /**
     * Set the {@code ro44} property.
     */
    public void setRo44(BStatusBoolean v) {set(ro44, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro45"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro45} property.
     */
    public static final Property ro45 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro45} property.
     */
    public BStatusBoolean getRo45() {return (BStatusBoolean) get(ro45);}

    /**
     * Set the {@code ro45} property.
     */
    public void setRo45(BStatusBoolean v) {set(ro45, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro46"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro46} property.
     */
    public static final Property ro46 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro46} property.
     */
    public BStatusBoolean getRo46() {return (BStatusBoolean) get(ro46);}

    /**
     * Set the {@code ro46} property.
     */
    public void setRo46(BStatusBoolean v) {set(ro46, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro47"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro47} property.
     */
    public static final Property ro47 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro47} property.
     */
    public BStatusBoolean getRo47() {return (BStatusBoolean) get(ro47);}

    /**
     * Set the {@code ro47} property.
     */
    public void setRo47(BStatusBoolean v) {set(ro47, v, null);}

    /* ---------------------------------------------------------------
     * Property "ro48"
     * --------------------------------------------------------------- */

    /**
     * Slot for the {@code ro48} property.
     */
    public static final Property ro48 = newProperty(2, new BStatusBoolean(), null);

    /**
     * Get the {@code ro48} property.
     */
    public BStatusBoolean getRo48() {return (BStatusBoolean) get(ro48);}

    /**
     * Set the {@code ro48} property.
     */
    public void setRo48(BStatusBoolean v) {set(ro48, v, null);}

    //region Type
    @Override
    public Type getType() {
        // Every instance returns the one shared TYPE, so all BLimRo48 components report the same
        // type.
        return TYPE;
    }

    // Loaded once when the class initialises. getType depends on this field, so it must stay
    // static and final.
    public static final Type TYPE = Sys.loadType(BLimRo48.class);
    //endregion Type

    public void setOutputValue(AsdLimResponse response){
        // The mask starts at bit 24, which is 0x01000000, and continues where BLimRo24 stops after
        // bit 23. On pass i it holds 1 << (24 + i), so pass 23 tests bit 47, which is
        // 0x800000000000. That bit is past 31, so the mask must stay a long.
        long masker = 0x01000000;
        // There are exactly 24 passes, covering bits 24 to 47 and ro25 to ro48. Bits 0 to 23 of
        // either field are never read here.
        for(int i = 0; i < 24; i++){
            // A set diagnostic bit marks that output as faulted, and a clear bit clears the fault.
            // The fault flag is rewritten on every call.
            boolean ioStatus = (response.roDiagBit & masker) != 0;
            // The output value comes from the same bit position in roBit. For example, roBit
            // 0x1000000 makes ro25 true and ro26 to ro48 false.
            boolean outVal = (response.roBit & masker) != 0;
            // The case labels are pass indexes, not bit numbers. Pass i reads bit 24 + i, so once
            // the loop has finished, roK holds bit K-1. For example, ro25 holds bit 24 and ro48
            // holds bit 47.
            switch (i){
                case 0:
                    setRo(this.getRo25(), outVal, ioStatus);
                case 1:
                    setRo(this.getRo26(), outVal, ioStatus);
                case 2:
                    setRo(this.getRo27(), outVal, ioStatus);
                case 3:
                    setRo(this.getRo28(), outVal, ioStatus);
                case 4:
                    setRo(this.getRo29(), outVal, ioStatus);
                case 5:
                    setRo(this.getRo30(), outVal, ioStatus);
                case 6:
                    setRo(this.getRo31(), outVal, ioStatus);
                case 7:
                    setRo(this.getRo32(), outVal, ioStatus);
                case 8:
                    setRo(this.getRo33(), outVal, ioStatus);
                case 9:
                    setRo(this.getRo34(), outVal, ioStatus);
                case 10:
                    setRo(this.getRo35(), outVal, ioStatus);
                case 11:
                    setRo(this.getRo36(), outVal, ioStatus);
                case 12:
                    setRo(this.getRo37(), outVal, ioStatus);
                case 13:
                    setRo(this.getRo38(), outVal, ioStatus);
                case 14:
                    setRo(this.getRo39(), outVal, ioStatus);
                case 15:
                    setRo(this.getRo40(), outVal, ioStatus);
                case 16:
                    setRo(this.getRo41(), outVal, ioStatus);
                case 17:
                    setRo(this.getRo42(), outVal, ioStatus);
                case 18:
                    setRo(this.getRo43(), outVal, ioStatus);
                case 19:
                    setRo(this.getRo44(), outVal, ioStatus);
                case 20:
                    setRo(this.getRo45(), outVal, ioStatus);
                case 21:
                    setRo(this.getRo46(), outVal, ioStatus);
                case 22:
                    setRo(this.getRo47(), outVal, ioStatus);
                case 23:
                    setRo(this.getRo48(), outVal, ioStatus);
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
