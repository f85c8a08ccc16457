// Stand-in for the Basic-for-Android runtime: a label (TextView).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
    public LabelWrapper() {
    }

    @Override
    protected TextView newView(Context c) {
        return new TextView(c);
    }
}
