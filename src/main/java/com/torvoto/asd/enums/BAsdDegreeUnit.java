/*
 * Defines the degree units none, english and metric as a frozen Niagara enum, with explicit
 * ordinals 0, 1 and 2 taken from the int constants. The make methods resolve a value through the
 * range held by the none instance, either by ordinal or by tag. none is also the default.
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
                @Range(value = "none", ordinal = BAsdDegreeUnit.NONE),
                @Range(value = "english", ordinal = BAsdDegreeUnit.ENGLISH),
                @Range(value = "metric", ordinal = BAsdDegreeUnit.METRIC)
        }
)
public final class BAsdDegreeUnit
        extends BFrozenEnum {
    private BAsdDegreeUnit(int ordinal) {
        super(ordinal);
    }

    public static BAsdDegreeUnit make(int ordinal) {
        return (BAsdDegreeUnit) none.getRange().get(ordinal, false);
    }

    public static BAsdDegreeUnit make(String tag) {
        // Looks the value up by tag, so make("metric") returns metric, whose ordinal is 2.
        return (BAsdDegreeUnit) none.getRange().get(tag);
    }

    // The @Range annotations refer to these ints, so changing one also renumbers the matching enum
    // value.
    public static final int NONE = 0;
    public static final int ENGLISH = 1;
    public static final int METRIC = 2;

    public static final BAsdDegreeUnit none = new BAsdDegreeUnit(NONE);
    public static final BAsdDegreeUnit english = new BAsdDegreeUnit(ENGLISH);
    public static final BAsdDegreeUnit metric = new BAsdDegreeUnit(METRIC);

    //region Type
    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAsdDegreeUnit.class);
    //endregion

    public static final BAsdDegreeUnit DEFAULT = none;
}
