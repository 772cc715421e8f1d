/*
 * Frozen enum of licensed point counts in which each ordinal equals the count itself, so
 * count_1500 has ordinal 1500 and the ordinal can be read directly as a point limit. The static
 * constants are the only instances. The two make methods return them by ordinal or by tag through
 * the range of none, and DEFAULT is an alias for none.
 */
package com.torvoto.asd.license;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * A frozen enum representing the licensed point count for an Asd series
 * driver.
 */
@NiagaraType
@NiagaraEnum(
    range = {
        @Range(value="none", ordinal=0),
        @Range(value="count_100", ordinal=100),
        @Range(value="count_300", ordinal=300),
        @Range(value="count_500", ordinal=500),
        @Range(value="count_1000", ordinal=1000),
        @Range(value="count_1500", ordinal=1500),
        @Range(value="count_2000", ordinal=2000),
        @Range(value="count_2500", ordinal=2500),
        @Range(value="count_3000", ordinal=3000),
        @Range(value="count_3500", ordinal=3500),
        @Range(value="count_4000", ordinal=4000),
        @Range(value="count_4500", ordinal=4500),
        @Range(value="count_5000", ordinal=5000)
    }
)
public final class BAsdLicenseCount extends BFrozenEnum {

  // Lexicon for the ibmsAsd module; the field is public and not final.
  public static Lexicon lex = Lexicon.make("ibmsAsd");

  // Ordinals are the counts, not consecutive indexes, so the range jumps from 100 to 300 to 500
  // and then goes in steps of 500.
  public static final int NONE = 0;
  public static final int COUNT_100 = 100;
  public static final int COUNT_300 = 300;
  public static final int COUNT_500 = 500;
  public static final int COUNT_1000 = 1000;
  public static final int COUNT_1500 = 1500;
  public static final int COUNT_2000 = 2000;
  public static final int COUNT_2500 = 2500;
  public static final int COUNT_3000 = 3000;
  public static final int COUNT_3500 = 3500;
  public static final int COUNT_4000 = 4000;
  public static final int COUNT_4500 = 4500;
  public static final int COUNT_5000 = 5000;

  /**
   * Default value of no point count type.
   */
  public static final BAsdLicenseCount none = new BAsdLicenseCount(NONE);
  // Each constant's ordinal must match a @Range entry in the annotation for range lookups to
  // return it.
  public static final BAsdLicenseCount count_100 = new BAsdLicenseCount(COUNT_100);
  public static final BAsdLicenseCount count_300 = new BAsdLicenseCount(COUNT_300);
  public static final BAsdLicenseCount count_500 = new BAsdLicenseCount(COUNT_500);
  public static final BAsdLicenseCount count_1000 = new BAsdLicenseCount(COUNT_1000);
  public static final BAsdLicenseCount count_1500 = new BAsdLicenseCount(COUNT_1500);
  public static final BAsdLicenseCount count_2000 = new BAsdLicenseCount(COUNT_2000);
  public static final BAsdLicenseCount count_2500 = new BAsdLicenseCount(COUNT_2500);
  public static final BAsdLicenseCount count_3000 = new BAsdLicenseCount(COUNT_3000);
  public static final BAsdLicenseCount count_3500 = new BAsdLicenseCount(COUNT_3500);
  public static final BAsdLicenseCount count_4000 = new BAsdLicenseCount(COUNT_4000);
  public static final BAsdLicenseCount count_4500 = new BAsdLicenseCount(COUNT_4500);
  public static final BAsdLicenseCount count_5000 = new BAsdLicenseCount(COUNT_5000);

  /**
   * Factory method.
   */
  public static BAsdLicenseCount make(int ordinal) {
    // Looks the ordinal up in the enum range, so make(500) returns count_500.
    return (BAsdLicenseCount)none.getRange().get(ordinal, false);
  }

  /**
   * Factory method.
   */
  public static BAsdLicenseCount make(String tag) {
    // Looks up by tag name as written in the annotation, for example "count_1000" returns
    // count_1000.
    return (BAsdLicenseCount)none.getRange().get(tag);
  }

  // Private, so no instances exist beyond the constants above.
  private BAsdLicenseCount(int ordinal) {
    super(ordinal);
  }

  /**
   * Default point count.
   */
  public static final BAsdLicenseCount DEFAULT = none;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAsdLicenseCount.class);
}
