// Stand-in for the Basic-for-Android runtime: a panel (a BALayout) that views and layouts are added to.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewGroupWrapper<ViewGroup> {
    public PanelWrapper() {
    }

    @Override
    protected ViewGroup newView(Context c) {
        return new BALayout(c);
    }

    public void LoadLayout(String name, BA ba) {
        loadLayout(name, ba);
    }
}
