package mpandroidchartwrapper;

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

public class multiLineChartWrapper extends ViewWrapper<android.view.View> {
    public multiLineChartWrapper() {}
    public void enableScroll() {  }
    public void setChart_10_Data(float[] p0) {  }
    public void setChart_1_Data(float[] p0) {  }
    public void setChart_2_Data(float[] p0) {  }
    public void setChart_3_Data(float[] p0) {  }
    public void setChart_4_Data(float[] p0) {  }
    public void setChart_5_Data(float[] p0) {  }
    public void setChart_6_Data(float[] p0) {  }
    public void setChart_7_Data(float[] p0) {  }
    public void setChart_8_Data(float[] p0) {  }
    public void setChart_9_Data(float[] p0) {  }
    public void setChartDescription(String p0) {  }
    public void setChartDescriptionColor(int p0) {  }
    public void setChartDescriptionTextSize(float p0) {  }
    public void setCubicIntensity(float[] p0) {  }
    public void setDoubleTapToZoomEnabled(boolean p0) {  }
    public void setDrawAxisLine(boolean p0) {  }
    public void setDrawCubicGraph(boolean[] p0) {  }
    public void setDrawDashedLine(boolean[] p0) {  }
    public void setDrawFilled(boolean[] p0) {  }
    public void setDrawGraphHollowCircles(boolean[] p0) {  }
    public void setDrawGraphValues(boolean[] p0) {  }
    public void setFillColor(int[] p0) {  }
    public void setGraphCircleColor(int[] p0) {  }
    public void setGraphCircleSize(float[] p0) {  }
    public void setGraphLineWidth(float[] p0) {  }
    public void setGraphValueDigits(int[] p0) {  }
    public void setGridBackgroundColor(int p0) {  }
    public void setLegendShapeSize(float p0) {  }
    public void setLegendText(String[] p0) {  }
    public void setLegendTextColorsToMatchLineColors(boolean p0) {  }
    public void setLineColors(int[] p0) {  }
    public void setLineData(int p0, int p1) {  }
    public void setMarkerToUse(int p0) {  }
    public void setNoOfMarkerDigits(int p0) {  }
    public void setPinchZoom(boolean p0) {  }
    public void setScaleXEnabled(boolean p0) {  }
    public void setScaleYEnabled(boolean p0) {  }
    public void setShowYaxisRightLabels(boolean p0) {  }
    public void setTheLegendColor(int p0) {  }
    public void setTheLegendPositionAndForm(String p0, String p1) {  }
    public void setTheLegendTextSize(float p0) {  }
    public void setValueTextColor(int[] p0) {  }
    public void setValueTextSize(float[] p0) {  }
    public void setXaxisLabelPosition(String p0) {  }
    public void setXaxisLables(String[] p0) {  }
    public void setXaxisTextAngle(float p0) {  }
    public void setXaxisTextColor(int p0) {  }
    public void setXaxisTextSize(float p0) {  }
    public void setYaxisTextSize(float p0) {  }
}
