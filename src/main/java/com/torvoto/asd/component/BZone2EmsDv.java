/*
 * Holds eight boolean inputs for zone 2 and packs them into two 8-bit masks: one for the values
 * and one for inputs whose status is not valid. getEmsAv walks the inputs in order, and for each
 * one setDv reads the property, resets an invalid input to null status and false, then sets or
 * clears that input's bit in both masks. The masks are instance fields that getEmsDv rebuilds on
 * every call. getEmsDvState therefore reports the state from the most recent getEmsDv call and
 * should be read after it.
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
 * BZone2EmsDv container for 8 digital value input data for zone 2. The values
 * are packed into a bit mask, with a second mask marking invalid inputs.
 */
@NiagaraType
@NiagaraProperties({
        // Each entry pairs with a getter, a setter and a Property field below that repeat its
        // flags and default; keep the two in step when changing one.
        @NiagaraProperty(name = "emsDv1", type = "BStatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
        @NiagaraProperty(name = "emsDv2", type = "BStatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
        @NiagaraProperty(name = "emsDv3", type = "BStatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
        @NiagaraProperty(name = "emsDv4", type = "BStatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
        @NiagaraProperty(name = "emsDv5", type = "BStatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
        @NiagaraProperty(name = "emsDv6", type = "BStatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
        @NiagaraProperty(name = "emsDv7", type = "BStatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )", flags = 64),
        @NiagaraProperty(name = "emsDv8", type = "BStatusBoolean", defaultValue = "new BStatusBoolean(false, BStatus.nullStatus )", flags = 64) })
public class BZone2EmsDv extends BAsdControl {
    // Returns the live value object of the slot; setDv and setInputToNull change this object in
    // place rather than replacing it through the setter.
    public BStatusBoolean getEmsDv1() {
        return (BStatusBoolean) get(emsDv1);
    }

    public void setEmsDv1(BStatusBoolean v) {
        set(emsDv1, v, null);
    }

    // Each slot starts as false with null status, and the accessors above find the slot by this
    // static handle.
    public static final Property emsDv1 = newProperty(64,
            new BStatusBoolean(false, BStatus.nullStatus), null);

    public BStatusBoolean getEmsDv2() {
        return (BStatusBoolean) get(emsDv2);
    }

    public void setEmsDv2(BStatusBoolean v) {
        set(emsDv2, v, null);
    }

    public static final Property emsDv2 = newProperty(64,
            new BStatusBoolean(false, BStatus.nullStatus), null);

    public BStatusBoolean getEmsDv3() {
        return (BStatusBoolean) get(emsDv3);
    }

    public void setEmsDv3(BStatusBoolean v) {
        set(emsDv3, v, null);
    }

    public static final Property emsDv3 = newProperty(64,
            new BStatusBoolean(false, BStatus.nullStatus), null);

    public BStatusBoolean getEmsDv4() {
        return (BStatusBoolean) get(emsDv4);
    }

    public void setEmsDv4(BStatusBoolean v) {
        set(emsDv4, v, null);
    }

    public static final Property emsDv4 = newProperty(64,
            new BStatusBoolean(false, BStatus.nullStatus), null);

    public BStatusBoolean getEmsDv5() {
        return (BStatusBoolean) get(emsDv5);
    }

    public void setEmsDv5(BStatusBoolean v) {
        set(emsDv5, v, null);
    }

    public static final Property emsDv5 = newProperty(64,
            new BStatusBoolean(false, BStatus.nullStatus), null);

    public BStatusBoolean getEmsDv6() {
        return (BStatusBoolean) get(emsDv6);
    }

    public void setEmsDv6(BStatusBoolean v) {
        set(emsDv6, v, null);
    }

    public static final Property emsDv6 = newProperty(64,
            new BStatusBoolean(false, BStatus.nullStatus), null);

    public BStatusBoolean getEmsDv7() {
        return (BStatusBoolean) get(emsDv7);
    }

    public void setEmsDv7(BStatusBoolean v) {
        set(emsDv7, v, null);
    }

    public static final Property emsDv7 = newProperty(64,
            new BStatusBoolean(false, BStatus.nullStatus), null);

    public BStatusBoolean getEmsDv8() {
        return (BStatusBoolean) get(emsDv8);
    }

    public void setEmsDv8(BStatusBoolean v) {
        set(emsDv8, v, null);
    }

    public static final Property emsDv8 = newProperty(64,
            new BStatusBoolean(false, BStatus.nullStatus), null);

    // //////////////////////////////////////////////////////////////
    // Type
    // //////////////////////////////////////////////////////////////

    @Override
    public Type getType() {
        return TYPE;
    }

    // Registers the class with the type system; getType returns this shared instance.
    public static final Type TYPE = Sys.loadType(BZone2EmsDv.class);

    // Bit i holds the value of input i+1 as of the last getEmsDv call, with invalid inputs forced
    // to 0; only bits 0 to 7 are ever written.
    private int dv = 0;
    // Bit i is set when input i+1 had a status that was not valid during the last getEmsDv call;
    // it stays 0 until getEmsDv has run.
    private int dvState = 0;

    // Bit order follows input number: emsDv1 is bit 0 and emsDv8 is bit 7. With emsDv1 and emsDv3
    // true and valid, emsDv2 invalid and the rest false and valid, the result is 1 + 4 = 5,
    // because the invalid input is forced to false before its bit is written.
    public int getEmsDv() {
        setDv(emsDv1, 0);
        setDv(emsDv2, 1);
        setDv(emsDv3, 2);
        setDv(emsDv4, 3);
        setDv(emsDv5, 4);
        setDv(emsDv6, 5);
        setDv(emsDv7, 6);
        setDv(emsDv8, 7);
        return dv;
    }

    // Updates one bit of each mask from one property; index must be 0 to 7 and must match the
    // property passed, or the wrong bit and the wrong input would be reset.
    private void setDv(Property prop, int index) {
        BStatusBoolean statusVal = (BStatusBoolean) get(prop);
        // An invalid input is first reset to null status and its value to false, so its bit in the
        // value mask is cleared and the stored property no longer carries its old value.
        if (!statusVal.getStatus().isValid()) {
            setInputToNull(index);
            statusVal.setValue(false);
        }
        // The same mask selects the input's bit in both dv and dvState.
        int mask = 1 << index;
        if (statusVal.getValue()) {
            dv |= mask;
        } else {
            dv &= ~mask;
        }

        // The status is read again here, after any reset above, to decide the state bit.
        if (statusVal.getStatus().isValid()) {
            dvState &= ~mask;
        } else {
            dvState |= mask;
        }
    }

    public int getEmsDvState() {
        return dvState;
    }

    // Sets the status of the input at the zero-based index to null and leaves its value as it is;
    // an index outside 0 to 7 matches no case and changes nothing.
    public void setInputToNull(int index) {
        switch (index) {
        case 0:
            getEmsDv1().setStatus(BStatus.nullStatus);
            break;
        case 1:
            getEmsDv2().setStatus(BStatus.nullStatus);
            break;
        case 2:
            getEmsDv3().setStatus(BStatus.nullStatus);
            break;
        case 3:
            getEmsDv4().setStatus(BStatus.nullStatus);
            break;
        case 4:
            getEmsDv5().setStatus(BStatus.nullStatus);
            break;
        case 5:
            getEmsDv6().setStatus(BStatus.nullStatus);
            break;
        case 6:
            getEmsDv7().setStatus(BStatus.nullStatus);
            break;
        case 7:
            getEmsDv8().setStatus(BStatus.nullStatus);
            break;
        }
    }
}
