/*
 * Defines a four-value frozen Niagara enum holding zone2, flow2, lim and pem. Their ordinals, 8 to
 * 11, and their tags match the same-named values in BAsdDeviceType, so a number or tag taken from
 * one enum resolves to the same-named value in the other. Lookups go through the range reached
 * from zone2, which is also the default.
 */
package com.torvoto.asd.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "zone2", ordinal = BAsdGroupDeviceType.ZONE_2),
                @Range(value = "flow2", ordinal = BAsdGroupDeviceType.FLOW_2),
                @Range(value = "lim", ordinal = BAsdGroupDeviceType.LIM),
                @Range(value = "pem", ordinal = BAsdGroupDeviceType.PEM)
        }
)
public final class BAsdGroupDeviceType
        extends BFrozenEnum {
    private BAsdGroupDeviceType(int ordinal) {
        super(ordinal);
    }

    public static BAsdGroupDeviceType make(int ordinal) {
        // This enum has no ordinal 0: make(8) returns zone2, while make(0) names no declared
        // value.
        return (BAsdGroupDeviceType) zone2.getRange().get(ordinal, false);
    }

    public static BAsdGroupDeviceType make(String tag) {
        return (BAsdGroupDeviceType) zone2.getRange().get(tag);
    }

    public static final int ZONE_2 = 8;
    public static final int FLOW_2 = 9;
    public static final int LIM = 10;
    public static final int PEM = 11;

    public static final BAsdGroupDeviceType zone2 = new BAsdGroupDeviceType(ZONE_2);
    public static final BAsdGroupDeviceType flow2 = new BAsdGroupDeviceType(FLOW_2);
    public static final BAsdGroupDeviceType lim = new BAsdGroupDeviceType(LIM);
    public static final BAsdGroupDeviceType pem = new BAsdGroupDeviceType(PEM);

    //region Type
    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAsdGroupDeviceType.class);
    //endregion

    public static final BAsdGroupDeviceType DEFAULT = zone2;
}
