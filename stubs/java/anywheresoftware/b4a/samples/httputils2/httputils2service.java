// Stand-in for the Basic-for-Android HTTP helper's service: a plain service that the app only stops.
package anywheresoftware.b4a.samples.httputils2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class httputils2service extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static Class<?> getObject() {
        return httputils2service.class;
    }
}
