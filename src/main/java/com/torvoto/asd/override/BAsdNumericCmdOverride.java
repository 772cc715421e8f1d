/*
 * Carries a numeric command value as the argument of an ASD override. It adds one double `value`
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
 * A numeric override object.
 */
@NiagaraType
@NiagaraProperty(name = "value", type = "double", defaultValue = "0")
public class BAsdNumericCmdOverride extends BAsdOverride {
    /**
     * Property with no flags and a default of 0; `getValue` and `setValue` go through this handle.
     */
    public static final Property value = newProperty(0, 0, null);;

    public double getValue() {
        return getDouble(value);
    }

    public void setValue(double v) {
        setDouble(value, v, null);
    }

    /**
     * Return the Type.
     */
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAsdNumericCmdOverride.class);

    public BAsdNumericCmdOverride() {
        super();
    }

    /**
     * Chains to the no-argument constructor so the slot holds its default of 0 before `setValue`
     * replaces it.
     */
    public BAsdNumericCmdOverride(double value) {
        this();
        this.setValue(value);
    }

    /**
     * Sets the value, then the inherited override duration that bounds how long the override
     * applies.
     */
    public BAsdNumericCmdOverride(double value, BRelTime duration) {
        this();
        this.setValue(value);
        this.setDuration(duration);
    }

}
