// Stand-in for the Basic-for-Android runtime: a drawable of a bitmap (view backgrounds, icons).
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class BitmapDrawable extends AbsObjectWrapper<android.graphics.drawable.BitmapDrawable> {
    public BitmapDrawable() {
    }

    public void Initialize(Bitmap bitmap) {
        setObject(new android.graphics.drawable.BitmapDrawable(BA.applicationContext.getResources(), bitmap));
    }

    /** Android Gravity flags (FILL stretches the bitmap). */
    public void setGravity(int gravity) {
        getObject().setGravity(gravity);
    }
}
