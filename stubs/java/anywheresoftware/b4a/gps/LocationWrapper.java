// Stand-in for the Basic-for-Android GPS library: Location object wrapping android.location.Location.
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
    public LocationWrapper() {}

    /** A location from latitude and longitude given as text. */
    public void Initialize2(String latitude, String longitude) {
        Location l = new Location("");
        // Only decimal degrees parse here; B4A also accepts the DDD:MM.MMMMM and DDD:MM:SS.SSSSS
        // forms.
        l.setLatitude(Double.parseDouble(latitude));
        l.setLongitude(Double.parseDouble(longitude));
        setObject(l);
    }
    public double getLatitude() { return getObject().getLatitude(); }
    public double getLongitude() { return getObject().getLongitude(); }
    public float BearingTo(Location dest) { return getObject().bearingTo(dest); }
}
