// Stand-in for the AppCompat menu item wrapper: an android.view.MenuItem of a toolbar menu.
package de.amberhome.objects.appcompat;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuItemWrapper extends AbsObjectWrapper<MenuItem> {
    public static final int SHOW_AS_ACTION_ALWAYS = MenuItem.SHOW_AS_ACTION_ALWAYS;

    public ACMenuItemWrapper() {}

    public int getId() {
        return getObject().getItemId();
    }

    public String getTitle() {
        CharSequence t = getObject().getTitle();
        return t == null ? "" : t.toString();
    }

    public void setIcon(Drawable d) {
        getObject().setIcon(d);
    }

    public void setItemCollapsed(boolean collapsed) {
        if (collapsed)
            getObject().collapseActionView();
        else
            getObject().expandActionView();
    }

    /** The search view becomes the item's collapsible action view. */
    public void setSearchView(ACSearchViewWrapper sv) {
        getObject().setActionView(sv.getObject());
        getObject().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }

    public void setShowAsAction(int mode) {
        getObject().setShowAsAction(mode);
    }
}
