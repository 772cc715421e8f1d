/*
 * Holds a user name and a password as a Niagara struct, with the defaults "USER" and a BPassword
 * made from "PASS". The password property holds an object value, so its getter casts the result of
 * get, and its setter uses the generic set instead of a typed one.
 */
package com.torvoto.asd.datatype;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "user",
                type = "String",
                defaultValue = "USER"
        ),
        @NiagaraProperty(
                name = "password",
                type = "BPassword",
                defaultValue = "BPassword.make(\"PASS\")"
        )
})
public class BAsdPassword extends BStruct {
    public String toString(Context cx) {
        // The password is joined through BPassword's own string form, so whatever that class
        // prints for the value is what follows the colon.
        return getUser() + ':' + getPassword();
    }

    //region Property "user"
    public static final Property user = newProperty(0, "USER", null);

    public String getUser() {
        return getString(user);
    }

    public void setUser(String v) {
        setString(user, v, null);
    }
    //endregion

    //region Property "password"
    public static final Property password = newProperty(0, BPassword.make("PASS"), null);

    public BPassword getPassword() {
        return (BPassword) get(password);
    }

    public void setPassword(BPassword v) {
        set(password, v, null);
    }
    //endregion

    //region Type
    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAsdPassword.class);
    //endregion

}
