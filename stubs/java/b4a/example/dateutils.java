// Stand-in for a date utilities code module: local date and time to ticks, ticks to and from unix time (seconds).
package b4a.example;

import anywheresoftware.b4a.BA;

import java.util.Calendar;

public class dateutils {
    /** Ticks of a local date and time (month 1-12). */
    public static long _setdateandtime(BA ba, int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        return c.getTimeInMillis();
    }
    public static long _tickstounixtime(BA ba, long ticks) { return Math.floorDiv(ticks, 1000L); }
    public static long _unixtimetoticks(BA ba, long unixTime) { return unixTime * 1000L; }
}
