// Stand-in for the Basic-for-Android runtime: a vertical scroll view holding one BALayout panel.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ScrollView;

import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    public ScrollViewWrapper() {
    }

    @Override
    protected ScrollView newView(Context c) {
        ScrollView sv = new ScrollView(c);
        sv.addView(new BALayout(c), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return sv;
    }
}
