// Plain stand-in for the Google Maps extras library: static helpers acting on the plain map of
// MapFragmentWrapper.
package uk.co.martinpearman.b4a.googlemapsextras;

import android.view.View;

import java.util.function.Consumer;
import java.util.function.Function;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper.MapView;
import com.google.android.gms.maps.model.LatLng;

public class GoogleMapsExtras {
    public GoogleMapsExtras() {}

    /** (map, MarkerOptions native) -> the added marker. */
    public static MapFragmentWrapper.MarkerWrapper AddMarker(Object map, Object options) {
        return (MapFragmentWrapper.MarkerWrapper) AbsObjectWrapper.ConvertToWrapper(new MapFragmentWrapper.MarkerWrapper(),
                ((MapView) map).addMarker((MapFragmentWrapper.Marker) options));
    }

    /** (map, PolygonOptions native) -> the added polygon. */
    public static Object AddPolygon(Object map, Object options) {
        return ((MapView) map).addPolygon((MapFragmentWrapper.Polygon) options);
    }

    /** (map, LatLngBounds native, padding px): the plain map moves at once. */
    public static void AnimateToBounds(Object map, Object bounds, int padding) {
        ((MapView) map).animateToBounds((LatLng[]) bounds, padding);
    }

    @SuppressWarnings("unchecked")
    public static void SetInfoWindowAdapter(Object map, Object adapter) {
        ((MapView) map).setInfoWindowAdapter((Function<Object, View>) adapter);
    }

    @SuppressWarnings("unchecked")
    public static void SetOnInfoWindowClickListener(Object map, Object listener) {
        ((MapView) map).setOnInfoWindowClickListener((Consumer<Object>) listener);
    }
}
