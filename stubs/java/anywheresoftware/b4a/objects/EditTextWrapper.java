// Stand-in for the Basic-for-Android runtime: an edit text; raises <ev>_textchanged(old, new) and
// <ev>_enterpressed.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    public EditTextWrapper() {
    }

    @Override
    protected EditText newView(Context c) {
        return new EditText(c);
    }

    @Override
    protected void addEvents() {
        super.addEvents();
        if (eventName.length() > 0)
            addTextEvents(ba, eventName, getObject(), getObject());
    }

    /** The text events of et, raised with the given sender (also used by FloatLabeledEditTextWrapper). */
    static void addTextEvents(final BA ba, final String eventName, EditText et, final View sender) {
        if (ba.subExists(eventName + "_textchanged"))
            et.addTextChangedListener(new TextWatcher() {
                private String old = "";

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    ba.raiseEvent(sender, eventName + "_textchanged", old, s.toString());
                }
            });
        if (ba.subExists(eventName + "_enterpressed"))
            et.setOnEditorActionListener((v, actionId, e) -> {
                if (actionId == EditorInfo.IME_NULL && (e == null || e.getAction() != KeyEvent.ACTION_DOWN))
                    return false;
                ba.raiseEvent(sender, eventName + "_enterpressed");
                return false;
            });
    }

    public int getInputType() {
        return getObject().getInputType();
    }

    public void setInputType(int type) {
        getObject().setInputType(type);
    }

    /** Hides the characters typed. */
    public void setPasswordMode(boolean password) {
        getObject().setTransformationMethod(password ? PasswordTransformationMethod.getInstance() : null);
    }
}
