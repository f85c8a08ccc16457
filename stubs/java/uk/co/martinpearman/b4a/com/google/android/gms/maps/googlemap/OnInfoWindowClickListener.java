// Plain stand-in for the Google Maps extras library: raises <event>_Click(MarkerWrapper) when an info
// window is tapped.
package uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap;

import java.util.function.Consumer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class OnInfoWindowClickListener extends AbsObjectWrapper<Object> {
    public OnInfoWindowClickListener() {}

    public void Initialize(BA ba, String eventName) {
        String event = eventName.toLowerCase(BA.cul) + "_click";
        setObject((Consumer<Object>) marker -> ba.raiseEvent(this, event, marker));
    }
}
