// Stand-in for the Basic-for-Android runtime: service start-up, with the starter service created
// before any other module runs.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public ServiceHelper(Service service) {
    }

    public static void init() {
    }

    /**
     * Does nothing here; in the runtime it ends the foreground state a service gets automatically
     * when started from the background.
     */
    public void StopAutomaticForeground() {
    }

    public static class StarterHelper {
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

        /** The starter has been created once its processBA exists. */
        private static boolean starterReady(Context c) {
            try {
                return Class.forName(c.getPackageName() + ".starter").getField("processBA").get(null) != null;
            } catch (Exception e) {
                return false;
            }
        }

        private static void startStarter(Context c) {
            try {
                c.startService(new Intent(c, Class.forName(c.getPackageName() + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
        }

        public static void removeWaitForLayout() {
        }

        /** Posted: Android starts the starter (its settings loaded) before they run. */
        public static void runWaitForLayouts() {
            for (Runnable r : waiting)
                BA.handler.post(r);
            waiting.clear();
        }

        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            if (!starterReady(ba.context))
                return false;
            handleStart.run();
            return true;
        }

        public static boolean startFromActivity(Activity activity, BA ba, Runnable afterLayout, boolean isStarter) {
            if (starterReady(activity))
                return true;
            addWaitForLayout(afterLayout);
            startStarter(activity);
            return false;
        }

        public static boolean startFromServiceCreate(BA ba, boolean isStarter) {
            if (starterReady(ba.context))
                return true;
            startStarter(ba.context);
            return false;
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            IntentWrapper w = new IntentWrapper();
            w.setObject(inner != null ? inner : intent);
            return w;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> unused) {
            // Always a plain startService, ignoring isStarter; the runtime may start the service
            // in the foreground instead on newer Android.
            context.startService(intent);
        }
    }
}
