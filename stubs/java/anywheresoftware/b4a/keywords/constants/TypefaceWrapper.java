// Stand-in for the Basic-for-Android runtime: the typefaces the app draws text with. The icon font
// is assets/materialicons.ttf.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static Typeface DEFAULT = Typeface.DEFAULT;
    public static Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
    private static Typeface materialIcons;

    public static Typeface getMATERIALICONS() {
        if (materialIcons == null)
            materialIcons = Typeface.createFromAsset(BA.applicationContext.getAssets(), "materialicons.ttf");
        return materialIcons;
    }
}
