// Stand-in for the Basic-for-Android runtime: base of the view wrappers (position and size in
// pixels through BALayout's layout params, common properties, click events).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    /** Lower-cased event name; "" raises no events. */
    protected String eventName = "";

    /** Creates the native view and wires its events under eventName. */
    public void Initialize(BA ba, String eventName) {
        setObject(newView(ba.context));
        attach(ba, eventName);
    }

    /** The native view of this wrapper type; each concrete wrapper makes its own. */
    @SuppressWarnings("unchecked")
    protected T newView(Context c) {
        return (T) new View(c);
    }

    /** Adopts the wrapped view for ba: events named eventName go to that module. */
    public void attach(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        addEvents();
    }

    /** Click and long click, wired only for subs the module has (a listener makes a view clickable). */
    protected void addEvents() {
        if (eventName.length() == 0)
            return;
        final View v = getObject();
        if (ba.subExists(eventName + "_click"))
            v.setOnClickListener(x -> ba.raiseEvent(v, eventName + "_click"));
        if (ba.subExists(eventName + "_longclick"))
            v.setOnLongClickListener(x -> {
                ba.raiseEvent(v, eventName + "_longclick");
                return true;
            });
    }

    private static final int KEEP = Integer.MIN_VALUE;

    /** Sets the given values (KEEP leaves one); left and top exist only in a BALayout's params. */
    private void change(int left, int top, int width, int height) {
        View v = getObject();
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null)
            p = new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (p instanceof BALayout.LayoutParams lp) {
            if (left != KEEP)
                lp.left = left;
            if (top != KEEP)
                lp.top = top;
        }
        if (width != KEEP)
            p.width = width;
        if (height != KEEP)
            p.height = height;
        v.setLayoutParams(p);
    }

    public int getLeft() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) p).left : getObject().getLeft();
    }

    public int getTop() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) p).top : getObject().getTop();
    }

    /** The size set in the params, or the laid-out size when it is MATCH_PARENT or WRAP_CONTENT. */
    public int getWidth() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p != null && p.width >= 0 ? p.width : getObject().getWidth();
    }

    public int getHeight() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p != null && p.height >= 0 ? p.height : getObject().getHeight();
    }

    public void setLeft(int left) {
        change(left, KEEP, KEEP, KEEP);
    }

    public void setTop(int top) {
        change(KEEP, top, KEEP, KEEP);
    }

    public void setWidth(int width) {
        change(KEEP, KEEP, width, KEEP);
    }

    public void setHeight(int height) {
        change(KEEP, KEEP, KEEP, height);
    }

    public void SetLayout(int left, int top, int width, int height) {
        change(left, top, width, height);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    /** Solid background colour. */
    public void setColor(int color) {
        // setBackgroundColor drops any current background with its round corners; the runtime's
        // Color keeps the corners when the background is a GradientDrawable or ColorDrawable.
        getObject().setBackgroundColor(color);
    }

    public void setBackground(Drawable d) {
        getObject().setBackground(d);
    }

    public void Invalidate() {
        getObject().invalidate();
    }
}
