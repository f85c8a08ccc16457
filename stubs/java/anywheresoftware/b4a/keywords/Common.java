// Stand-in for the Basic-for-Android runtime: the keywords (calls between modules, resumable subs,
// message boxes, toasts, number formatting, bitmaps).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    public static B4AApplication Application;
    public static Colors Colors;
    public static DateTime DateTime;
    public static float Density = Resources.getSystem().getDisplayMetrics().density;
    public static final boolean False = false;
    public static File File;
    public static Gravity Gravity;
    public static final Object Null = null;
    public static Regex Regex;
    public static final boolean True = true;
    public static TypefaceWrapper Typeface;
    private static ProgressDialog progressDialog;

    // ---- calls between modules ----

    /** The context of a module given by its class (static processBA) or a class-module instance. */
    private static BA moduleBA(Object component) {
        if (component instanceof B4AClass.ImplB4AClass)
            return ((B4AClass.ImplB4AClass) component).ba;
        try {
            return (BA) ((Class<?>) component).getField("processBA").get(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static Object callSub(Object component, String sub, Object... args) {
        BA target = moduleBA(component);
        if (target == null)
            return null;
        return target.raiseEvent2(null, false, sub, false, args);
    }

    public static Object CallSubNew(BA ba, Object component, String sub) {
        return callSub(component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        return callSub(component, sub, arg);
    }

    /** Posted; a service that is not running yet is started first and called once it is created. */
    public static void CallSubDelayed2(final BA ba, final Object component, final String sub, final Object arg) {
        if (moduleBA(component) == null && component instanceof Class
                && android.app.Service.class.isAssignableFrom((Class<?>) component))
            ba.context.startService(new Intent(ba.context, (Class<?>) component));
        BA.handler.post(new Runnable() {
            int tries;
            public void run() {
                if (moduleBA(component) == null) {
                    if (tries++ < 600)
                        BA.handler.postDelayed(this, 50);
                    return;
                }
                callSub(component, sub, arg);
            }
        });
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        BA target = moduleBA(component);
        if (target != null)
            return target.subExists(sub);
        for (Method m : ((Class<?>) component).getDeclaredMethods())
            if (m.getName().equalsIgnoreCase("_" + sub))
                return true;
        return false;
    }

    public static boolean IsPaused(BA ba, Object component) {
        BA target = moduleBA(component);
        return target == null || target.isActivityPaused();
    }

    public static void StartActivity(BA ba, Object activity) {
        Context c = ba.activityBA().context;
        Intent i;
        if (activity instanceof Class)
            i = new Intent(c, (Class<?>) activity);
        else if (activity instanceof AbsObjectWrapper)
            i = (Intent) ((AbsObjectWrapper<?>) activity).getObject();
        else
            i = (Intent) activity;
        if (!(c instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    public static void StopService(BA ba, Object service) {
        ba.context.stopService(new Intent(ba.context, (Class<?>) service));
    }

    // ---- resumable subs ----

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                BA.resume(ba, rs, null);
            }
        }, milliseconds);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        BA.addWaiter(event, ba, rs, senderFilter);
    }

    /** Raised later, as the caller registers its WaitFor after this call returns. */
    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
        BA.handler.post(new Runnable() {
            public void run() {
                BA.resumeWaiter("complete", rs, new Object[] { value });
            }
        });
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static B4AException LastException(BA ba) {
        return (B4AException) AbsObjectWrapper.ConvertToWrapper(new B4AException(), ba.getLastException());
    }

    // ---- dialogs and messages ----

    private static Activity activityOf(BA ba) {
        BA a = ba.activityBA();
        return a.context instanceof Activity ? (Activity) a.context : null;
    }

    public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        Activity a = activityOf(ba);
        if (a == null)
            return null;
        AlertDialog d = new AlertDialog.Builder(a).setMessage(message).setTitle(title)
                .setPositiveButton("OK", null).create();
        d.show();
        return d;
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** Modal: the UI thread keeps serving messages until a button is pressed or the box is dismissed. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) {
        Activity a = activityOf(ba);
        if (a == null)
            return DialogResponse.CANCEL;
        final int[] result = { DialogResponse.CANCEL };
        final boolean[] done = { false };
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                result[0] = which;
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(a).setMessage(message).setTitle(title).setCancelable(false);
        if (positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            b.setNegativeButton(negative, click);
        if (icon != null)
            b.setIcon(new android.graphics.drawable.BitmapDrawable(a.getResources(), icon));
        AlertDialog d = b.create();
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                done[0] = true;
            }
        });
        Msgbox.show(d);
        loopUntil(done);
        return result[0];
    }

    private static void loopUntil(boolean[] done) {
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            MessageQueue q = Looper.myQueue();
            while (!done[0]) {
                Message m = (Message) next.invoke(q);
                if (m == null)
                    return;
                m.getTarget().dispatchMessage(m);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        Activity a = activityOf(ba);
        if (a != null)
            progressDialog = ProgressDialog.show(a, "", text, true, false);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    // ---- values ----

    public static char Chr(int code) {
        return (char) code;
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static String GetType(Object o) {
        return o == null ? "null" : o.getClass().getName();
    }

    public static boolean IsNumber(String s) {
        return s.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
    }

    public static String SmartStringFormatter(String format, Object o) {
        // The format is ignored, so every value comes out as plain text, whereas B4A applies the
        // smart string number, date, time and xml formats here.
        return BA.ObjectToString(o);
    }

    public static String NumberFormat(double value, int minInt, int maxFrac) {
        return NumberFormat2(value, minInt, maxFrac, 0, false);
    }

    public static String NumberFormat2(double value, int minInt, int maxFrac, int minFrac, boolean grouping) {
        DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
        f.setRoundingMode(RoundingMode.HALF_UP);
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        f.setMinimumFractionDigits(minFrac);
        f.setGroupingUsed(grouping);
        String s = f.format(value);
        if (s.isEmpty() || s.equals("-"))
            return "0";
        if (s.startsWith("."))
            return "0" + s;
        if (s.startsWith("-."))
            return "-0" + s.substring(1);
        return s;
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.activityBA().context.getResources().getDisplayMetrics().widthPixels * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.activityBA().context.getResources().getDisplayMetrics().heightPixels * percent / 100);
    }

    // ---- bitmaps ----

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) {
        return LoadBitmapResize(dir, fileName, 0, 0, false);
    }

    /** width 0 keeps the bitmap's own size; keepAspectRatio fits it inside width x height. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
            boolean keepAspectRatio) {
        Bitmap b;
        try {
            InputStream in = dir.equals(File.getDirAssets()) ? BA.applicationContext.getAssets().open(fileName)
                    : new java.io.FileInputStream(new java.io.File(dir, fileName));
            b = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (width > 0 && height > 0) {
            if (keepAspectRatio) {
                float s = Math.min((float) width / b.getWidth(), (float) height / b.getHeight());
                width = Math.max(1, Math.round(b.getWidth() * s));
                height = Math.max(1, Math.round(b.getHeight() * s));
            }
            b = Bitmap.createScaledBitmap(b, width, height, true);
        }
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), b);
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }
}
