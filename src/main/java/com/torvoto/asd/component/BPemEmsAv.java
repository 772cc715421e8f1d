/*
 * Holds sixteen numeric EMS analog values, emsAv1 through emsAv16, as BStatusNumeric slots on a
 * BAsdControl component, each starting at 0 with null status. Each slot is declared twice: once in
 * the NiagaraProperty annotation, and once as a static Property field built by newProperty. Typed
 * getter and setter pairs go through the component's get and set. getEmsAv adds a zero-based view
 * over the same slots, reading each one through AsdUtil.getFloatValue, so callers can loop over
 * the values by position instead of naming each slot.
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
 * Represents the values associated with the PE/PEM module ems AV
 *
 */
@NiagaraType
@NiagaraProperties({
    // Each annotation entry states the same name, type, default and flag value 64 as the matching
    // static Property field below, so a change to one entry needs the same change to its field and
    // accessors.
    @NiagaraProperty(
            name = "emsAv1",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
            flags = 64
    ),
    @NiagaraProperty(
            name = "emsAv2",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
            flags = 64
    ),
    @NiagaraProperty(
            name = "emsAv3",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
            flags = 64
    ),
    @NiagaraProperty(
            name = "emsAv4",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
            flags = 64
    ),
    @NiagaraProperty(
            name = "emsAv5",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
            flags = 64
    ),
    @NiagaraProperty(
            name = "emsAv6",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
            flags = 64
    ),
    @NiagaraProperty(
            name = "emsAv7",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
            flags = 64
    ),
    @NiagaraProperty(
            name = "emsAv8",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
            flags = 64
    ),
    @NiagaraProperty(
            name = "emsAv9",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
            flags = 64
    ),
    @NiagaraProperty(
            name = "emsAv10",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
            flags = 64
    ),
    @NiagaraProperty(
            name = "emsAv11",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
            flags = 64
    ),
    @NiagaraProperty(
            name = "emsAv12",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
            flags = 64
    ),
    @NiagaraProperty(
            name = "emsAv13",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
            flags = 64
    ),
    @NiagaraProperty(
            name = "emsAv14",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
            flags = 64
    ),
    @NiagaraProperty(
            name = "emsAv15",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
            flags = 64),
    @NiagaraProperty(
            name = "emsAv16",
            type = "BStatusNumeric",
            defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
            flags = 64
    )
})
public class BPemEmsAv
        extends BAsdControl
{


    // The cast holds because emsAv1 is created with a BStatusNumeric default and setEmsAv1 takes
    // only a BStatusNumeric; every getter in this class relies on the same pairing.
    public BStatusNumeric getEmsAv1()
    {
        return (BStatusNumeric)get(emsAv1);
    }

    // Passes a null Context to set, so the write carries no caller context; every setter here
    // follows this pattern.
    public void setEmsAv1(BStatusNumeric v)
    {
        set(emsAv1,v,null);
    }

    // The default is 0 with BStatus.nullStatus, so until something writes the slot its status is
    // null rather than ok.
    public static final Property emsAv1 = newProperty(64,new BStatusNumeric(0,BStatus.nullStatus),null);


    // Same get, cast and set pattern as emsAv1; getEmsAv reaches this slot with index 1.
    public BStatusNumeric getEmsAv2()
    {
        return (BStatusNumeric)get(emsAv2);
    }

    public void setEmsAv2(BStatusNumeric v)
    {
        set(emsAv2,v,null);
    }

    public static final Property emsAv2 = newProperty(64,new BStatusNumeric(0,BStatus.nullStatus),null);


    public BStatusNumeric getEmsAv3()
    {
        return (BStatusNumeric)get(emsAv3);
    }

    public void setEmsAv3(BStatusNumeric v)
    {
        set(emsAv3,v,null);
    }

    public static final Property emsAv3 = newProperty(64,new BStatusNumeric(0,BStatus.nullStatus),null);



    public BStatusNumeric getEmsAv4()
    {
        return (BStatusNumeric)get(emsAv4);
    }

    public void setEmsAv4(BStatusNumeric v)
    {
        set(emsAv4,v,null);
    }

    public static final Property emsAv4 = newProperty(64,new BStatusNumeric(0,BStatus.nullStatus),null);


    public BStatusNumeric getEmsAv5()
    {
        return (BStatusNumeric)get(emsAv5);
    }

    public void setEmsAv5(BStatusNumeric v)
    {
        set(emsAv5,v,null);
    }

    public static final Property emsAv5 = newProperty(64,new BStatusNumeric(0,BStatus.nullStatus),null);


    public BStatusNumeric getEmsAv6()
    {
        return (BStatusNumeric)get(emsAv6);
    }

    public void setEmsAv6(BStatusNumeric v)
    {
        set(emsAv6,v,null);
    }

    public static final Property emsAv6 = newProperty(64,new BStatusNumeric(0,BStatus.nullStatus),null);


    public BStatusNumeric getEmsAv7()
    {
        return (BStatusNumeric)get(emsAv7);
    }

    public void setEmsAv7(BStatusNumeric v)
    {
        set(emsAv7,v,null);
    }

    public static final Property emsAv7 = newProperty(64,new BStatusNumeric(0,BStatus.nullStatus),null);


    public BStatusNumeric getEmsAv8()
    {
        return (BStatusNumeric)get(emsAv8);
    }

    public void setEmsAv8(BStatusNumeric v)
    {
        set(emsAv8,v,null);
    }

    public static final Property emsAv8 = newProperty(64,new BStatusNumeric(0,BStatus.nullStatus),null);


    public BStatusNumeric getEmsAv9()
    {
        return (BStatusNumeric)get(emsAv9);
    }

    public void setEmsAv9(BStatusNumeric v)
    {
        set(emsAv9,v,null);
    }

    public static final Property emsAv9 = newProperty(64,new BStatusNumeric(0,BStatus.nullStatus),null);


    // emsAv10 is read by getEmsAv with index 9, not 10.
    public BStatusNumeric getEmsAv10()
    {
        return (BStatusNumeric)get(emsAv10);
    }

    public void setEmsAv10(BStatusNumeric v)
    {
        set(emsAv10,v,null);
    }

    public static final Property emsAv10 = newProperty(64,new BStatusNumeric(0,BStatus.nullStatus),null);


    public BStatusNumeric getEmsAv11()
    {
        return (BStatusNumeric)get(emsAv11);
    }

    public void setEmsAv11(BStatusNumeric v)
    {
        set(emsAv11,v,null);
    }

    public static final Property emsAv11 = newProperty(64,new BStatusNumeric(0,BStatus.nullStatus),null);


    public BStatusNumeric getEmsAv12()
    {
        return (BStatusNumeric)get(emsAv12);
    }

    public void setEmsAv12(BStatusNumeric v)
    {
        set(emsAv12,v,null);
    }

    public static final Property emsAv12 = newProperty(64,new BStatusNumeric(0,BStatus.nullStatus),null);


    public BStatusNumeric getEmsAv13()
    {
        return (BStatusNumeric)get(emsAv13);
    }

    public void setEmsAv13(BStatusNumeric v)
    {
        set(emsAv13,v,null);
    }

    public static final Property emsAv13 = newProperty(64,new BStatusNumeric(0,BStatus.nullStatus),null);


    public BStatusNumeric getEmsAv14()
    {
        return (BStatusNumeric)get(emsAv14);
    }

    public void setEmsAv14(BStatusNumeric v)
    {
        set(emsAv14,v,null);
    }

    public static final Property emsAv14 = newProperty(64,new BStatusNumeric(0,BStatus.nullStatus),null);


    public BStatusNumeric getEmsAv15()
    {
        return (BStatusNumeric)get(emsAv15);
    }

    public void setEmsAv15(BStatusNumeric v)
    {
        set(emsAv15,v,null);
    }

    public static final Property emsAv15 = newProperty(64,new BStatusNumeric(0,BStatus.nullStatus),null);


    public BStatusNumeric getEmsAv16()
    {
        return (BStatusNumeric)get(emsAv16);
    }

    public void setEmsAv16(BStatusNumeric v)
    {
        set(emsAv16,v,null);
    }

    // emsAv16 is the highest slot and is what index 15 of getEmsAv reaches.
    public static final Property emsAv16 = newProperty(64,new BStatusNumeric(0,BStatus.nullStatus),null);


    // Returns the shared static TYPE, so every instance reports the same Niagara Type.
    @Override
    public Type getType() {
        return TYPE;
    }

    // Sys.loadType looks up this class's Niagara Type once, when the class initializes, and
    // getType hands that same object back.
    public static final Type TYPE = Sys.loadType(BPemEmsAv.class);

    // Maps a zero-based index to slot emsAv(index + 1) and returns its value as a float through
    // AsdUtil.getFloatValue; for example, getEmsAv(9) reads emsAv10. Indices outside 0 to 15,
    // negative ones included, do not throw but return the constant 32766. A caller that loops must
    // stop at 15 itself, or it will read that constant as a value.
    public float getEmsAv(int index)
    {
        // The switch spells out all sixteen cases, so adding a seventeenth slot needs a new case
        // here as well as a new property.
        switch (index)
        {
            case 0:
                // Case 0 is the first slot; throughout this switch the index is one lower than the
                // number in the slot name.
                return AsdUtil.getFloatValue(this, BPemEmsAv.emsAv1);
            case 1:
                return AsdUtil.getFloatValue(this, BPemEmsAv.emsAv2);
            case 2:
                return AsdUtil.getFloatValue(this, BPemEmsAv.emsAv3);
            case 3:
                return AsdUtil.getFloatValue(this, BPemEmsAv.emsAv4);
            case 4:
                return AsdUtil.getFloatValue(this, BPemEmsAv.emsAv5);
            case 5:
                return AsdUtil.getFloatValue(this, BPemEmsAv.emsAv6);
            case 6:
                return AsdUtil.getFloatValue(this, BPemEmsAv.emsAv7);
            case 7:
                return AsdUtil.getFloatValue(this, BPemEmsAv.emsAv8);
            case 8:
                return AsdUtil.getFloatValue(this, BPemEmsAv.emsAv9);
            case 9:
                // Index 9 maps to emsAv10; the offset by one holds for the two-digit slot names
                // too.
                return AsdUtil.getFloatValue(this, BPemEmsAv.emsAv10);
            case 10:
                return AsdUtil.getFloatValue(this, BPemEmsAv.emsAv11);
            case 11:
                return AsdUtil.getFloatValue(this, BPemEmsAv.emsAv12);
            case 12:
                return AsdUtil.getFloatValue(this, BPemEmsAv.emsAv13);
            case 13:
                return AsdUtil.getFloatValue(this, BPemEmsAv.emsAv14);
            case 14:
                return AsdUtil.getFloatValue(this, BPemEmsAv.emsAv15);
            case 15:
                // Case 15 is the last valid index and reads emsAv16.
                return AsdUtil.getFloatValue(this, BPemEmsAv.emsAv16);
            default:
                // Returned for any out-of-range index; it is a plain float, so nothing in the
                // result marks it as out of range apart from the number itself.
                return 32766;
        }
    }
}
