// Stand-in for the date picker dialog wrapper: the platform DatePickerDialog raising
// <ev>_OnDateSet(year, month0, day).
package de.donmanfred;

import android.app.DatePickerDialog;

import anywheresoftware.b4a.BA;

public class DatePickerDialogWrapper {
    private BA ba;
    private String eventName;
    private int year, month, day;

    public DatePickerDialogWrapper() {}

    public void Initialize(BA ba, String eventName, int year, int month0, int day) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.year = year;
        this.month = month0;
        this.day = day;
    }

    /** The tag is not used. The next show starts at the date picked last. */
    public void show(String tag) {
        new DatePickerDialog(ba.context, (view, y, m, d) -> {
            year = y;
            month = m;
            day = d;
            ba.raiseEvent(this, eventName + "_ondateset", y, m, d);
        }, year, month, day).show();
    }
}
