// Stand-in for the AppCompat menu wrapper: an android.view.Menu (the toolbar's options menu).
package de.amberhome.objects.appcompat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ACMenuWrapper extends AbsObjectWrapper<Menu> {
    public ACMenuWrapper() {}

    public ACMenuWrapper(Menu menu) {
        setObject(menu);
    }

    public ACMenuItemWrapper Add(int itemId, int order, CharSequence title, Bitmap icon) {
        return Add2(itemId, order, title, icon == null ? null : new BitmapDrawable(BA.applicationContext.getResources(), icon));
    }

    public ACMenuItemWrapper Add2(int itemId, int order, CharSequence title, Drawable icon) {
        MenuItem mi = getObject().add(0, itemId, order, title);
        if (icon != null)
            mi.setIcon(icon);
        return wrap(mi);
    }

    public ACSubMenuWrapper AddSubMenu(int groupId, int itemId, int order, CharSequence title) {
        return AbsObjectWrapper.ConvertToWrapper(new ACSubMenuWrapper(), getObject().addSubMenu(groupId, itemId, order, title));
    }

    public void Clear() {
        getObject().clear();
    }

    public ACMenuItemWrapper GetItem(int index) {
        return wrap(getObject().getItem(index));
    }

    public int Size() {
        return getObject().size();
    }

    static ACMenuItemWrapper wrap(MenuItem mi) {
        return AbsObjectWrapper.ConvertToWrapper(new ACMenuItemWrapper(), mi);
    }
}
