/*
 * Adds nothing to BN2Open but its own type, so a DC9100 gets exactly the identification, polling,
 * point reading and writing of an N2 Open device.
 */
package com.torvoto.n2v2;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A DC9100 controller. It is polled and its points are read as those of an N2 Open device.
 */
@NiagaraType
public class BDc9100 extends BN2Open {
    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BDc9100.class);

    //endregion Type
}
