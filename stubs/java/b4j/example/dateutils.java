// Stand-in for the B4X DateUtils module (a static module), written from the project's callers only:
// dates to ticks and periods between ticks, with java.time in the local time zone.
package b4j.example;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

public class dateutils {
    /** a period of whole days, hours and minutes */
    public static class _period {
        /**
         * Unlike the DateUtils Period type, this stub's period has no Years, Months or Seconds
         * fields, so seconds left over after the minutes are dropped.
         */
        public int Days;
        public int Hours;
        public int Minutes;

        @Override
        public String toString() {
            return "[Days=" + Days + ", Hours=" + Hours + ", Minutes=" + Minutes + "]";
        }
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    /** the ticks of local midnight on that day; month 1 = January */
    public static long _setdate(int year, int month, int day) throws Exception {
        return LocalDate.of(year, month, day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static long _unixtimetoticks(long seconds) throws Exception {
        return seconds * 1000L;
    }

    /** whole calendar days from start to end, then the hours and minutes left over */
    public static _period _periodbetweenindays(long start, long end) throws Exception {
        ZoneId zone = ZoneId.systemDefault();
        ZonedDateTime s = Instant.ofEpochMilli(start).atZone(zone);
        ZonedDateTime e = Instant.ofEpochMilli(end).atZone(zone);
        _period p = new _period();
        p.Days = (int) ChronoUnit.DAYS.between(s, e);
        s = s.plusDays(p.Days);
        p.Hours = (int) ChronoUnit.HOURS.between(s, e);
        s = s.plusHours(p.Hours);
        p.Minutes = (int) ChronoUnit.MINUTES.between(s, e);
        return p;
    }
}
