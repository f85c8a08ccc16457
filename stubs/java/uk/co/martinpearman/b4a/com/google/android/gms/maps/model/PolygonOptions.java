// Plain stand-in for the Google Maps extras library: polygon options (native: a template polygon that
// GoogleMapsExtras.AddPolygon copies onto the map).
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class PolygonOptions extends AbsObjectWrapper<Object> {
    public PolygonOptions() {}

    private MapFragmentWrapper.Polygon p() {
        return (MapFragmentWrapper.Polygon) getObject();
    }

    /** points: List of LatLng */
    @SuppressWarnings("unchecked")
    public void AddPoints(List points) {
        p().points.addAll(points.getObject());
    }

    public void Initialize() {
        setObject(new MapFragmentWrapper.Polygon());
    }

    public void setFillColor(int color) {
        p().fillColor = color;
    }

    public void setStrokeColor(int color) {
        p().strokeColor = color;
    }

    public void setStrokeWidth(float width) {
        p().strokeWidth = width;
    }

    public void setVisible(boolean visible) {
        p().visible = visible;
    }
}
