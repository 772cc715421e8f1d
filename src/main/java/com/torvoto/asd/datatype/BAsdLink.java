/*
 * Holds a link as a Niagara struct of two strings, a source and a slot on that source, and renders
 * them as "source:slot". The annotations declare both properties with flags 1, which the generated
 * Property constants repeat. The two-argument constructor stores its second argument in slot.
 */
package com.torvoto.asd.datatype;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAsdLink represents a link to a slot of a source.
 *
 */

@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "source",
                type = "String",
                defaultValue = "",
                flags = 1
        ),
        @NiagaraProperty(
                name = "slot",
                type = "String",
                defaultValue = "",
                flags = 1
        )
})
public class BAsdLink
        extends BStruct {

    public BAsdLink() {
    }

    public BAsdLink(String source, String attibute) {
        setSource(source);
        setSlot(attibute);
    }

    public String toString(Context cx) {
        // Neither part is checked for emptiness, so source "A" with slot "out" gives "A:out", and
        // a link left at its defaults gives ":".
        return getSource() + ':' + getSlot();
    }

    //region Property "source"
    public static final Property source = newProperty(1, "", null);

    public String getSource() {
        return getString(source);
    }

    public void setSource(String v) {
        setString(source, v, null);
    }
    //endregion

    //region Property "slot"
    public static final Property slot = newProperty(1, "", null);

    public String getSlot() {
        return getString(slot);
    }

    public void setSlot(String v) {
        setString(slot, v, null);
    }
    //endregion

    //region Type
    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAsdLink.class);
    //endregion

}
