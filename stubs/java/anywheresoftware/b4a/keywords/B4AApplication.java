// Stand-in for the Basic-for-Android runtime: Application keyword (label and package of the app).
package anywheresoftware.b4a.keywords;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class B4AApplication {
    public static String getLabelName() {
        Context c = BA.applicationContext;
        return c.getApplicationInfo().loadLabel(c.getPackageManager()).toString();
    }
    public static String getPackageName() { return BA.applicationContext.getPackageName(); }
}
