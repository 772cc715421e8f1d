/*
 * Holds eight numeric inputs for zone 2 as component properties, each a status numeric that starts
 * at 0 with null status, and lets callers read them by position. Each input has a typed getter and
 * setter backed by a static Property slot. getEmsAv maps a zero-based position to one of those
 * slots and reads it as a float through AsdUtil, so a caller can loop over positions 0 to 7
 * instead of naming each property.
 */
package com.torvoto.asd.component;

import com.torvoto.asd.util.AsdUtil;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZone2EmsAv container for 8 analog value input data for zone 2.
 */
@NiagaraType
@NiagaraProperties({
        // Each annotation entry pairs with a getter, a setter and a Property field below, and the
        // field repeats the flags and default given here, so a change to one side should be made
        // on the other too.
        @NiagaraProperty(name = "emsAv1", type = "BStatusNumeric", defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )", flags = 64),
        @NiagaraProperty(name = "emsAv2", type = "BStatusNumeric", defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )", flags = 64),
        @NiagaraProperty(name = "emsAv3", type = "BStatusNumeric", defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )", flags = 64),
        @NiagaraProperty(name = "emsAv4", type = "BStatusNumeric", defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )", flags = 64),
        @NiagaraProperty(name = "emsAv5", type = "BStatusNumeric", defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )", flags = 64),
        @NiagaraProperty(name = "emsAv6", type = "BStatusNumeric", defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )", flags = 64),
        @NiagaraProperty(name = "emsAv7", type = "BStatusNumeric", defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )", flags = 64),
        @NiagaraProperty(name = "emsAv8", type = "BStatusNumeric", defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )", flags = 64) })
public class BZone2EmsAv extends BAsdControl {
    // Returns the current value object of the emsAv1 slot; the cast holds because the slot is
    // declared with a BStatusNumeric default.
    public BStatusNumeric getEmsAv1() {
        return (BStatusNumeric) get(emsAv1);
    }

    // Replaces the slot value through the component's set with a null context; the accessors for
    // slots 2 to 8 below follow the same pattern.
    public void setEmsAv1(BStatusNumeric v) {
        set(emsAv1, v, null);
    }

    // The slot handle is static and shared by every instance, and get and set above find the slot
    // by this handle.
    public static final Property emsAv1 = newProperty(64,
            new BStatusNumeric(0, BStatus.nullStatus), null);

    public BStatusNumeric getEmsAv2() {
        return (BStatusNumeric) get(emsAv2);
    }

    public void setEmsAv2(BStatusNumeric v) {
        set(emsAv2, v, null);
    }

    public static final Property emsAv2 = newProperty(64,
            new BStatusNumeric(0, BStatus.nullStatus), null);

    public BStatusNumeric getEmsAv3() {
        return (BStatusNumeric) get(emsAv3);
    }

    public void setEmsAv3(BStatusNumeric v) {
        set(emsAv3, v, null);
    }

    public static final Property emsAv3 = newProperty(64,
            new BStatusNumeric(0, BStatus.nullStatus), null);

    public BStatusNumeric getEmsAv4() {
        return (BStatusNumeric) get(emsAv4);
    }

    public void setEmsAv4(BStatusNumeric v) {
        set(emsAv4, v, null);
    }

    public static final Property emsAv4 = newProperty(64,
            new BStatusNumeric(0, BStatus.nullStatus), null);

    public BStatusNumeric getEmsAv5() {
        return (BStatusNumeric) get(emsAv5);
    }

    public void setEmsAv5(BStatusNumeric v) {
        set(emsAv5, v, null);
    }

    public static final Property emsAv5 = newProperty(64,
            new BStatusNumeric(0, BStatus.nullStatus), null);

    public BStatusNumeric getEmsAv6() {
        return (BStatusNumeric) get(emsAv6);
    }

    public void setEmsAv6(BStatusNumeric v) {
        set(emsAv6, v, null);
    }

    public static final Property emsAv6 = newProperty(64,
            new BStatusNumeric(0, BStatus.nullStatus), null);

    public BStatusNumeric getEmsAv7() {
        return (BStatusNumeric) get(emsAv7);
    }

    public void setEmsAv7(BStatusNumeric v) {
        set(emsAv7, v, null);
    }

    public static final Property emsAv7 = newProperty(64,
            new BStatusNumeric(0, BStatus.nullStatus), null);

    public BStatusNumeric getEmsAv8() {
        return (BStatusNumeric) get(emsAv8);
    }

    public void setEmsAv8(BStatusNumeric v) {
        set(emsAv8, v, null);
    }

    public static final Property emsAv8 = newProperty(64,
            new BStatusNumeric(0, BStatus.nullStatus), null);

    // //////////////////////////////////////////////////////////////
    // Type
    // //////////////////////////////////////////////////////////////

    @Override
    public Type getType() {
        return TYPE;
    }

    // Registers the class with the type system; getType returns this one shared instance for every
    // object of the class.
    public static final Type TYPE = Sys.loadType(BZone2EmsAv.class);

    // Position is zero based: index 0 reads emsAv1 and index 7 reads emsAv8, so a caller holding
    // input number n passes n minus 1. For example, getEmsAv(2) reads emsAv3, and getEmsAv(8) or
    // getEmsAv(-1) matches no case and falls through to the return below.
    public float getEmsAv(int index) {
        switch (index) {
        case 0:
            return AsdUtil.getFloatValue(this, emsAv1);
        case 1:
            return AsdUtil.getFloatValue(this, emsAv2);
        case 2:
            return AsdUtil.getFloatValue(this, emsAv3);
        case 3:
            return AsdUtil.getFloatValue(this, emsAv4);
        case 4:
            return AsdUtil.getFloatValue(this, emsAv5);
        case 5:
            return AsdUtil.getFloatValue(this, emsAv6);
        case 6:
            return AsdUtil.getFloatValue(this, emsAv7);
        case 7:
            return AsdUtil.getFloatValue(this, emsAv8);
        }
        // no-data marker for an index outside 0..7
        return 32766.0F;
    }
}
