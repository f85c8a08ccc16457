// Stand-in for the Basic-for-Android runtime: content resolver types; only the Uri wrapper is used.
package anywheresoftware.b4a.objects;

import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ContentResolverWrapper {
    public static class UriWrapper extends AbsObjectWrapper<Uri> {
        public void Parse(String uri) {
            setObject(Uri.parse(uri));
        }
    }
}
