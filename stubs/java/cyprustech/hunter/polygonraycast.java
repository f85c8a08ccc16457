// Stand-in for a point-in-polygon class module: ray casting over the polygon's LatLng points.
package cyprustech.hunter;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class polygonraycast extends B4AClass.ImplB4AClass {
    public polygonraycast() {}

    public String _initialize(BA ba) {
        this.ba = ba;
        return "";
    }

    /** True if the point lies inside the polygon (a List of LatLng); crossings of a ray to the east are counted. */
    public boolean _f_check_current_location(MapFragmentWrapper.LatLngWrapper point, List polygon) {
        double x = point.getLongitude(), y = point.getLatitude();
        int n = polygon.getSize();
        boolean inside = false;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            MapFragmentWrapper.LatLngWrapper a = vertex(polygon, i), b = vertex(polygon, j);
            double xa = a.getLongitude(), ya = a.getLatitude(), xb = b.getLongitude(), yb = b.getLatitude();
            if ((ya > y) != (yb > y) && x < (xb - xa) * (y - ya) / (yb - ya) + xa)
                inside = !inside;
        }
        return inside;
    }

    private static MapFragmentWrapper.LatLngWrapper vertex(List polygon, int i) {
        return AbsObjectWrapper.ConvertToWrapper(new MapFragmentWrapper.LatLngWrapper(), polygon.Get(i));
    }
}
