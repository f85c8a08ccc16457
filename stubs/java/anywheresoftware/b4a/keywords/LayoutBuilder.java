// Stand-in for the Basic-for-Android runtime: the helpers the layout scripts (designerscripts.LS_*)
// call. The loader itself is in objects.ViewGroupWrapper.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.LinkedHashMap;

public class LayoutBuilder {

    /** Screen diagonal in inches. */
    public static double getScreenSize() {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
    }

    public static boolean isPortrait() {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return dm.heightPixels > dm.widthPixels;
    }

    /**
     * The layouts are written in dp for every screen, so there is no designer size to scale from:
     * positions and sizes stay as inflated and the scripts set the rest.
     */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
    }

    /** See scaleAll: the rate has nothing to scale. */
    public static void setScaleRate(double rate) {
    }

    /** A view of a loaded layout, as the scripts see it. */
    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;
    }
}
