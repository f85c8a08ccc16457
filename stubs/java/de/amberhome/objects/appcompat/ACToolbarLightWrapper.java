// Stand-in for the AppCompat toolbar view wrapper: a real androidx Toolbar, set as the activity's
// action bar, raising <ev>_MenuItemClick and <ev>_NavigationItemClick.
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarLightWrapper extends ViewWrapper<ViewGroup> {
    public ACToolbarLightWrapper() {}

    @Override
    protected ViewGroup newView(Context c) {
        Toolbar t = new Toolbar(c);
        TypedValue v = new TypedValue();
        if (c.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, v, true))
            t.setBackgroundColor(v.data);
        return t;
    }

    /** The toolbar is the activity's action bar, so the activity's options menu is built in it. */
    @Override
    public void attach(BA ba, String eventName) {
        super.attach(ba, eventName);
        if (ba.activity instanceof AppCompatActivity)
            ((AppCompatActivity) ba.activity).setSupportActionBar(toolbar());
    }

    /** No click events on the bar itself. */
    @Override
    protected void addEvents() {}

    public ACMenuWrapper getMenu() {
        return new ACMenuWrapper(toolbar().getMenu());
    }

    /** Called after the action bar is set up: its own listeners are replaced by ones raising the events. */
    public void InitMenuListener() {
        final Toolbar t = toolbar();
        t.setOnMenuItemClickListener(item -> {
            ba.raiseEvent(t, eventName + "_menuitemclick",
                    AbsObjectWrapper.ConvertToWrapper(new ACMenuItemWrapper(), item));
            return true;
        });
        t.setNavigationOnClickListener(v -> ba.raiseEvent(t, eventName + "_navigationitemclick"));
    }

    private Toolbar toolbar() {
        return (Toolbar) getObject();
    }
}
