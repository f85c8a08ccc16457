package anywheresoftware.b4a;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Bundle;
import android.view.*;
import android.widget.*;
import android.text.Layout;
import android.location.Location;
import java.lang.reflect.Method;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.keywords.constants.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import com.google.android.gms.maps.model.LatLng;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.*;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.*;
import de.amberhome.objects.appcompat.*;

public class BA {
    public Activity activity;
    public static Context applicationContext;
    public static Locale cul;
    public static Handler handler;
    public HashMap<String,Method> htSubs;
    public static ThreadLocal<Object> senderHolder;
    public Service service;
    public BA.SharedProcessBA sharedProcessBA;
    public BA(Context p0, BALayout p1, BA p2, String p3, String p4) {}
    public BA(BA p0, Object p1, HashMap<String,Method> p2, String p3) {}
    public static <T extends Enum<T>> T getEnumFromString(Class<T> p0, String p1) { return null; }
    public static boolean isShellModeRuntimeCheck(BA p0) { return false; }
    public void loadHtSubs(Class<?> p0) {  }
    public static void LogInfo(String p0) {  }
    public static String NumberToString(double p0) { return null; }
    public static String NumberToString(float p0) { return null; }
    public static String NumberToString(int p0) { return null; }
    public static String NumberToString(long p0) { return null; }
    public static boolean ObjectToBoolean(Object p0) { return false; }
    public static char ObjectToChar(Object p0) { return 0; }
    public static CharSequence ObjectToCharSequence(Object p0) { return null; }
    public static long ObjectToLongNumber(Object p0) { return 0; }
    public static double ObjectToNumber(Object p0) { return 0; }
    public static String ObjectToString(Object p0) { return null; }
    public void onActivityResult(int p0, int p1, Intent p2) {  }
    public Object raiseEvent(Object p0, String p1, Object... p2) { return null; }
    public Object raiseEvent2(Object p0, boolean p1, String p2, boolean p3, Object... p4) { return null; }
    public void raiseEventFromDifferentThread(Object p0, Object p1, int p2, String p3, boolean p4, Object[] p5) {  }
    public void raiseEventFromUI(Object p0, String p1, Object... p2) {  }
    public boolean runHook(String p0, Object p1, Object[] p2) { return false; }
    public void setActivityPaused(boolean p0) {  }
    public void setLastException(Exception p0) {  }
    public boolean subExists(String p0) { return false; }
    public static int switchObjectToInt(Object p0, Object... p1) { return 0; }
    public static String TypeToString(Object p0, boolean p1) { return null; }
    public BA() {}
    public static abstract class ResumableSub {
        public int catchState;
        public int state;
        public ResumableSub() {}
        public abstract void resume(BA p0, Object[] p1) throws Exception;
    }
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }
    public static interface SubDelegator {
        public static final Object SubNotFound = null;
        Object callSub(String p0, Object p1, Object[] p2) throws Exception;
    }
}
