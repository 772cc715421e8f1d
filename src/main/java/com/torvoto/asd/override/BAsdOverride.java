package com.torvoto.asd.override;

import javax.baja.control.util.BOverride;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base override object for ASD commands.
 */
@NiagaraType
public class BAsdOverride extends BOverride {
    /**
     * Return the Type.
     */
    public Type getType() {
        return TYPE;
    }

    /**
     * Common registered type that the boolean and numeric ASD command overrides extend.
     */
    public static final Type TYPE = Sys.loadType(BAsdOverride.class);

}
