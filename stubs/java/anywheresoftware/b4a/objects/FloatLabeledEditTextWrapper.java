// Stand-in for a float-labeled edit text view: a small hint label above an EditText; raises
// <ev>_textchanged(old, new). In a layout the hint is the placeholder's android:tag.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;

public class FloatLabeledEditTextWrapper extends ViewWrapper<ViewGroup> {
    public FloatLabeledEditTextWrapper() {
    }

    @Override
    protected ViewGroup newView(Context c) {
        // Unlike a floating-label field, the label sits above the EditText at all times and
        // nothing moves as text is typed; the EditText itself gets no hint.
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        final TextView hint = new TextView(c);
        hint.setTextSize(12);
        EditText edit = new EditText(c);
        edit.setSingleLine(true);
        box.addView(hint, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        box.addView(edit, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        box.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                if (v.getTag() != null)
                    hint.setText(String.valueOf(v.getTag()));
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
        return box;
    }

    private EditText edit() {
        return (EditText) getObject().getChildAt(1);
    }

    @Override
    protected void addEvents() {
        super.addEvents();
        if (eventName.length() > 0)
            EditTextWrapper.addTextEvents(ba, eventName, edit(), getObject());
    }

    public EditTextWrapper getEditText() {
        return AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), edit());
    }

    public String getText() {
        return edit().getText().toString();
    }
}
