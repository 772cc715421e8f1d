/*
 * A fixed enumeration of licensed point limits in which each entry's ordinal is the point count
 * itself, so a limit's number can be read straight from its ordinal. The entries run from none at
 * 0, through 300, then every 500 from 500 up to 10000. BN2LicenseConfig stores one of these values
 * as its pointLimit, with none as the default. The two make factories turn an ordinal or a tag
 * back into the single shared instance for that entry.
 */
package com.torvoto.n2v2.license;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * BN2LicenseCount represents the point limit provided by the license.
 *
 */
@NiagaraType
@NiagaraEnum(
    range = {
            @Range(value = "none", ordinal = 0),
            @Range(value = "count_300", ordinal = 300),
            @Range(value = "count_500", ordinal = 500),
            @Range(value = "count_1000", ordinal = 1000),
            @Range(value = "count_1500", ordinal = 1500),
            @Range(value = "count_2000", ordinal = 2000),
            @Range(value = "count_2500", ordinal = 2500),
            @Range(value = "count_3000", ordinal = 3000),
            @Range(value = "count_3500", ordinal = 3500),
            @Range(value = "count_4000", ordinal = 4000),
            @Range(value = "count_4500", ordinal = 4500),
            @Range(value = "count_5000", ordinal = 5000),
            @Range(value = "count_5500", ordinal = 5500),
            @Range(value = "count_6000", ordinal = 6000),
            @Range(value = "count_6500", ordinal = 6500),
            @Range(value = "count_7000", ordinal = 7000),
            @Range(value = "count_7500", ordinal = 7500),
            @Range(value = "count_8000", ordinal = 8000),
            @Range(value = "count_8500", ordinal = 8500),
            @Range(value = "count_9000", ordinal = 9000),
            @Range(value = "count_9500", ordinal = 9500),
            @Range(value = "count_10000", ordinal = 10000)
    }
)
public final class BN2LicenseCount extends BFrozenEnum {

  // Shared lexicon handle created once when the class loads; as a public static field it is
  // reached through the class name rather than through any instance.
  public static Lexicon lex = Lexicon.make("ibmsN2");

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//region Factories

  public static final int NONE = 0;
  // Ordinals are not a dense 0..n index: they jump from 0 to 300 and then move in steps of 500, so
  // code that loops over ordinals by one would hit mostly undeclared values.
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
  public static final int COUNT_5500 = 5500;
  public static final int COUNT_6000 = 6000;
  public static final int COUNT_6500 = 6500;
  public static final int COUNT_7000 = 7000;
  public static final int COUNT_7500 = 7500;
  public static final int COUNT_8000 = 8000;
  public static final int COUNT_8500 = 8500;
  public static final int COUNT_9000 = 9000;
  public static final int COUNT_9500 = 9500;
  public static final int COUNT_10000 = 10000;

  /** Factory method with ordinal. */
  public static BN2LicenseCount make(int ordinal)
  {
    // Looks the ordinal up in the range held by none, which lists every declared entry; because
    // ordinals equal point counts, make(1000) returns count_1000, while a count that is not
    // listed, such as 1200, matches no entry.
    return (BN2LicenseCount)none.getRange().get(ordinal, false);
  }

  /** Factory method with tag. */
  public static BN2LicenseCount make(String tag)
  {
    // Tags are the lower-case field names, so make("count_500") returns count_500, the same
    // instance the static field holds.
    return (BN2LicenseCount)none.getRange().get(tag);
  }

//endregion Factories

//region Constructor

  /** Private constructor. */
  private BN2LicenseCount(int ordinal)
  {
    // Private, so the instances declared below are the only ones that can exist, and two
    // references to the same limit are always the same object.
    super(ordinal);
  }

//endregion Constructor

//region Fields

  public static final BN2LicenseCount none = new BN2LicenseCount(NONE);
  // Each constant pairs its tag with the matching ordinal, for example count_2500 with 2500;
  // adding a new limit needs a range entry, an int constant and an instance that agree.
  public static final BN2LicenseCount count_300 = new BN2LicenseCount(COUNT_300);
  public static final BN2LicenseCount count_500 = new BN2LicenseCount(COUNT_500);
  public static final BN2LicenseCount count_1000 = new BN2LicenseCount(COUNT_1000);
  public static final BN2LicenseCount count_1500 = new BN2LicenseCount(COUNT_1500);
  public static final BN2LicenseCount count_2000 = new BN2LicenseCount(COUNT_2000);
  public static final BN2LicenseCount count_2500 = new BN2LicenseCount(COUNT_2500);
  public static final BN2LicenseCount count_3000 = new BN2LicenseCount(COUNT_3000);
  public static final BN2LicenseCount count_3500 = new BN2LicenseCount(COUNT_3500);
  public static final BN2LicenseCount count_4000 = new BN2LicenseCount(COUNT_4000);
  public static final BN2LicenseCount count_4500 = new BN2LicenseCount(COUNT_4500);
  public static final BN2LicenseCount count_5000 = new BN2LicenseCount(COUNT_5000);
  public static final BN2LicenseCount count_5500 = new BN2LicenseCount(COUNT_5500);
  public static final BN2LicenseCount count_6000 = new BN2LicenseCount(COUNT_6000);
  public static final BN2LicenseCount count_6500 = new BN2LicenseCount(COUNT_6500);
  public static final BN2LicenseCount count_7000 = new BN2LicenseCount(COUNT_7000);
  public static final BN2LicenseCount count_7500 = new BN2LicenseCount(COUNT_7500);
  public static final BN2LicenseCount count_8000 = new BN2LicenseCount(COUNT_8000);
  public static final BN2LicenseCount count_8500 = new BN2LicenseCount(COUNT_8500);
  public static final BN2LicenseCount count_9000 = new BN2LicenseCount(COUNT_9000);
  public static final BN2LicenseCount count_9500 = new BN2LicenseCount(COUNT_9500);
  public static final BN2LicenseCount count_10000 = new BN2LicenseCount(COUNT_10000);

//endregion Fields

//region Type

  @Override
  public Type getType() { return TYPE; }
  // Static fields initialize top to bottom, so by the time TYPE is loaded every instance field
  // above already holds its value.
  public static final Type TYPE = Sys.loadType(BN2LicenseCount.class);

//endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public static final BN2LicenseCount DEFAULT = none;
}
