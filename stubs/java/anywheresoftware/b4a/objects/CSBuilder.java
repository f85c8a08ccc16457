// Stand-in for the Basic-for-Android runtime: builds styled text. Color/Typeface/Size/VerticalAlign/
// Alignment open a span over the text appended until the matching Pop (PopAll closes all).
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.TypefaceSpan;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayList;

public class CSBuilder extends AbsObjectWrapper<CharSequence> {
    /** Open spans: {span, start}. */
    private final ArrayList<Object[]> open = new ArrayList<Object[]>();

    public CSBuilder() {
    }

    public CSBuilder Initialize() {
        setObject(new SpannableStringBuilder());
        open.clear();
        return this;
    }

    private SpannableStringBuilder text() {
        return (SpannableStringBuilder) getObject();
    }

    private CSBuilder push(Object span) {
        open.add(new Object[] { span, text().length() });
        return this;
    }

    public CSBuilder Append(CharSequence s) {
        text().append(s);
        return this;
    }

    public CSBuilder Color(int color) {
        return push(new ForegroundColorSpan(color));
    }

    public CSBuilder Typeface(Typeface typeface) {
        return push(new TypefaceSpan(typeface));
    }

    /** Text size in sp-like units. */
    public CSBuilder Size(int size) {
        return push(new AbsoluteSizeSpan(size, true));
    }

    /** Moves the text down by shift px (up when negative). */
    public CSBuilder VerticalAlign(final int shift) {
        return push(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint tp) {
                tp.baselineShift += shift;
            }

            @Override
            public void updateDrawState(TextPaint tp) {
                tp.baselineShift += shift;
            }
        });
    }

    public CSBuilder Alignment(Layout.Alignment alignment) {
        return push(new AlignmentSpan.Standard(alignment));
    }

    /** Closes the last opened span. */
    public CSBuilder Pop() {
        Object[] o = open.remove(open.size() - 1);
        int start = (Integer) o[1];
        if (start < text().length())
            text().setSpan(o[0], start, text().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CSBuilder PopAll() {
        while (!open.isEmpty())
            Pop();
        return this;
    }
}
