/*
 * Holds twenty-four numeric values with status as property slots on a component that extends
 * BAsdControl, and gives each slot its own getter and setter. Every slot starts at the value 0
 * with BStatus.nullStatus, and the same name, default and flags are declared twice: once in the
 * class annotations and once in the hand-written Property constants. getEmsAv reads the same slots
 * by a zero-based index, handing the chosen Property to AsdUtil.getFloatValue so callers can loop
 * over the slots instead of naming each getter. No state is kept outside the property slots, so
 * the named accessors and the indexed reader always work on the same stored values.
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
 * Marks the class as a Niagara type; the TYPE constant near the end of the class, loaded with
 * Sys.loadType, is what getType hands back for every instance.
 */
@NiagaraType
@NiagaraProperties(
{
        // Each annotation entry describes one of the same twenty-four slots that the Property
        // constants below create with newProperty, with matching names, defaults and flags, so a
        // change to a slot's default or flags needs the same edit in both places or the two
        // descriptions drift apart.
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
                flags = 64
        ),
        @NiagaraProperty(
                name = "emsAv16",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
                flags = 64
        ),
        @NiagaraProperty(
                name = "emsAv17",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
                flags = 64
        ),
        @NiagaraProperty(
                name = "emsAv18",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
                flags = 64
        ),
        @NiagaraProperty(
                name = "emsAv19",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
                flags = 64
        ),
        @NiagaraProperty(
                name = "emsAv20",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
                flags = 64
        ),
        @NiagaraProperty(
                name = "emsAv21",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
                flags = 64
        ),
        @NiagaraProperty(
                name = "emsAv22",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
                flags = 64
        ),
        @NiagaraProperty(
                name = "emsAv23",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
                flags = 64
        ),
        @NiagaraProperty(
                name = "emsAv24",
                type = "BStatusNumeric",
                defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
                flags = 64
        )
})
public class BLimEmsAv  extends BAsdControl {

    // The constructor does nothing; each slot's starting value comes from the default passed to
    // newProperty, not from code run here.
    public BLimEmsAv() {
    }

    // Passes flags 64, a default of 0 with BStatus.nullStatus and a null third argument; emsAv2
    // through emsAv24 repeat this pattern exactly.
    public static final Property emsAv1 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv1(){
        // The cast assumes the slot still holds a BStatusNumeric; if any other value type were
        // stored in it, this getter would throw ClassCastException.
        return (BStatusNumeric)get(emsAv1);
    }
    public void setEmsAv1(BStatusNumeric v){
        // The null third argument means the write is made without a context object; the whole
        // BStatusNumeric, value and status together, replaces the previous one.
        set (emsAv1, v,null);
    }

    // Same shape as emsAv1, and as every slot that follows: one Property constant, then a getter
    // that casts the result of get and a setter that calls set with a null context.
    public static final Property emsAv2 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv2(){
        return (BStatusNumeric)get(emsAv2);
    }
    public void setEmsAv2(BStatusNumeric v){
        set (emsAv2, v,null);
    }

    public static final Property emsAv3 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv3(){
        return (BStatusNumeric)get(emsAv3);
    }
    public void setEmsAv3(BStatusNumeric v){
        set (emsAv3, v,null);
    }

    public static final Property emsAv4 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv4(){
        return (BStatusNumeric)get(emsAv4);
    }
    public void setEmsAv4(BStatusNumeric v){
        set (emsAv4, v,null);
    }

    public static final Property emsAv5 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    // emsAv5 is what getEmsAv(4) reads, since the indexed reader numbers slots from zero while the
    // property names start at one.
    public BStatusNumeric getEmsAv5(){
        return (BStatusNumeric)get(emsAv5);
    }
    public void setEmsAv5(BStatusNumeric v){
        set (emsAv5, v,null);
    }

    public static final Property emsAv6 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv6(){
        return (BStatusNumeric)get(emsAv6);
    }
    public void setEmsAv6(BStatusNumeric v){
        set (emsAv6, v,null);
    }

    public static final Property emsAv7 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv7(){
        return (BStatusNumeric)get(emsAv7);
    }
    public void setEmsAv7(BStatusNumeric v){
        set (emsAv7, v,null);
    }

    public static final Property emsAv8 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv8(){
        return (BStatusNumeric)get(emsAv8);
    }
    public void setEmsAv8(BStatusNumeric v){
        set (emsAv8, v,null);
    }

    public static final Property emsAv9 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv9(){
        return (BStatusNumeric)get(emsAv9);
    }
    public void setEmsAv9(BStatusNumeric v){
        set (emsAv9, v,null);
    }

    // From here on the names carry two digits, but the rule is unchanged: the getEmsAv index is
    // the name's number minus one, so emsAv10 is index 9.
    public static final Property emsAv10 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv10(){
        return (BStatusNumeric)get(emsAv10);
    }
    public void setEmsAv10(BStatusNumeric v){
        set (emsAv10, v,null);
    }

    public static final Property emsAv11 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv11(){
        return (BStatusNumeric)get(emsAv11);
    }
    public void setEmsAv11(BStatusNumeric v){
        set (emsAv11, v,null);
    }

    public static final Property emsAv12 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv12(){
        return (BStatusNumeric)get(emsAv12);
    }
    public void setEmsAv12(BStatusNumeric v){
        set (emsAv12, v,null);
    }

    public static final Property emsAv13 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv13(){
        return (BStatusNumeric)get(emsAv13);
    }
    public void setEmsAv13(BStatusNumeric v){
        set (emsAv13, v,null);
    }

    public static final Property emsAv14 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv14(){
        return (BStatusNumeric)get(emsAv14);
    }
    public void setEmsAv14(BStatusNumeric v){
        set (emsAv14, v,null);
    }

    public static final Property emsAv15 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv15(){
        return (BStatusNumeric)get(emsAv15);
    }
    public void setEmsAv15(BStatusNumeric v){
        set (emsAv15, v,null);
    }

    // emsAv16 is read by getEmsAv(15); the accessors for it behave exactly like those of every
    // other slot.
    public static final Property emsAv16 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv16(){
        return (BStatusNumeric)get(emsAv16);
    }
    public void setEmsAv16(BStatusNumeric v){
        set (emsAv16, v,null);
    }

    public static final Property emsAv17 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv17(){
        return (BStatusNumeric)get(emsAv17);
    }
    public void setEmsAv17(BStatusNumeric v){
        set (emsAv17, v,null);
    }

    public static final Property emsAv18 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv18(){
        return (BStatusNumeric)get(emsAv18);
    }
    public void setEmsAv18(BStatusNumeric v){
        set (emsAv18, v,null);
    }

    public static final Property emsAv19 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv19(){
        return (BStatusNumeric)get(emsAv19);
    }
    public void setEmsAv19(BStatusNumeric v){
        set (emsAv19, v,null);
    }

    public static final Property emsAv20 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv20(){
        return (BStatusNumeric)get(emsAv20);
    }
    public void setEmsAv20(BStatusNumeric v){
        set (emsAv20, v,null);
    }

    public static final Property emsAv21 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv21(){
        return (BStatusNumeric)get(emsAv21);
    }
    public void setEmsAv21(BStatusNumeric v){
        set (emsAv21, v,null);
    }

    public static final Property emsAv22 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv22(){
        return (BStatusNumeric)get(emsAv22);
    }
    public void setEmsAv22(BStatusNumeric v){
        set (emsAv22, v,null);
    }

    public static final Property emsAv23 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv23(){
        return (BStatusNumeric)get(emsAv23);
    }
    public void setEmsAv23(BStatusNumeric v){
        set (emsAv23, v,null);
    }

    // emsAv24 is the last slot and pairs with index 23 in getEmsAv; adding a slot would take a new
    // annotation entry, Property constant, accessor pair and switch case.
    public static final Property emsAv24 = newProperty(64, new BStatusNumeric(0, BStatus.nullStatus),null);

    public BStatusNumeric getEmsAv24(){
        return (BStatusNumeric)get(emsAv24);
    }
    public void setEmsAv24(BStatusNumeric v){
        set (emsAv24, v,null);
    }

    // Returns the single TYPE constant shared by every instance, rather than building a type per
    // object.
    public Type getType() {
        return TYPE;
    }

    // Set once when the class is initialized, from the class object itself, so getType can hand it
    // back without further lookup.
    public static final Type TYPE = Sys.loadType(BLimEmsAv.class);

    /*
     * Zero-based index: 0 maps to emsAv1, 23 to emsAv24; any other index yields 32766.
     */
    public float getEmsAv(int i) {
        // Each case passes this component and the selected Property to AsdUtil.getFloatValue, so
        // the conversion from the stored BStatusNumeric to a float happens there and not in this
        // method. Example: getEmsAv(5) reads emsAv6 and getEmsAv(23) reads emsAv24.
        switch(i){
            case 0:
                // Case 0 pairs with emsAv1; every case label is the property number minus one, the
                // rule any new case has to follow.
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
            case 8:
                return AsdUtil.getFloatValue(this, emsAv9);
            case 9:
                return AsdUtil.getFloatValue(this, emsAv10);
            // Index 10 reads emsAv11, following the same minus-one pairing as every other case.
            case 10:
                return AsdUtil.getFloatValue(this, emsAv11);
            case 11:
                return AsdUtil.getFloatValue(this, emsAv12);
            case 12:
                return AsdUtil.getFloatValue(this, emsAv13);
            case 13:
                return AsdUtil.getFloatValue(this, emsAv14);
            case 14:
                return AsdUtil.getFloatValue(this, emsAv15);
            case 15:
                return AsdUtil.getFloatValue(this, emsAv16);
            case 16:
                return AsdUtil.getFloatValue(this, emsAv17);
            case 17:
                return AsdUtil.getFloatValue(this, emsAv18);
            case 18:
                return AsdUtil.getFloatValue(this, emsAv19);
            case 19:
                return AsdUtil.getFloatValue(this, emsAv20);
            case 20:
                return AsdUtil.getFloatValue(this, emsAv21);
            case 21:
                return AsdUtil.getFloatValue(this, emsAv22);
            case 22:
                return AsdUtil.getFloatValue(this, emsAv23);
            case 23:
                return AsdUtil.getFloatValue(this, emsAv24);
            // Negative indexes and indexes of 24 or more land here, so the method returns a value
            // instead of throwing; a caller looping i from 0 to 23 never reaches this branch.
            default:
                // The int literal is widened to the float return type, so callers receive 32766.0;
                // a slot holding that same number reads identically, so only the index itself
                // shows whether this branch was taken.
                return 32766;
        }
    }
}
