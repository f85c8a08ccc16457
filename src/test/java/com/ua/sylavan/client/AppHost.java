/*
 * Stands in for the Android system in Robolectric tests. The constructor resets the app modules'
 * static fields and some framework wait lists, so each test starts as a new process. launch()
 * starts the main activity. pump() then repeatedly drains the paused main looper and turns the
 * service and activity starts the app asked for into controllers, keeping activities as a stack
 * and each service once per class. waitUntil() mixes real sleeps with virtual looper time, so both
 * timers and socket traffic move forward; call pump() after any action that may start or finish
 * something.
 */
package com.ua.sylavan.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Plays Android's part for the tests and the start command: a new process, services and
 * activities created from the intents the app starts (starter first, as the launcher does), and
 * the main looper kept running while the app talks to the server stand-in.
 */
public class AppHost {
    /**
     * The classes whose static state is reset; a module with statics not listed here keeps its
     * values from the previous test.
     */
    static final Class<?>[] MODULES = { starter.class, main.class, serversettings.class, mapall.class, routeact.class,
            reportact.class, notifyact.class, aboutact.class, firebasemessaging.class, functions.class };
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Activity stack with the last element in front; start() pushes new ones and pump() pops
     * finishing ones.
     */
    final ArrayList<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * One controller per service class, so a second start of the same service reaches
     * onStartCommand without another onCreate.
     */
    final HashMap<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

    /** A fresh process: the modules' static state back to its initial values. */
    public AppHost() throws Exception {
        for (Class<?> c : MODULES)
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Final statics are left as they are; every other static is overwritten.
                if (!Modifier.isStatic(m) || Modifier.isFinal(m))
                    continue;
                f.setAccessible(true);
                Class<?> t = f.getType();
                Object v = null;
                if (f.getName().equals("isFirst"))
                    v = true;
                else if (t.isPrimitive())
                    v = java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(t, 1), 0);
                f.set(null, v);
            }
        // These framework lists are not among MODULES' fields and outlive a test, so they are
        // emptied in place.
        clearStatic(Class.forName("anywheresoftware.b4a.objects.ServiceHelper$StarterHelper"), "waiting");
        clearStatic(anywheresoftware.b4a.BA.class, "waiters");
        // Every data source given to MediaPlayer reports a 300 ms duration and zero preparation
        // delay.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(300, 0));
        // Granted up front so the app's checks for these permissions succeed without a request.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.POST_NOTIFICATIONS");
    }

    private static keyvaluestore store;

    /** The app's settings store, opened once per test. */
    public static keyvaluestore store() throws Exception {
        // Robolectric gives each test a new Application, so a store bound to an older context is
        // replaced; within one test all callers share one instance.
        if (store == null || store.ba.context != RuntimeEnvironment.getApplication()) {
            store = new keyvaluestore();
            store._initialize(new anywheresoftware.b4a.BA(RuntimeEnvironment.getApplication(), null, null,
                    "com.ua.sylavan.client", "test"), new anywheresoftware.b4a.objects.RuntimePermissions()
                    .GetSafeDirDefaultExternal(""), "Settings");
        }
        return store;
    }

    /**
     * Empties a static collection found by reflection; a missing field throws
     * NoSuchFieldException.
     */
    private static void clearStatic(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        ((Collection<?>) f.get(null)).clear();
    }

    /** Launches the app from its launcher activity and returns the activity in front. */
    public Activity launch() {
        start(new Intent(app, main.class));
        return pump();
    }

    private void start(Intent intent) {
        // As Android does when a new activity covers the current one, the front activity is paused
        // and stopped before the new one is created.
        if (!activities.isEmpty())
            front().pause().stop();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(classOf(intent), intent);
        activities.add(c);
        // setup() drives create, start, post-create and resume, and makes the window visible.
        c.setup();
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> classOf(Intent intent) {
        try {
            // Activities and services are resolved from the intent's explicit component, which is
            // why pump() skips activity intents that have none.
            return (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private ActivityController<? extends Activity> front() {
        return activities.get(activities.size() - 1);
    }

    /** Runs what is due on the main looper and starts what the app asked for; the activity in front. */
    public Activity pump() {
        ShadowApplication sa = shadowOf(app);
        // At most 100 rounds. Each round handles one started service, one started activity or one
        // finishing activity, then idles the looper again, so chains such as a service that starts
        // an activity settle in order. The cap keeps an app that keeps starting things from
        // hanging the test.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent s = sa.getNextStartedService();
            if (s != null) {
                Class<? extends Service> cls = classOf(s);
                ServiceController<? extends Service> sc = services.get(cls);
                // First start of this service class: build it and call onCreate; later starts
                // reuse it.
                if (sc == null) {
                    sc = Robolectric.buildService(cls, s);
                    services.put(cls, sc);
                    sc.get().onCreate();
                }
                // Every start intent is delivered, with flags and start id 0.
                sc.get().onStartCommand(s, 0, 0);
                continue;
            }
            Intent a = sa.getNextStartedActivity();
            // Implicit intents have no component and are dropped.
            if (a != null && a.getComponent() != null) {
                start(a);
                continue;
            }
            // A finishing front activity is destroyed and popped, and the one beneath it is
            // restarted and resumed, as after the back button.
            if (!activities.isEmpty() && front().get().isFinishing()) {
                front().pause().stop().destroy();
                activities.remove(activities.size() - 1);
                if (!activities.isEmpty())
                    front().restart().resume();
                continue;
            }
            // Nothing due and nothing started: the app is idle.
            break;
        }
        return activities.isEmpty() ? null : front().get();
    }

    /** Lets time pass (the app's timers and the network) until cond holds; false on time-out. */
    public boolean waitUntil(BooleanSupplier cond, long timeoutMillis) throws InterruptedException {
        long end = System.nanoTime() + timeoutMillis * 1_000_000;
        // The condition is tested first, so one that already holds returns true without pumping.
        while (!cond.getAsBoolean()) {
            if (System.nanoTime() > end)
                return false;
            // The real sleep lets network threads run, the 50 ms of virtual time fires the app's
            // timers, and pump() applies what they started. With a 5000 ms limit that is at most
            // about 500 rounds, so up to about 25 s of looper time can pass.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pump();
        }
        return true;
    }
}
