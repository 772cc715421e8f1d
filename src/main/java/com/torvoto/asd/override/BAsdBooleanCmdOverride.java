/*
 * Carries a boolean command value as the argument of an ASD override. It adds a single `value`
 * property to the override base. Its constructors can fill that property and, optionally, the
 * duration inherited from `BOverride`.
 */
package com.torvoto.asd.override;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A boolean override object.
 */
@NiagaraType
@NiagaraProperty(name = "value", type = "boolean", defaultValue = "false")
public class BAsdBooleanCmdOverride extends BAsdOverride {
    /**
     * Property with no flags and a default of false; `getValue` and `setValue` read and write the
     * slot through this handle.
     */
    public static final Property value = newProperty(0, false, null);;

    public boolean getValue() {
        return getBoolean(value);
    }

    public void setValue(boolean v) {
        setBoolean(value, v, null);
    }

    /**
     * Return the Type.
     */
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAsdBooleanCmdOverride.class);

    public BAsdBooleanCmdOverride() {
        super();
    }

    /**
     * Runs the no-argument constructor first so the slot exists with its default before `setValue`
     * overwrites it.
     */
    public BAsdBooleanCmdOverride(boolean value) {
        this();
        this.setValue(value);
    }

    /**
     * Same as the one-argument form, then also sets the inherited override duration; passing no
     * duration keeps the `BOverride` default.
     */
    public BAsdBooleanCmdOverride(boolean value, BRelTime dur) {
        this();
        this.setValue(value);
        this.setDuration(dur);
    }
}
