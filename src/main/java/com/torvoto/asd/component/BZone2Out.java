/*
 * Holds eight boolean outputs and four numeric outputs for zone 2 and copies them from a zone 2
 * response. setOutputValue is the single entry point. It reads the digital output bits and their
 * override bits from the response, then the four analog values and their override bits. It writes
 * each into the matching property's value object in place. The override bit of each output becomes
 * that output's overridden status flag, so the stored values also show which outputs the response
 * marks that way.
 */
package com.torvoto.asd.component;

import com.torvoto.asd.messages.AsdZone2Response;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZone2Out holds the 8 digital outputs and 4 analog outputs of zone 2, filled
 * from a zone 2 response.
 */
@NiagaraType
@NiagaraProperties({
        // The digital slots start as a default status boolean and the analog slots as a default
        // status numeric; each entry pairs with a getter, setter and Property field below that
        // repeat its flags and default.
        @NiagaraProperty(name = "do1", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "do2", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "do3", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "do4", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "do5", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "do6", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "do7", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "do8", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
        @NiagaraProperty(name = "ao1", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2),
        @NiagaraProperty(name = "ao2", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2),
        @NiagaraProperty(name = "ao3", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2),
        @NiagaraProperty(name = "ao4", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2) })
public class BZone2Out extends BAsdControl {
    // Returns the live value object; setOutputValue changes it in place through setDo instead of
    // calling the setter.
    public BStatusBoolean getDo1() {
        return (BStatusBoolean) get(do1);
    }

    public void setDo1(BStatusBoolean v) {
        set(do1, v, null);
    }

    // The static slot handle shared by every instance; the other do and ao handles below follow
    // the same pattern.
    public static final Property do1 = newProperty(2,
            new BStatusBoolean(), null);

    public BStatusBoolean getDo2() {
        return (BStatusBoolean) get(do2);
    }

    public void setDo2(BStatusBoolean v) {
        set(do2, v, null);
    }

    public static final Property do2 = newProperty(2,
            new BStatusBoolean(), null);

    public BStatusBoolean getDo3() {
        return (BStatusBoolean) get(do3);
    }

    public void setDo3(BStatusBoolean v) {
        set(do3, v, null);
    }

    public static final Property do3 = newProperty(2,
            new BStatusBoolean(), null);

    public BStatusBoolean getDo4() {
        return (BStatusBoolean) get(do4);
    }

    public void setDo4(BStatusBoolean v) {
        set(do4, v, null);
    }

    public static final Property do4 = newProperty(2,
            new BStatusBoolean(), null);

    public BStatusBoolean getDo5() {
        return (BStatusBoolean) get(do5);
    }

    public void setDo5(BStatusBoolean v) {
        set(do5, v, null);
    }

    public static final Property do5 = newProperty(2,
            new BStatusBoolean(), null);

    public BStatusBoolean getDo6() {
        return (BStatusBoolean) get(do6);
    }

    public void setDo6(BStatusBoolean v) {
        set(do6, v, null);
    }

    public static final Property do6 = newProperty(2,
            new BStatusBoolean(), null);

    public BStatusBoolean getDo7() {
        return (BStatusBoolean) get(do7);
    }

    public void setDo7(BStatusBoolean v) {
        set(do7, v, null);
    }

    public static final Property do7 = newProperty(2,
            new BStatusBoolean(), null);

    public BStatusBoolean getDo8() {
        return (BStatusBoolean) get(do8);
    }

    public void setDo8(BStatusBoolean v) {
        set(do8, v, null);
    }

    public static final Property do8 = newProperty(2,
            new BStatusBoolean(), null);

    // Returns the live numeric value object that setAo changes in place.
    public BStatusNumeric getAo1() {
        return (BStatusNumeric) get(ao1);
    }

    public void setAo1(BStatusNumeric v) {
        set(ao1, v, null);
    }

    public static final Property ao1 = newProperty(2,
            new BStatusNumeric(), null);

    public BStatusNumeric getAo2() {
        return (BStatusNumeric) get(ao2);
    }

    public void setAo2(BStatusNumeric v) {
        set(ao2, v, null);
    }

    public static final Property ao2 = newProperty(2,
            new BStatusNumeric(), null);

    public BStatusNumeric getAo3() {
        return (BStatusNumeric) get(ao3);
    }

    public void setAo3(BStatusNumeric v) {
        set(ao3, v, null);
    }

    public static final Property ao3 = newProperty(2,
            new BStatusNumeric(), null);

    public BStatusNumeric getAo4() {
        return (BStatusNumeric) get(ao4);
    }

    public void setAo4(BStatusNumeric v) {
        set(ao4, v, null);
    }

    public static final Property ao4 = newProperty(2,
            new BStatusNumeric(), null);

    // //////////////////////////////////////////////////////////////
    // Type
    // //////////////////////////////////////////////////////////////

    @Override
    public Type getType() {
        return TYPE;
    }

    // Registers the class with the type system; getType returns this shared instance.
    public static final Type TYPE = Sys.loadType(BZone2Out.class);

    // Both loops start bit at 1 and shift it left once per index, so index i tests bit i of the
    // response masks. For example, with doOut 0x05 and dvBit 0x04, do1 becomes true and not
    // overridden, do2 false, and do3 true and overridden. A null resp throws NullPointerException
    // at the first field read.
    public void setOutputValue(AsdZone2Response resp) {
        int bit = 1;
        int index = 0;

        // The loop runs eight times, so only bits 0 to 7 of doOut and dvBit are read; any higher
        // bits are ignored.
        for (index = 0; index < 8; index++) {
            switch (index) {
            case 0:
                setDo(getDo1(), (resp.doOut & bit) != 0,
                        (resp.dvBit & bit) != 0);
                break;
            case 1:
                setDo(getDo2(), (resp.doOut & bit) != 0,
                        (resp.dvBit & bit) != 0);
                break;
            case 2:
                setDo(getDo3(), (resp.doOut & bit) != 0,
                        (resp.dvBit & bit) != 0);
                break;
            case 3:
                setDo(getDo4(), (resp.doOut & bit) != 0,
                        (resp.dvBit & bit) != 0);
                break;
            case 4:
                setDo(getDo5(), (resp.doOut & bit) != 0,
                        (resp.dvBit & bit) != 0);
                break;
            case 5:
                setDo(getDo6(), (resp.doOut & bit) != 0,
                        (resp.dvBit & bit) != 0);
                break;
            case 6:
                setDo(getDo7(), (resp.doOut & bit) != 0,
                        (resp.dvBit & bit) != 0);
                break;
            case 7:
                setDo(getDo8(), (resp.doOut & bit) != 0,
                        (resp.dvBit & bit) != 0);
                break;
            }
            // Moves to the next output's bit; without this shift every output would test bit 0.
            bit <<= 1;
        }

        // bit is reset because the first loop left it at 256, and the analog override bits start
        // again at bit 0 of avBit.
        bit = 1;
        // aoOut must hold at least four elements, since indexes 0 to 3 read it directly and a
        // shorter array throws ArrayIndexOutOfBoundsException. ao1 takes aoOut[0] and bit 0 of
        // avBit; ao4 takes aoOut[3] and bit 3.
        for (index = 0; index < 4; index++) {
            switch (index) {
            case 0:
                setAo(getAo1(), resp.aoOut[index],
                        (resp.avBit & bit) != 0);
                break;
            case 1:
                setAo(getAo2(), resp.aoOut[index],
                        (resp.avBit & bit) != 0);
                break;
            case 2:
                setAo(getAo3(), resp.aoOut[index],
                        (resp.avBit & bit) != 0);
                break;
            case 3:
                setAo(getAo4(), resp.aoOut[index],
                        (resp.avBit & bit) != 0);
                break;
            }
            // Advances to the next analog override bit, as in the digital loop.
            bit <<= 1;
        }
    }

    // Writes the value and sets or clears the overridden flag on the same object. A later response
    // with the bit clear therefore removes a flag set by an earlier one.
    private void setAo(BStatusNumeric value, float newValue, boolean overridden) {
        value.setValue(newValue);
        value.setStatusOverridden(overridden);
    }

    // Same as setAo for a boolean output: the value and the overridden flag both come from the
    // current response, so nothing from a previous response is kept.
    private void setDo(BStatusBoolean value, boolean newValue,
            boolean overridden) {
        value.setValue(newValue);
        value.setStatusOverridden(overridden);
    }
}
