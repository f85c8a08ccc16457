// Plain stand-in for a multi-line chart view: keeps up to 10 data series and draws them as plain
// lines; a tap raises <event>_value_selected(entryIndex, value of series 1).
package mpandroidchartwrapper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class multiLineChartWrapper extends ViewWrapper<View> {
    public multiLineChartWrapper() {}

    @Override
    protected View newView(Context c) {
        return new ChartView(c);
    }

    @Override
    protected void addEvents() {
        ChartView v = v();
        v.ba = ba;
        v.eventName = eventName;
    }

    private ChartView v() {
        return (ChartView) getObject();
    }

    public void setChart_1_Data(float[] d) { v().data[0] = d; }
    public void setChart_2_Data(float[] d) { v().data[1] = d; }
    public void setChart_3_Data(float[] d) { v().data[2] = d; }
    public void setChart_4_Data(float[] d) { v().data[3] = d; }
    public void setChart_5_Data(float[] d) { v().data[4] = d; }
    public void setChart_6_Data(float[] d) { v().data[5] = d; }
    public void setChart_7_Data(float[] d) { v().data[6] = d; }
    public void setChart_8_Data(float[] d) { v().data[7] = d; }
    public void setChart_9_Data(float[] d) { v().data[8] = d; }
    public void setChart_10_Data(float[] d) { v().data[9] = d; }

    /** Draws series 1..numberOfCharts over x indexes 0..lastXIndex. */
    public void setLineData(int numberOfCharts, int lastXIndex) {
        ChartView v = v();
        v.count = Math.min(numberOfCharts, 10);
        v.lastX = lastXIndex;
        v.selected = -1;
        v.invalidate();
    }

    public void setXaxisLables(String[] labels) { v().xLabels = labels; }
    public void setLegendText(String[] texts) { v().legend = texts; }
    public void setLineColors(int[] colors) { v().lineColors = colors; }
    public void setGraphLineWidth(float[] widths) { v().lineWidths = widths; }
    public void setDrawFilled(boolean[] filled) { v().filled = filled; }
    public void setFillColor(int[] colors) { v().fillColors = colors; }
    public void setGridBackgroundColor(int color) { v().background = color; }
    public void setChartDescription(String text) { v().description = text; }
    public void setChartDescriptionColor(int color) { v().descriptionColor = color; }
    public void setChartDescriptionTextSize(float size) { v().descriptionSize = size; }
    public void setLegendTextColorsToMatchLineColors(boolean match) { v().legendInLineColors = match; }
    public void setTheLegendColor(int color) { v().legendColor = color; }
    public void setTheLegendTextSize(float size) { v().legendSize = size; }
    public void setLegendShapeSize(float size) { v().legendShape = size; }
    public void setXaxisTextAngle(float angle) { v().xAngle = angle; }
    public void setXaxisTextColor(int color) { v().xColor = color; }
    public void setXaxisTextSize(float size) { v().xSize = size; }
    public void setYaxisTextSize(float size) { v().ySize = size; }

    // Options of the real chart that the plain lines do not show.
    public void enableScroll() {}
    public void setCubicIntensity(float[] intensities) {}
    public void setDoubleTapToZoomEnabled(boolean enabled) {}
    public void setDrawAxisLine(boolean draw) {}
    public void setDrawCubicGraph(boolean[] cubic) {}
    public void setDrawDashedLine(boolean[] dashed) {}
    public void setDrawGraphHollowCircles(boolean[] hollow) {}
    public void setDrawGraphValues(boolean[] draw) {}
    public void setGraphCircleColor(int[] colors) {}
    public void setGraphCircleSize(float[] sizes) {}
    public void setGraphValueDigits(int[] digits) {}
    public void setMarkerToUse(int marker) {}
    public void setNoOfMarkerDigits(int digits) {}
    public void setPinchZoom(boolean enabled) {}
    public void setScaleXEnabled(boolean enabled) {}
    public void setScaleYEnabled(boolean enabled) {}
    public void setShowYaxisRightLabels(boolean show) {}
    public void setTheLegendPositionAndForm(String position, String form) {}
    public void setValueTextColor(int[] colors) {}
    public void setValueTextSize(float[] sizes) {}
    public void setXaxisLabelPosition(String position) {}

    /** Sizes set in dp. Layout: y labels left, x labels and the legend below the plot. */
    private static final class ChartView extends View {
        BA ba;
        String eventName = "";
        final float[][] data = new float[10][];
        int count, lastX, selected = -1;
        String[] xLabels = new String[0], legend = new String[0];
        int[] lineColors = new int[0], fillColors = new int[0];
        float[] lineWidths = new float[0];
        boolean[] filled = new boolean[0];
        int background = Color.WHITE, descriptionColor = Color.BLACK, legendColor = Color.BLACK, xColor = Color.BLACK;
        String description = "";
        float descriptionSize = 10, legendSize = 11, legendShape = 8, xAngle, xSize = 10, ySize = 10;
        boolean legendInLineColors;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float dp;

        ChartView(Context c) {
            super(c);
            dp = c.getResources().getDisplayMetrics().density;
        }

        private float left() { return 40 * dp; }
        private float right() { return getWidth() - 10 * dp; }
        private float top() { return 10 * dp; }
        private float bottom() { return getHeight() - 60 * dp; }

        private float x(int i) {
            return left() + (right() - left()) * i / Math.max(1, lastX);
        }

        private static int at(int[] a, int i, int def) { return i < a.length ? a[i] : def; }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_UP && count > 0 && data[0] != null && data[0].length > 0) {
                int i = Math.round((e.getX() - left()) / (right() - left()) * Math.max(1, lastX));
                selected = Math.max(0, Math.min(Math.min(lastX, data[0].length - 1), i));
                invalidate();
                if (!eventName.isEmpty())
                    ba.raiseEvent(this, eventName + "_value_selected", selected, data[0][selected]);
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas c) {
            c.drawColor(background);
            // With no series set, only the background is drawn here, where an MPAndroidChart line
            // chart shows its no-data text instead.
            if (count <= 0)
                return;
            float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
            for (int s = 0; s < count; s++)
                for (int i = 0; data[s] != null && i < data[s].length && i <= lastX; i++) {
                    min = Math.min(min, data[s][i]);
                    max = Math.max(max, data[s][i]);
                }
            if (min > max)
                return;
            if (min == max) {
                min -= 1;
                max += 1;
            }
            float yb = bottom(), span = yb - top();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp);
            paint.setColor(Color.LTGRAY);
            // Only a border is drawn around the plot, while MPAndroidChart also draws grid lines
            // for both axes by default.
            c.drawRect(left(), top(), right(), yb, paint);
            for (int s = 0; s < count; s++) {
                if (data[s] == null || data[s].length == 0)
                    continue;
                Path line = new Path();
                int n = Math.min(data[s].length - 1, lastX);
                for (int i = 0; i <= n; i++) {
                    float y = yb - (data[s][i] - min) / (max - min) * span;
                    if (i == 0)
                        line.moveTo(x(i), y);
                    else
                        line.lineTo(x(i), y);
                }
                if (s < filled.length && filled[s]) {
                    Path area = new Path(line);
                    area.lineTo(x(n), yb);
                    area.lineTo(x(0), yb);
                    area.close();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(at(fillColors, s, Color.GRAY));
                    paint.setAlpha(60);
                    c.drawPath(area, paint);
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(at(lineColors, s, Color.BLACK));
                // The width is used as given, while MPAndroidChart's line data set limits a line
                // width to 10 dp.
                paint.setStrokeWidth((s < lineWidths.length ? lineWidths[s] : 1) * dp);
                c.drawPath(line, paint);
            }
            if (selected >= 0) {
                paint.setColor(Color.DKGRAY);
                paint.setStrokeWidth(dp);
                c.drawLine(x(selected), top(), x(selected), yb, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            // Text sizes here are used as given, while MPAndroidChart clamps the text size of
            // axes, legend and description to 6..24 dp.
            paint.setTextSize(ySize * dp);
            paint.setTextAlign(Paint.Align.RIGHT);
            // Only the exact data maximum and minimum are written, always in black, while
            // MPAndroidChart spreads several labels over an axis range padded by 10% above and
            // below the data.
            c.drawText(BA.NumberToString(max), left() - 4 * dp, top() + ySize * dp, paint);
            c.drawText(BA.NumberToString(min), left() - 4 * dp, yb, paint);
            paint.setColor(xColor);
            // The x labels always sit under the plot, while MPAndroidChart places its x axis
            // labels at the top unless the position is changed.
            paint.setTextSize(xSize * dp);
            int step = Math.max(1, (int) Math.ceil(xLabels.length * 60 * dp / Math.max(1, right() - left())));
            for (int i = 0; i <= lastX && i < xLabels.length; i += step) {
                c.save();
                c.rotate(xAngle, x(i), yb + xSize * dp * 1.5f);
                paint.setTextAlign(xAngle == 0 ? Paint.Align.CENTER : Paint.Align.RIGHT);
                c.drawText(xLabels[i], x(i), yb + xSize * dp * 1.5f, paint);
                c.restore();
            }
            paint.setTextSize(legendSize * dp);
            paint.setTextAlign(Paint.Align.LEFT);
            float lw = 0;
            for (int s = 0; s < count && s < legend.length; s++)
                lw += legendShape * dp + 4 * dp + paint.measureText(legend[s]) + 10 * dp;
            float lx = (getWidth() - lw) / 2, ly = getHeight() - 8 * dp;
            for (int s = 0; s < count && s < legend.length; s++) {
                paint.setColor(at(lineColors, s, Color.BLACK));
                c.drawCircle(lx + legendShape * dp / 2, ly - legendSize * dp / 3, legendShape * dp / 2, paint);
                lx += legendShape * dp + 4 * dp;
                paint.setColor(legendInLineColors ? at(lineColors, s, Color.BLACK) : legendColor);
                c.drawText(legend[s], lx, ly, paint);
                lx += paint.measureText(legend[s]) + 10 * dp;
            }
            if (!description.isEmpty()) {
                paint.setColor(descriptionColor);
                paint.setTextSize(descriptionSize * dp);
                paint.setTextAlign(Paint.Align.RIGHT);
                // The description is drawn at the top right of the plot, while MPAndroidChart's
                // default places it at the bottom right of the chart.
                c.drawText(description, right(), top() + descriptionSize * dp, paint);
            }
        }
    }
}
