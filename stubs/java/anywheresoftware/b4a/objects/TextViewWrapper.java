// Stand-in for the Basic-for-Android runtime: the text members shared by labels, buttons, edit texts
// and check boxes.
package anywheresoftware.b4a.objects;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {

    public String getText() {
        return getObject().getText().toString();
    }

    /** Spans of a CSBuilder text are kept. */
    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        getObject().setTextSize(size);
    }

    public void setGravity(int gravity) {
        getObject().setGravity(gravity);
    }

    /** Name of a TextUtils.TruncateAt value ("END", "MARQUEE"...). */
    public void setEllipsize(String mode) {
        getObject().setEllipsize(TextUtils.TruncateAt.valueOf(mode));
    }
}
