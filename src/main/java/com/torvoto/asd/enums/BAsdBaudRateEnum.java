/*
 * Defines five baud rates as a frozen Niagara enum. The @Range entries give no explicit ordinal,
 * so ordinals follow declaration order, from 0 for baud1200 up to 4 for baud19200, matching the
 * int constants. Both make methods look a value up in the shared enum range, reached through the
 * baud1200 instance, either by ordinal or by tag.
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
                @Range("baud1200"),
                @Range("baud2400"),
                @Range("baud4800"),
                @Range("baud9600"),
                @Range("baud19200")
        }
)
public final class BAsdBaudRateEnum
        extends BFrozenEnum {
    private BAsdBaudRateEnum(int ordinal) {
        super(ordinal);
    }

    public static BAsdBaudRateEnum make(int ordinal) {
        // Looks the value up by ordinal, so make(3) returns baud9600.
        return (BAsdBaudRateEnum) baud1200.getRange().get(ordinal, false);
    }

    public static BAsdBaudRateEnum make(String tag) {
        return (BAsdBaudRateEnum) baud1200.getRange().get(tag);
    }

    public static final int BAUD_1200 = 0;
    public static final int BAUD_2400 = 1;
    public static final int BAUD_4800 = 2;
    public static final int BAUD_9600 = 3;
    public static final int BAUD_19200 = 4;

    // Each constant's ordinal must equal its @Range position, because the annotation gives no
    // ordinal explicitly.
    public static final BAsdBaudRateEnum baud1200 = new BAsdBaudRateEnum(BAUD_1200);
    public static final BAsdBaudRateEnum baud2400 = new BAsdBaudRateEnum(BAUD_2400);
    public static final BAsdBaudRateEnum baud4800 = new BAsdBaudRateEnum(BAUD_4800);
    public static final BAsdBaudRateEnum baud9600 = new BAsdBaudRateEnum(BAUD_9600);
    public static final BAsdBaudRateEnum baud19200 = new BAsdBaudRateEnum(BAUD_19200);

    //region Type
    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAsdBaudRateEnum.class);
    //endregion

    public static final BAsdBaudRateEnum DEFAULT = baud1200;
}
