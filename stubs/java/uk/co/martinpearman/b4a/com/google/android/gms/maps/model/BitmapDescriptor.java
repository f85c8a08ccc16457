// Plain stand-in for the Google Maps extras library: a marker icon (native: the Bitmap).
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

import anywheresoftware.b4a.AbsObjectWrapper;

public class BitmapDescriptor extends AbsObjectWrapper<Object> {
    public BitmapDescriptor() {}
}
