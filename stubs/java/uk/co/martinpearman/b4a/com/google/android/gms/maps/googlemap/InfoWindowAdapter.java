// Plain stand-in for the Google Maps extras library: info window contents from the
// <event>_GetInfoContents(MarkerWrapper) sub.
package uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap;

import android.view.View;

import java.util.function.Function;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;

/** Native: marker -> contents view, null for the default contents (also when the sub returns a wrapper around null). */
public class InfoWindowAdapter extends AbsObjectWrapper<Object> {
    public InfoWindowAdapter() {}

    public void Initialize(BA ba, String eventName) {
        String event = eventName.toLowerCase(BA.cul) + "_getinfocontents";
        setObject((Function<Object, View>) marker -> {
            Object r = ba.raiseEvent(this, event, marker);
            return (View) (r instanceof ObjectWrapper ? ((ObjectWrapper<?>) r).getObject() : r);
        });
    }
}
