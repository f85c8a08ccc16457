// Stand-in for the Basic-for-Android runtime: the view group that places its children at absolute
// pixel positions (root of every activity and of every panel).
package anywheresoftware.b4a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class BALayout extends ViewGroup {

    public BALayout(Context context) {
        super(context);
    }

    /** Used by the layout XML files: children give android:layout_x/layout_y and their size. */
    public BALayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The density is read from the display metrics where it is needed, so nothing is kept here. */
    public static void setDeviceScale(float scale) {
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
        boolean wKnown = MeasureSpec.getMode(widthSpec) != MeasureSpec.UNSPECIFIED;
        boolean hKnown = MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED;
        int right = 0, bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(childSpec(lp.width, w, wKnown), childSpec(lp.height, h, hKnown));
            right = Math.max(right, lp.left + child.getMeasuredWidth());
            bottom = Math.max(bottom, lp.top + child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(right, widthSpec), resolveSize(bottom, heightSpec));
    }

    private static int childSpec(int size, int parent, boolean parentKnown) {
        if (size == LayoutParams.MATCH_PARENT)
            return parentKnown ? MeasureSpec.makeMeasureSpec(parent, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (size == LayoutParams.WRAP_CONTENT)
            return parentKnown ? MeasureSpec.makeMeasureSpec(parent, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        return MeasureSpec.makeMeasureSpec(Math.max(0, size), MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(), lp.top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(0, 0, p.width, p.height);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** Position and size in pixels; a size may be MATCH_PARENT (-1) or WRAP_CONTENT (-2). */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        private static final int[] XY = { android.R.attr.layout_x, android.R.attr.layout_y };
        public int left, top;

        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, XY);
            left = a.getDimensionPixelOffset(0, 0);
            top = a.getDimensionPixelOffset(1, 0);
            a.recycle();
        }
    }
}
