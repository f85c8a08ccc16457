package anywheresoftware.b4a.objects;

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

public class ServiceHelper {
    public ServiceHelper(Service p0) {}
    public static void init() {  }
    public void StopAutomaticForeground() {  }
    public ServiceHelper() {}
    public static class StarterHelper {
        public static void addWaitForLayout(Runnable p0) {  }
        public static IntentWrapper handleStartIntent(Intent p0, ServiceHelper p1, BA p2) { return null; }
        public static boolean onStartCommand(BA p0, Runnable p1) { return false; }
        public static void removeWaitForLayout() {  }
        public static void runWaitForLayouts() {  }
        public static boolean startFromActivity(Activity p0, BA p1, Runnable p2, boolean p3) { return false; }
        public static boolean startFromServiceCreate(BA p0, boolean p1) { return false; }
        public static void startServiceFromReceiver(Context p0, Intent p1, boolean p2, Class<?> p3) {  }
    }
}
