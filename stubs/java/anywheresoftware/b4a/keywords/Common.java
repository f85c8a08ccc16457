package anywheresoftware.b4a.keywords;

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

public class Common {
    public static B4AApplication Application;
    public static Colors Colors;
    public static DateTime DateTime;
    public static float Density;
    public static boolean False;
    public static File File;
    public static Gravity Gravity;
    public static Object Null;
    public static Regex Regex;
    public static boolean True;
    public static TypefaceWrapper Typeface;
    public static void CallSubDelayed2(BA p0, Object p1, String p2, Object p3) {  }
    public static Object CallSubNew(BA p0, Object p1, String p2) { return null; }
    public static Object CallSubNew2(BA p0, Object p1, String p2, Object p3) { return null; }
    public static char Chr(int p0) { return 0; }
    public static int DipToCurrent(int p0) { return 0; }
    public static String GetType(Object p0) { return null; }
    public static boolean IsNumber(String p0) { return false; }
    public static boolean IsPaused(BA p0, Object p1) { return false; }
    public static B4AException LastException(BA p0) { return null; }
    public static CanvasWrapper.BitmapWrapper LoadBitmap(String p0, String p1) { return null; }
    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String p0, String p1, int p2, int p3, boolean p4) { return null; }
    public static void LogImpl(String p0, String p1, int p2) {  }
    public static double Max(double p0, double p1) { return 0; }
    public static double Min(double p0, double p1) { return 0; }
    public static void Msgbox(CharSequence p0, CharSequence p1, BA p2) {  }
    public static int Msgbox2(CharSequence p0, CharSequence p1, String p2, String p3, String p4, Bitmap p5, BA p6) { return 0; }
    public static Object MsgboxAsync(CharSequence p0, CharSequence p1, BA p2) { return null; }
    public static boolean Not(boolean p0) { return false; }
    public static String NumberFormat(double p0, int p1, int p2) { return null; }
    public static String NumberFormat2(double p0, int p1, int p2, int p3, boolean p4) { return null; }
    public static int PerXToCurrent(float p0, BA p1) { return 0; }
    public static int PerYToCurrent(float p0, BA p1) { return 0; }
    public static void ProgressDialogHide() {  }
    public static void ProgressDialogShow(BA p0, CharSequence p1) {  }
    public static void ReturnFromResumableSub(BA.ResumableSub p0, Object p1) {  }
    public static Object Sender(BA p0) { return null; }
    public static void Sleep(BA p0, BA.ResumableSub p1, int p2) {  }
    public static String SmartStringFormatter(String p0, Object p1) { return null; }
    public static void StartActivity(BA p0, Object p1) {  }
    public static void StopService(BA p0, Object p1) {  }
    public static boolean SubExists(BA p0, Object p1, String p2) { return false; }
    public static void ToastMessageShow(CharSequence p0, boolean p1) {  }
    public static void WaitFor(String p0, BA p1, BA.ResumableSub p2, Object p3) {  }
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
        public ResumableSubWrapper() {}
    }
}
