// Stand-in for the Basic-for-Android runtime: date and time keywords (ticks = epoch milliseconds).
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTime {
    public static final long TicksPerHour = 3600000L;
    private static String dateFormat = "MM/dd/yyyy";
    private static String timeFormat = "HH:mm:ss";

    public static long getNow() { return System.currentTimeMillis(); }
    public static String getDateFormat() { return dateFormat; }
    public static void setDateFormat(String pattern) { dateFormat = pattern; }
    public static String getTimeFormat() { return timeFormat; }
    public static void setTimeFormat(String pattern) { timeFormat = pattern; }

    public static String Date(long ticks) { return format(dateFormat, ticks); }
    public static String Time(long ticks) { return format(timeFormat, ticks); }

    /** Lenient parse with the date format; text after the pattern (such as " GMT") is ignored. */
    public static long DateParse(String date) { return parse(dateFormat, date); }

    /** Today's date at the time of day parsed with the time format. */
    public static long TimeParse(String time) {
        Calendar t = calendar(parse(timeFormat, time));
        Calendar c = calendar(getNow());
        c.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
        c.set(Calendar.SECOND, t.get(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, t.get(Calendar.MILLISECOND));
        return c.getTimeInMillis();
    }

    /** Offset of the device time zone from UTC, in hours. */
    public static double getTimeZoneOffset() {
        return TimeZone.getDefault().getOffset(getNow()) / (double) TicksPerHour;
    }

    public static int GetYear(long ticks) { return calendar(ticks).get(Calendar.YEAR); }
    public static int GetMonth(long ticks) { return calendar(ticks).get(Calendar.MONTH) + 1; }
    public static int GetDayOfMonth(long ticks) { return calendar(ticks).get(Calendar.DAY_OF_MONTH); }

    private static Calendar calendar(long ticks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c;
    }

    private static String format(String pattern, long ticks) {
        return new SimpleDateFormat(pattern, BA.cul).format(new Date(ticks));
    }

    private static long parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, BA.cul).parse(text).getTime();
        } catch (ParseException e) {
            throw new RuntimeException("Unparseable date: \"" + text + "\" (format: " + pattern + ")", e);
        }
    }
}
