// Stand-in for the Basic-for-Android runtime: a button; besides click and long click it raises
// <ev>_down and <ev>_up when it is pressed and released.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
    public ButtonWrapper() {
    }

    @Override
    protected Button newView(Context c) {
        return new Button(c);
    }

    @Override
    protected void addEvents() {
        super.addEvents();
        if (eventName.length() == 0 || !ba.subExists(eventName + "_down") && !ba.subExists(eventName + "_up"))
            return;
        final Button b = getObject();
        b.setOnTouchListener((v, e) -> {
            int a = e.getActionMasked();
            if (a == MotionEvent.ACTION_DOWN)
                ba.raiseEvent(b, eventName + "_down");
            else if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL)
                ba.raiseEvent(b, eventName + "_up");
            return false;
        });
    }
}
