// Stand-in for the AppCompat submenu wrapper: an android.view.SubMenu.
package de.amberhome.objects.appcompat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.view.SubMenu;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ACSubMenuWrapper extends AbsObjectWrapper<SubMenu> {
    public ACSubMenuWrapper() {}

    public ACMenuItemWrapper Add(int itemId, int order, CharSequence title, Bitmap icon) {
        MenuItem mi = getObject().add(0, itemId, order, title);
        if (icon != null)
            mi.setIcon(new BitmapDrawable(BA.applicationContext.getResources(), icon));
        return ACMenuWrapper.wrap(mi);
    }
}
