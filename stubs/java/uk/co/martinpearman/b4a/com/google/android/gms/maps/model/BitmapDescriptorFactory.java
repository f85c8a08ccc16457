// Plain stand-in for the Google Maps extras library: makes marker icons.
package uk.co.martinpearman.b4a.com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class BitmapDescriptorFactory {
    public BitmapDescriptorFactory() {}

    public BitmapDescriptor FromBitmap(Bitmap bitmap) {
        // This stub wraps the Bitmap at any time, while Google's BitmapDescriptorFactory fails
        // until the Maps library has been initialized.
        return (BitmapDescriptor) AbsObjectWrapper.ConvertToWrapper(new BitmapDescriptor(), bitmap);
    }
}
