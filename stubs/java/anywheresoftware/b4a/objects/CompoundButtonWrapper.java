// Stand-in for the Basic-for-Android runtime: check boxes.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.CheckBox;

public class CompoundButtonWrapper {
    /**
     * Unlike the Basic-for-Android CheckBox, which raises a CheckedChange(Checked) event when
     * toggled, this stub adds no checked-change listener of its own.
     */
    public static class CheckBoxWrapper extends TextViewWrapper<CheckBox> {
        public CheckBoxWrapper() {
        }

        @Override
        protected CheckBox newView(Context c) {
            return new CheckBox(c);
        }

        public boolean getChecked() {
            return getObject().isChecked();
        }

        public void setChecked(boolean checked) {
            getObject().setChecked(checked);
        }
    }
}
