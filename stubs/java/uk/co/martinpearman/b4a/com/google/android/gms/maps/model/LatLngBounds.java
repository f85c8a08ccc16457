// Plain stand-in for the Google Maps extras library: a lat/lon rectangle (native: LatLng[] {southwest, northeast}).
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

import anywheresoftware.b4a.AbsObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public class LatLngBounds extends AbsObjectWrapper<Object> {
    public LatLngBounds() {}

    public void Initialize(LatLng southwest, LatLng northeast) {
        // This stub keeps any two corners, even when the southwest lies north of the northeast;
        // Google's LatLngBounds constructor throws IllegalArgumentException in that case.
        setObject(new LatLng[] { southwest, northeast });
    }
}
