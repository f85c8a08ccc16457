// Stand-in for the Basic-for-Android XML layout library: looks up the app's resources by name.
package anywheresoftware.b4a.object;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class XmlLayoutBuilder {
    public XmlLayoutBuilder() {
    }

    /** The id of resource name of the given type ("style", "layout"...), 0 if there is none. */
    public int GetResourceId(String type, String name) {
        Context c = BA.applicationContext;
        return c.getResources().getIdentifier(name, type, c.getPackageName());
    }
}
