/*
 * Holds a block address as a Niagara struct with three properties, block type, attribute and
 * instance, and renders them as one colon-separated string. The annotations declare the
 * properties, and the region code below gives each one its Property constant and a typed getter
 * and setter. TYPE registers the class with the type system. toString chooses a short or a full
 * form from the lengths of the two strings.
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
 * BAsdBlockAddress represents a block address made of block type, instance and attribute.
 *
 */

@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "blockType",
                type = "String",
                defaultValue = ""
        ),
        @NiagaraProperty(
                name = "attribute",
                type = "String",
                defaultValue = ""
        ),
        @NiagaraProperty(
                name = "instance",
                type = "int",
                defaultValue = "1"
        )
})
public class BAsdBlockAddress
        extends BStruct {

    // Keeps the defaults, an empty block type and attribute with instance 1, so toString on a new
    // instance returns "".
    public BAsdBlockAddress() {
    }

    // Sets the properties in the order block type, attribute, instance, each through a setter that
    // passes a null context.
    public BAsdBlockAddress(String blockType, String attr, int instId) {
        setBlockType(blockType);
        setAttribute(attr);
        setInstance(instId);
    }

    public String toString(Context cx) {

        // With an empty block type only the attribute can be shown: "PV" gives "PV", while a
        // one-character or empty attribute gives "". A one-character block type falls through to
        // the last else and also gives "".
        if (getBlockType().length() == 0) {
            if (getAttribute().length() >= 2)
                return getAttribute();
            else
                return "";
        } else if (getBlockType().length() >= 2) {

            // The full form needs an attribute of at least two characters: block type "AI",
            // instance 3 and attribute "PV" give "AI:3:PV", while attribute "P" gives just "AI"
            // with the instance dropped.
            if (getAttribute().length() >= 2)
                return getBlockType() + ':' + getInstance() + ':' + getAttribute();
            else
                return getBlockType();
        } else
            return "";
    }

    //region Property "blockType"
    public static final Property blockType = newProperty(0, "", null);

    public String getBlockType() {
        return getString(blockType);
    }

    public void setBlockType(String v) {
        setString(blockType, v, null);
    }
    //endregion

    //region Property "attribute"
    public static final Property attribute = newProperty(0, "", null);

    public String getAttribute() {
        return getString(attribute);
    }

    public void setAttribute(String v) {
        setString(attribute, v, null);
    }
    //endregion

    //region Property "instance"
    public static final Property instance = newProperty(0, 1, null);

    public int getInstance() {
        return getInt(instance);
    }

    public void setInstance(int v) {
        setInt(instance, v, null);
    }
    //endregion

    //region Type
    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAsdBlockAddress.class);
    //endregion

}
