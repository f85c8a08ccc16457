// Stand-in for the Basic-for-Android runtime: an options-menu item of an activity module.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
    public boolean addToBar;
    public Drawable drawable;
    public String eventName;
    public CharSequence title;
}
