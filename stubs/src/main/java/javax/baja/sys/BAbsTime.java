// Stand-in for the host framework's API (javax.baja.sys): a point in time.
package javax.baja.sys;

import java.time.LocalDate;
import java.time.ZoneId;

public final class BAbsTime extends BSimple
{
  public static BAbsTime now() { return new BAbsTime(System.currentTimeMillis()); }

  public static BAbsTime make(long millis) { return new BAbsTime(millis); }

  private BAbsTime(long millis) { this.millis = millis; }

  public long getMillis() { return millis; }

  public int getYear() { return zoned().getYear(); }

  public BMonth getMonth() { return BMonth.make(zoned().getMonthValue() - 1); }

  public int getDay() { return zoned().getDayOfMonth(); }

  public int getHour() { return zoned().getHour(); }

  public int getMinute() { return zoned().getMinute(); }

  public int getSecond() { return zoned().getSecond(); }

  /**
   * Fields are read in the JVM's default time zone because this stub keeps no zone with its value,
   * unlike the framework's BAbsTime, which carries a time zone with each value and reads the
   * fields in that zone.
   */
  private java.time.ZonedDateTime zoned() { return java.time.Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()); }

  public LocalDate getDate() { return zoned().toLocalDate(); }

  public String toString() { return java.time.Instant.ofEpochMilli(millis).toString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbsTime.class);

  private final long millis;
}
