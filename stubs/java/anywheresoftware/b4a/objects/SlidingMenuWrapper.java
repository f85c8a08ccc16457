// Stand-in for the sliding menu library: a panel that slides in from the left over the activity's
// content, leaving the behind offset of the content visible (a tap there closes it).
package anywheresoftware.b4a.objects;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;

/**
 * Opens and closes only through ShowMenu, HideMenus or a tap on the dimmed content; the library's
 * menu can also be dragged open and shut with a swipe.
 */
public class SlidingMenuWrapper {
    public static final int LEFT = 0;
    private final PanelWrapper menu = new PanelWrapper();
    private View scrim;
    private boolean showing;

    public SlidingMenuWrapper() {}

    public PanelWrapper getMenu() {
        return menu;
    }

    public boolean getVisible() {
        return showing;
    }

    public void HideMenus() {
        showing = false;
        scrim.setVisibility(View.GONE);
        final View m = menu.getObject();
        m.animate().translationX(-width()).withEndAction(() -> {
            if (!showing)
                m.setVisibility(View.GONE);
        });
    }

    /** The menu has no events; the event name is not used. */
    public void Initialize(BA ba, String eventName) {
        ViewGroup content = ba.activity.findViewById(android.R.id.content);
        scrim = new View(ba.context);
        scrim.setBackgroundColor(0x60000000);
        scrim.setVisibility(View.GONE);
        scrim.setOnClickListener(v -> HideMenus());
        content.addView(scrim, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        menu.Initialize(ba, "");
        View m = menu.getObject();
        m.setBackgroundColor(Color.WHITE);
        m.setClickable(true);
        m.setVisibility(View.GONE);
        content.addView(m, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Width of the content left visible beside the open menu, in pixels. */
    public void setBehindOffset(int offset) {
        View m = menu.getObject();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) m.getLayoutParams();
        lp.rightMargin = offset;
        m.setLayoutParams(lp);
    }

    /** Only the left side is used. */
    public void setMode(int mode) {
    }

    public void ShowMenu() {
        showing = true;
        View m = menu.getObject();
        scrim.setVisibility(View.VISIBLE);
        if (m.getVisibility() != View.VISIBLE) {
            m.setTranslationX(-width());
            m.setVisibility(View.VISIBLE);
        }
        m.animate().translationX(0);
    }

    private float width() {
        View m = menu.getObject();
        if (m.getWidth() > 0)
            return m.getWidth();
        View parent = (View) m.getParent();
        return parent.getWidth() - ((FrameLayout.LayoutParams) m.getLayoutParams()).rightMargin;
    }
}
