// Stand-in for the time picker dialog wrapper: the platform TimePickerDialog raising
// <ev>_OnTimeSet(hour, minute, second) (second is always 0).
package de.donmanfred;

import android.app.TimePickerDialog;

import anywheresoftware.b4a.BA;

public class TimePickerDialogWrapper {
    private BA ba;
    private String eventName;
    private int hour, minute;
    private boolean is24;

    public TimePickerDialogWrapper() {}

    public void Initialize(BA ba, String eventName, int hour, int minute, boolean is24HourView) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.hour = hour;
        this.minute = minute;
        this.is24 = is24HourView;
    }

    /** The tag is not used. The next show starts at the time picked last. */
    public void show(String tag) {
        new TimePickerDialog(ba.context, (view, h, m) -> {
            hour = h;
            minute = m;
            ba.raiseEvent(this, eventName + "_ontimeset", h, m, 0);
        }, hour, minute, is24).show();
    }
}
