package anywheresoftware.b4a.objects;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Bundle;
import android.view.*;
import android.widget.*;
import android.text.Layout;
import android.location.Location;
import java.lang.reflect.Method;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.keywords.constants.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.collections.JSONParser;
import com.google.android.gms.maps.model.LatLng;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.*;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.*;
import de.amberhome.objects.appcompat.*;

public class MapFragmentWrapper extends ViewWrapper<android.view.View> {
    public MapFragmentWrapper() {}
    public MapFragmentWrapper.GoogleMapWrapper GetMap() { return null; }
    public boolean IsGooglePlayServicesAvailable(BA p0) { return false; }
    public static class CameraPositionWrapper extends AbsObjectWrapper<Object> {
        public CameraPositionWrapper() {}
        public float getZoom() { return 0; }
        public void Initialize(double p0, double p1, float p2) {  }
    }
    public static class GoogleMapWrapper extends AbsObjectWrapper<Object> {
        public static int MAP_TYPE_HYBRID;
        public static int MAP_TYPE_NORMAL;
        public GoogleMapWrapper() {}
        public MapFragmentWrapper.MarkerWrapper AddMarker(double p0, double p1, String p2) { return null; }
        public MapFragmentWrapper.PolylineWrapper AddPolyline() { return null; }
        public void AnimateCamera(Object p0) {  }
        public void Clear() {  }
        public MapFragmentWrapper.CameraPositionWrapper getCameraPosition() { return null; }
        public int getMapType() { return 0; }
        public void MoveCamera(Object p0) {  }
        public void setMapType(int p0) {  }
        public void setMyLocationEnabled(boolean p0) {  }
    }
    public static class LatLngWrapper extends AbsObjectWrapper<com.google.android.gms.maps.model.LatLng> {
        public LatLngWrapper() {}
        public double getLatitude() { return 0; }
        public double getLongitude() { return 0; }
        public void Initialize(double p0, double p1) {  }
    }
    public static class MarkerWrapper extends AbsObjectWrapper<Object> {
        public MarkerWrapper() {}
        public String getSnippet() { return null; }
        public String getTitle() { return null; }
        public void Remove() {  }
        public void setInfoWindowShown(boolean p0) {  }
        public void setPosition(MapFragmentWrapper.LatLngWrapper p0) {  }
        public void setSnippet(String p0) {  }
        public void setTitle(String p0) {  }
        public void setVisible(boolean p0) {  }
    }
    public static class PolylineWrapper extends AbsObjectWrapper<Object> {
        public PolylineWrapper() {}
        public List getPoints() { return null; }
        public void setColor(int p0) {  }
        public void setPoints(List p0) {  }
        public void setVisible(boolean p0) {  }
        public void setWidth(float p0) {  }
        public void setZIndex(float p0) {  }
    }
}
