// Stand-in for the B4J runtime's DateTime, written from the project's callers only: ticks are
// milliseconds since the epoch; Date/Time format them in process-wide patterns, in local time.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTime {
    private static volatile String dateFormat = "MM/dd/yyyy";
    private static volatile String timeFormat = "HH:mm:ss";

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static void setDateFormat(String pattern) {
        dateFormat = pattern;
    }

    public static void setTimeFormat(String pattern) {
        timeFormat = pattern;
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat(dateFormat).format(new java.util.Date(ticks));
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat(timeFormat).format(new java.util.Date(ticks));
    }

    private static int field(long ticks, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(field);
    }

    public static int GetHour(long ticks) {
        return field(ticks, Calendar.HOUR_OF_DAY);
    }

    public static int GetMinute(long ticks) {
        return field(ticks, Calendar.MINUTE);
    }

    public static int GetSecond(long ticks) {
        return field(ticks, Calendar.SECOND);
    }

    public static int GetYear(long ticks) {
        return field(ticks, Calendar.YEAR);
    }

    /** 1 = January */
    public static int GetMonth(long ticks) {
        return field(ticks, Calendar.MONTH) + 1;
    }

    public static int GetDayOfMonth(long ticks) {
        return field(ticks, Calendar.DAY_OF_MONTH);
    }
}
