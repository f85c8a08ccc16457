// Stand-in for the Basic-for-Android runtime: a wrapper around any view (event senders, panel children).
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
    public ConcreteViewWrapper() {
    }
}
