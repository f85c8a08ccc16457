// Plain stand-in for the Google Maps extras library: marker options (native: a template marker that
// GoogleMapsExtras.AddMarker copies onto the map).
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import com.google.android.gms.maps.model.LatLng;

public class MarkerOptions extends AbsObjectWrapper<Object> {
    public MarkerOptions() {}

    private MapFragmentWrapper.Marker m() {
        return (MapFragmentWrapper.Marker) getObject();
    }

    public MarkerOptions Alpha(float alpha) {
        m().alpha = alpha;
        return this;
    }

    public MarkerOptions Anchor(float u, float v) {
        m().anchorU = u;
        m().anchorV = v;
        return this;
    }

    public MapFragmentWrapper.LatLngWrapper GetPosition() {
        return (MapFragmentWrapper.LatLngWrapper) AbsObjectWrapper.ConvertToWrapper(new MapFragmentWrapper.LatLngWrapper(), m().position);
    }

    public String GetTitle() {
        return m().title;
    }

    /** icon = BitmapDescriptor.getObject() */
    public MarkerOptions Icon(Object icon) {
        m().icon = (Bitmap) icon;
        return this;
    }

    public MarkerOptions InfoWindowAnchor(float u, float v) {
        m().infoAnchorU = u;
        m().infoAnchorV = v;
        return this;
    }

    public void Initialize() {
        setObject(new MapFragmentWrapper.Marker());
    }

    public MarkerOptions Position(LatLng position) {
        // This stub stores a null position as it is, while Google's MarkerOptions.position throws
        // IllegalArgumentException for null.
        m().position = position;
        return this;
    }

    public MarkerOptions Rotate(float degrees) {
        m().rotation = degrees;
        return this;
    }

    public MarkerOptions Snippet(String snippet) {
        m().snippet = snippet;
        return this;
    }

    public MarkerOptions Title(String title) {
        m().title = title;
        return this;
    }
}
