// Stand-in for the Basic-for-Android runtime: the activity's root view (the BALayout given to
// setContentView) and the activity itself.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewGroupWrapper<BALayout> {

    public ActivityWrapper() {
    }

    public ActivityWrapper(BA ba, String eventName) {
        ViewGroup content = ba.activity.findViewById(android.R.id.content);
        setObject((BALayout) content.getChildAt(0));
        attach(ba, eventName);
    }

    public void LoadLayout(String name, BA ba) {
        loadLayout(name, ba);
    }

    public void Finish() {
        ba.activity.finish();
    }

    /** Only the debugger's shell mode needs this, and it is never on. */
    public void reinitializeForShell(BA ba, String eventName) {
    }
}
