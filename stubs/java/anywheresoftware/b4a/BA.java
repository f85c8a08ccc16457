// Stand-in for the Basic-for-Android runtime: the per-module context that finds subs by name,
// raises events to them, resumes suspended (resumable) subs and converts values the way the
// generated code expects.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static Locale cul = Locale.US;
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    /** Resumable subs waiting for an event: {event, sender filter, ba, sub}. */
    private static final ArrayList<Object[]> waiters = new ArrayList<Object[]>();

    public Activity activity;
    public Service service;
    public HashMap<String, Method> htSubs;
    public SharedProcessBA sharedProcessBA;
    public final Context context;
    public final String className;
    private final BA parent;
    private final Object eventTarget;

    public BA(Context context, BALayout layout, BA processBA, String packageName, String className) {
        this.context = context;
        this.className = className;
        this.parent = processBA;
        this.eventTarget = null;
        if (context != null)
            applicationContext = context.getApplicationContext();
        if (context instanceof Activity && processBA != null)
            activity = (Activity) context;
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
        } else {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        }
    }

    /** Class-module context: events go to the instance methods of eventTarget. */
    public BA(BA parentBA, Object eventTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parentBA.context;
        this.className = className;
        this.parent = parentBA;
        this.eventTarget = eventTarget;
        this.htSubs = htSubs;
        this.activity = parentBA.activity;
        this.service = parentBA.service;
        this.sharedProcessBA = parentBA.sharedProcessBA;
    }

    /** The activity context of this module (itself for services and class modules of services). */
    public BA activityBA() {
        if (eventTarget != null)
            return parent.activityBA();
        if (activity != null)
            return this;
        WeakReference<BA> w = sharedProcessBA.activityBA;
        return w != null && w.get() != null ? w.get() : this;
    }

    /** The object whose fields and instance subs belong to this module: the activity or class instance. */
    public Object getTarget() {
        return eventTarget != null ? eventTarget : activity;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        String ev = event.toLowerCase(cul);
        if (resumeWaiter(ev, sender, params))
            return null;
        if (!allowDuringPause && sharedProcessBA.isActivityPaused)
            return null;
        Method m = htSubs == null ? null : htSubs.get(ev);
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + ev + " was not found.");
            return null;
        }
        Object previous = senderHolder.get();
        senderHolder.set(sender);
        try {
            if (eventTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventTarget).callSub(ev, sender, params);
                if (r != SubDelegator.SubNotFound)
                    return r;
                senderHolder.set(sender);
            }
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventTarget, convertArgs(m, params));
        } catch (InvocationTargetException e) {
            throw toRuntime(e.getCause());
        } catch (Exception e) {
            throw toRuntime(e);
        } finally {
            senderHolder.set(previous);
        }
    }

    static RuntimeException toRuntime(Throwable t) {
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    /** Positional arguments; raw objects are wrapped where the sub takes a wrapper. */
    private static Object[] convertArgs(Method m, Object[] params) throws Exception {
        Class<?>[] types = m.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object a = params != null && i < params.length ? params[i] : null;
            Class<?> t = types[i];
            if (a != null && AbsObjectWrapper.class.isAssignableFrom(t) && !t.isInstance(a)) {
                Object w = t.getDeclaredConstructor().newInstance();
                ((AbsObjectWrapper<Object>) w).setObject(a instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) a).getObject() : a);
                a = w;
            } else if (t.isPrimitive()) {
                a = primitive(t, a);
            }
            args[i] = a;
        }
        return args;
    }

    private static Object primitive(Class<?> t, Object a) {
        if (t == boolean.class)
            return a == null ? false : ObjectToBoolean(a);
        double d = a == null ? 0 : ObjectToNumber(a);
        if (t == int.class) return (int) d;
        if (t == long.class) return a instanceof Long ? a : (long) d;
        if (t == float.class) return (float) d;
        if (t == double.class) return d;
        if (t == short.class) return (short) d;
        if (t == byte.class) return (byte) d;
        return a == null ? (char) 0 : ObjectToChar(a);
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
            }
        });
    }

    /** Hooks are optional module methods named _<hook>; mapall builds its menu in _onCreateOptionsMenu. */
    public boolean runHook(String hook, Object target, Object[] args) {
        Method m = htSubs == null ? null : htSubs.get(hook.toLowerCase(cul));
        int n = args == null ? 0 : args.length;
        if (m == null || m.getParameterCount() != n)
            return false;
        try {
            Object r = m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, args);
            return Boolean.TRUE.equals(r);
        } catch (InvocationTargetException e) {
            throw toRuntime(e.getCause());
        } catch (IllegalAccessException e) {
            throw toRuntime(e);
        }
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.isActivityPaused = paused;
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.isActivityPaused;
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    /**
     * Does nothing in this stub, whereas in B4A the result is passed on to the object that started
     * the activity for that request code.
     */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }

    // ---- resumable subs ----

    /** Suspends rs until event is raised with the given sender (a wrapper matches its wrapped object). */
    public static void addWaiter(String event, BA ba, ResumableSub rs, Object senderFilter) {
        synchronized (waiters) {
            waiters.add(new Object[] { event.toLowerCase(cul), unwrap(senderFilter), ba, rs });
        }
    }

    private static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObject() : o;
    }

    public static boolean resumeWaiter(String event, Object sender, Object[] params) {
        Object s = unwrap(sender);
        Object[] found = null;
        synchronized (waiters) {
            for (Iterator<Object[]> it = waiters.iterator(); it.hasNext();) {
                Object[] w = it.next();
                if (w[0].equals(event) && (w[1] == null || w[1] == s)) {
                    found = w;
                    it.remove();
                    break;
                }
            }
        }
        if (found == null)
            return false;
        resume((BA) found[2], (ResumableSub) found[3], params == null ? new Object[0] : params);
        return true;
    }

    public static void resume(BA ba, ResumableSub rs, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Exception e) {
            throw toRuntime(e);
        }
    }

    // ---- conversions ----

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15)
            return Long.toString((long) d);
        return Double.toString(d);
    }

    public static String NumberToString(float f) {
        if (f == Math.rint(f) && Math.abs(f) < 1e7)
            return Long.toString((long) f);
        return Float.toString(f);
    }

    public static String NumberToString(int i) {
        return Integer.toString(i);
    }

    public static String NumberToString(long l) {
        return Long.toString(l);
    }

    public static String ObjectToString(Object o) {
        if (o == null)
            return "null";
        if (o instanceof Double)
            return NumberToString(((Double) o).doubleValue());
        if (o instanceof Float)
            return NumberToString(((Float) o).floatValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o));
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character)
            return (Character) o;
        return String.valueOf(o).charAt(0);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        if (o instanceof Boolean)
            return (Boolean) o ? 1 : 0;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).longValue();
        String s = String.valueOf(o).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(s);
        }
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue())
                    return i;
            } else if (test == null ? v == null : test.equals(v)) {
                return i;
            }
        }
        return -1;
    }

    /** Text of an app type: its public fields as [name=value, ...]. */
    public static String TypeToString(Object o, boolean unused) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            if (sb.length() > 1)
                sb.append(", ");
            try {
                sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
            } catch (IllegalAccessException e) {
                sb.append(f.getName()).append("=?");
            }
        }
        return sb.append(']').toString();
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    /**
     * Always false in this stub, whereas B4A returns true when the app runs in its debugger's
     * shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String s) {
        Log.i("B4A", s);
    }

    public static abstract class ResumableSub {
        public int state;
        public int catchState;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean isActivityPaused;
        Exception lastException;
    }

    public static interface SubDelegator {
        public static final Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }
}
