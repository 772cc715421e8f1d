/*
 * Defines the ASD device types as a frozen Niagara enum whose ordinals are fixed by the int
 * constants and are not contiguous. The nine values use ordinals 0, 2 and 8 through 14, so
 * make(int) must be given those numbers rather than positions in the list. Lookups go through the
 * range of the none instance, and none is the default.
 */
package com.torvoto.asd.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "none", ordinal = BAsdDeviceType.NONE),
                @Range(value = "psi", ordinal = BAsdDeviceType.PSI),
                @Range(value = "zone2", ordinal = BAsdDeviceType.ZONE_2),
                @Range(value = "flow2", ordinal = BAsdDeviceType.FLOW_2),
                @Range(value = "lim", ordinal = BAsdDeviceType.LIM),
                @Range(value = "pem", ordinal = BAsdDeviceType.PEM),
                @Range(value = "mn2k", ordinal = BAsdDeviceType.MN_2K),
                @Range(value = "mnflow", ordinal = BAsdDeviceType.MNFLOW),
                @Range(value = "mnhpfc", ordinal = BAsdDeviceType.MNHPFC)
        }
)
public final class BAsdDeviceType
        extends BFrozenEnum {
    private BAsdDeviceType(int ordinal) {
        super(ordinal);
    }

    public static BAsdDeviceType make(int ordinal) {
        // Looks the value up by ordinal: make(12) returns mn2k, while make(1) and make(3) name no
        // declared value.
        return (BAsdDeviceType) none.getRange().get(ordinal, false);
    }

    public static BAsdDeviceType make(String tag) {
        return (BAsdDeviceType) none.getRange().get(tag);
    }

    // The explicit ordinals keep the gaps between NONE and PSI and between PSI and ZONE_2. ZONE_2
    // through PEM use the same ordinals 8 to 11 and the same tags as BAsdGroupDeviceType.
    public static final int NONE = 0;
    public static final int PSI = 2;
    public static final int ZONE_2 = 8;
    public static final int FLOW_2 = 9;
    public static final int LIM = 10;
    public static final int PEM = 11;
    public static final int MN_2K = 12;
    public static final int MNFLOW = 13;
    public static final int MNHPFC = 14;

    public static final BAsdDeviceType none = new BAsdDeviceType(NONE);
    public static final BAsdDeviceType psi = new BAsdDeviceType(PSI);
    public static final BAsdDeviceType zone2 = new BAsdDeviceType(ZONE_2);
    public static final BAsdDeviceType flow2 = new BAsdDeviceType(FLOW_2);
    public static final BAsdDeviceType lim = new BAsdDeviceType(LIM);
    public static final BAsdDeviceType pem = new BAsdDeviceType(PEM);
    public static final BAsdDeviceType mn2k = new BAsdDeviceType(MN_2K);
    public static final BAsdDeviceType mnflow = new BAsdDeviceType(MNFLOW);
    public static final BAsdDeviceType mnhpfc = new BAsdDeviceType(MNHPFC);

    //region Type
    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAsdDeviceType.class);
    //endregion

    protected static Lexicon lex = Lexicon.make("ibmsAsd");

    public static final BAsdDeviceType DEFAULT = none;
}
