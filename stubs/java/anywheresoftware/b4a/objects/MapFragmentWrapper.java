// Plain stand-in for Google Maps: a map view that keeps markers, polylines, polygons and the camera
// and draws them as plain shapes on a plain background (no tiles, no network).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import com.google.android.gms.maps.model.LatLng;

public class MapFragmentWrapper extends ViewWrapper<View> {
    public MapFragmentWrapper() {}

    @Override
    protected View newView(Context c) {
        return new MapView(c);
    }

    /** Events: ready (once laid out), click(LatLng) on the map, markerclick(Marker) on a marker. */
    @Override
    protected void addEvents() {
        MapView v = (MapView) getObject();
        v.ba = ba;
        v.eventName = eventName;
    }

    public GoogleMapWrapper GetMap() {
        MapView v = (MapView) getObject();
        return (GoogleMapWrapper) AbsObjectWrapper.ConvertToWrapper(new GoogleMapWrapper(), v != null && v.ready ? v : null);
    }

    /**
     * Fixed to true, unlike the real check, which reports false on devices without usable Google
     * Play services.
     */
    public boolean IsGooglePlayServicesAvailable(BA ba) {
        return true;
    }

    /** Native camera position. */
    public static final class Camera {
        /**
         * Only target and zoom are kept, while a Google Maps camera position also has bearing and
         * tilt, so this map is never rotated or tilted.
         */
        public final LatLng target;
        public final float zoom;

        Camera(LatLng target, float zoom) {
            this.target = target;
            this.zoom = zoom;
        }
    }

    /** Native marker; a MarkerOptions keeps one (not on a map) as its template. */
    public static final class Marker implements Cloneable {
        /**
         * Google Maps markers can also be draggable, flat or given a z-index; markers here have
         * none of these, so they cannot be dragged and always draw in the order they were added.
         */
        public LatLng position = new LatLng(0, 0);
        public String title = "", snippet = "";
        public Bitmap icon; // null = the default pin
        public float anchorU = 0.5f, anchorV = 1f, infoAnchorU = 0.5f, infoAnchorV = 0f;
        public float rotation, alpha = 1f;
        public boolean visible = true;
        private MapView map;

        private Marker copy() {
            try {
                return (Marker) clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        }

        private void changed() {
            if (map != null)
                map.invalidate();
        }
    }

    /** Native polygon; a PolygonOptions keeps one (not on a map) as its template. */
    public static final class Polygon implements Cloneable {
        /**
         * Google Maps polygons can have holes and geodesic edges; these have neither, and their
         * edges are straight lines in this map's linear projection.
         */
        public ArrayList<Object> points = new ArrayList<Object>();
        public int fillColor, strokeColor = Color.BLACK;
        public float strokeWidth = 10;
        public boolean visible = true;

        private Polygon copy() {
            try {
                Polygon p = (Polygon) clone();
                p.points = new ArrayList<Object>(points);
                return p;
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static final class Polyline {
        java.util.List<Object> points = new ArrayList<Object>();
        int color = Color.BLACK;
        float width = 10, zIndex;
        boolean visible = true;
        MapView map;
    }

    /**
     * The native map (object of GoogleMapWrapper, first argument of GoogleMapsExtras). Projection:
     * linear around the camera target, 256dp per 360 degrees at zoom 0, doubling with each level.
     */
    public static final class MapView extends View {
        private BA ba;
        private String eventName = "";
        private boolean ready;
        private final ArrayList<Marker> markers = new ArrayList<Marker>();
        private final ArrayList<Polyline> polylines = new ArrayList<Polyline>();
        private final ArrayList<Polygon> polygons = new ArrayList<Polygon>();
        private Camera camera = new Camera(new LatLng(0, 0), 2);
        private int mapType = GoogleMapWrapper.MAP_TYPE_NORMAL;
        private Function<Object, View> infoAdapter;
        private Consumer<Object> infoClickListener;
        private Marker infoMarker;
        private View infoView;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private float downX, downY;

        MapView(Context c) {
            super(c);
            density = c.getResources().getDisplayMetrics().density;
        }

        public Marker addMarker(Marker options) {
            Marker m = options.copy();
            m.map = this;
            markers.add(m);
            invalidate();
            return m;
        }

        public Polygon addPolygon(Polygon options) {
            Polygon p = options.copy();
            polygons.add(p);
            invalidate();
            return p;
        }

        /** Centres the camera on the bounds (LatLng[] {southwest, northeast}) and zooms to fit them. */
        public void animateToBounds(LatLng[] b, int padding) {
            // The fit uses the linear projection and moves without animation. For example, a 512
            // px square view with no padding, density 1 and bounds one degree across gives s = 512
            // px per degree and zoom = log2(512 × 360 / 256) ≈ 9.5. Google Maps fits latitude in
            // Mercator, so at high latitudes its zoom comes out lower.
            double s = Math.min(Math.max(1, getWidth() - 2 * padding) / (b[1].longitude - b[0].longitude),
                    Math.max(1, getHeight() - 2 * padding) / (b[1].latitude - b[0].latitude));
            float zoom = (float) Math.max(1, Math.min(21, Math.log(s * 360 / (256 * density)) / Math.log(2)));
            moveCamera(new Camera(new LatLng((b[0].latitude + b[1].latitude) / 2, (b[0].longitude + b[1].longitude) / 2), zoom));
        }

        /** adapter: marker -> contents view or null (default contents). */
        public void setInfoWindowAdapter(Function<Object, View> adapter) {
            infoAdapter = adapter;
        }

        public void setOnInfoWindowClickListener(Consumer<Object> listener) {
            infoClickListener = listener;
        }

        /** The markers and polygons on the map now, as drawn. */
        public java.util.List<Marker> getMarkers() {
            return java.util.Collections.unmodifiableList(markers);
        }

        public java.util.List<Polygon> getPolygons() {
            return java.util.Collections.unmodifiableList(polygons);
        }

        /** The contents view of the info window shown now, or null. */
        public View getInfoWindow() {
            return infoView;
        }

        private void moveCamera(Camera c) {
            camera = c;
            invalidate();
        }

        private void clear() {
            markers.clear();
            polylines.clear();
            polygons.clear();
            hideInfo();
        }

        private void showInfo(Marker m) {
            View v = infoAdapter == null ? null : infoAdapter.apply(m);
            if (v == null) {
                if (m.title.isEmpty()) {
                    hideInfo();
                    return;
                }
                TextView t = new TextView(getContext());
                t.setTextColor(Color.BLACK);
                t.setText(m.snippet.isEmpty() ? m.title : m.title + "\n" + m.snippet);
                v = t;
            }
            if (v.getLayoutParams() == null)
                v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int any = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            v.measure(any, any);
            int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
            v.layout(0, 0, w, h);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    w = Math.max(w, g.getChildAt(i).getRight());
                    h = Math.max(h, g.getChildAt(i).getBottom());
                }
                v.layout(0, 0, w, h);
            }
            infoMarker = m;
            infoView = v;
            invalidate();
        }

        private void hideInfo() {
            infoMarker = null;
            infoView = null;
            invalidate();
        }

        private double scale() {
            return 256 * density * Math.pow(2, camera.zoom) / 360;
        }

        /**
         * Latitude maps linearly here, unlike the Mercator projection of Google Maps, so
         * north-south distances are not stretched toward the poles. At zoom 0 on a density-1
         * screen, 10 degrees of latitude is always about 7 px (10 × 256 / 360), wherever it lies.
         */
        private PointF toScreen(LatLng p) {
            double s = scale();
            return new PointF((float) (getWidth() / 2.0 + (p.longitude - camera.target.longitude) * s),
                    (float) (getHeight() / 2.0 - (p.latitude - camera.target.latitude) * s));
        }

        private LatLng toLatLng(float x, float y) {
            double s = scale();
            return new LatLng(camera.target.latitude - (y - getHeight() / 2.0) / s,
                    camera.target.longitude + (x - getWidth() / 2.0) / s);
        }

        private RectF markerRect(Marker m) {
            PointF p = toScreen(m.position);
            float w = m.icon != null ? m.icon.getWidth() : 20 * density;
            float h = m.icon != null ? m.icon.getHeight() : 30 * density;
            float l = p.x - m.anchorU * w, t = p.y - m.anchorV * h;
            return new RectF(l, t, l + w, t + h);
        }

        private RectF infoRect() {
            RectF r = markerRect(infoMarker);
            float pad = 6 * density;
            float w = infoView.getWidth() + 2 * pad, h = infoView.getHeight() + 2 * pad;
            float x = Math.max(0, Math.min(getWidth() - w, r.left + infoMarker.infoAnchorU * r.width() - w / 2));
            float y = r.top + infoMarker.infoAnchorV * r.height() - h - 4 * density;
            return new RectF(x, y, x + w, y + h);
        }

        private Object raise(String event, Object... args) {
            return eventName.isEmpty() ? null : ba.raiseEvent(this, eventName + event, args);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (ready || w == 0 || h == 0)
                return;
            ready = true;
            BA.handler.post(() -> raise("_ready"));
        }

        /**
         * Only taps are handled: unlike a Google map, dragging and pinching do nothing, so the
         * camera moves only through MoveCamera, AnimateCamera or animateToBounds.
         */
        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                downX = e.getX();
                downY = e.getY();
            } else if (e.getAction() == MotionEvent.ACTION_UP
                    && Math.hypot(e.getX() - downX, e.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                tap(e.getX(), e.getY());
            }
            return true;
        }

        private void tap(float x, float y) {
            if (infoMarker != null && infoRect().contains(x, y)) {
                if (infoClickListener != null)
                    infoClickListener.accept(infoMarker);
                return;
            }
            float slop = 6 * density;
            for (int i = markers.size() - 1; i >= 0; i--) {
                Marker m = markers.get(i);
                RectF r = markerRect(m);
                r.inset(-slop, -slop);
                if (m.visible && r.contains(x, y)) {
                    // By default Google Maps also centres the camera on a clicked marker; here an
                    // unhandled click only opens the info window.
                    if (!Boolean.TRUE.equals(raise("_markerclick", m)))
                        showInfo(m);
                    return;
                }
            }
            hideInfo();
            raise("_click", toLatLng(x, y));
        }

        @Override
        protected void onDraw(Canvas c) {
            // Every map type other than normal, hybrid included, gets the same dark fill, and no
            // imagery or roads are drawn.
            c.drawColor(mapType == GoogleMapWrapper.MAP_TYPE_NORMAL ? 0xFFEDE8DC : 0xFF3A4A38);
            for (Polygon p : polygons) {
                if (!p.visible || p.points.isEmpty())
                    continue;
                Path path = path(p.points);
                path.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(p.fillColor);
                c.drawPath(path, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(p.strokeColor);
                paint.setStrokeWidth(p.strokeWidth);
                c.drawPath(path, paint);
            }
            ArrayList<Polyline> lines = new ArrayList<Polyline>(polylines);
            // Only polylines honour zIndex. Polygons always draw beneath them and markers above,
            // in the order they were added, whereas Google Maps orders polygons and polylines
            // together by zIndex.
            lines.sort((a, b) -> Float.compare(a.zIndex, b.zIndex));
            for (Polyline l : lines) {
                if (!l.visible || l.points.size() < 2)
                    continue;
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(l.color);
                paint.setStrokeWidth(l.width);
                c.drawPath(path(l.points), paint);
            }
            for (Marker m : markers) {
                if (m.visible)
                    drawMarker(c, m);
            }
            if (infoMarker != null) {
                RectF r = infoRect();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                c.drawRoundRect(r, 4 * density, 4 * density, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density);
                paint.setColor(Color.GRAY);
                c.drawRoundRect(r, 4 * density, 4 * density, paint);
                c.save();
                c.translate(r.left + 6 * density, r.top + 6 * density);
                infoView.draw(c);
                c.restore();
            }
        }

        private Path path(java.util.List<Object> points) {
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                PointF p = toScreen((LatLng) points.get(i));
                if (i == 0)
                    path.moveTo(p.x, p.y);
                else
                    path.lineTo(p.x, p.y);
            }
            return path;
        }

        private void drawMarker(Canvas c, Marker m) {
            RectF r = markerRect(m);
            c.save();
            c.rotate(m.rotation, r.left + m.anchorU * r.width(), r.top + m.anchorV * r.height());
            int alpha = Math.round(m.alpha * 255);
            if (m.icon != null) {
                paint.setAlpha(alpha);
                c.drawBitmap(m.icon, null, r, paint);
            } else {
                float cx = r.centerX(), cy = r.top + r.width() / 2, rad = r.width() / 2;
                Path pin = new Path();
                pin.addCircle(cx, cy, rad, Path.Direction.CW);
                pin.moveTo(cx - rad * 0.7f, cy + rad * 0.7f);
                pin.lineTo(cx + rad * 0.7f, cy + rad * 0.7f);
                pin.lineTo(cx, r.bottom);
                pin.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFFE53935);
                paint.setAlpha(alpha);
                c.drawPath(pin, paint);
                paint.setColor(0xFF7F0000);
                paint.setAlpha(alpha);
                c.drawCircle(cx, cy, rad / 3, paint);
            }
            paint.setAlpha(255);
            c.restore();
        }
    }

    public static class CameraPositionWrapper extends AbsObjectWrapper<Object> {
        public CameraPositionWrapper() {}

        public float getZoom() {
            return ((Camera) getObject()).zoom;
        }

        public void Initialize(double lat, double lon, float zoom) {
            setObject(new Camera(new LatLng(lat, lon), zoom));
        }
    }

    public static class GoogleMapWrapper extends AbsObjectWrapper<Object> {
        public static int MAP_TYPE_HYBRID = 4;
        public static int MAP_TYPE_NORMAL = 1;

        public GoogleMapWrapper() {}

        private MapView map() {
            return (MapView) getObject();
        }

        public MarkerWrapper AddMarker(double lat, double lon, String title) {
            Marker o = new Marker();
            o.position = new LatLng(lat, lon);
            o.title = title;
            return (MarkerWrapper) AbsObjectWrapper.ConvertToWrapper(new MarkerWrapper(), map().addMarker(o));
        }

        public PolylineWrapper AddPolyline() {
            Polyline p = new Polyline();
            p.map = map();
            p.map.polylines.add(p);
            return (PolylineWrapper) AbsObjectWrapper.ConvertToWrapper(new PolylineWrapper(), p);
        }

        /** Moves at once: the plain map does not animate. */
        public void AnimateCamera(Object camera) {
            map().moveCamera((Camera) camera);
        }

        public void Clear() {
            map().clear();
        }

        public CameraPositionWrapper getCameraPosition() {
            return (CameraPositionWrapper) AbsObjectWrapper.ConvertToWrapper(new CameraPositionWrapper(), map().camera);
        }

        public int getMapType() {
            return map().mapType;
        }

        public void MoveCamera(Object camera) {
            map().moveCamera((Camera) camera);
        }

        public void setMapType(int type) {
            map().mapType = type;
            map().invalidate();
        }

        /** The plain map has no location layer. */
        public void setMyLocationEnabled(boolean enabled) {
        }
    }

    public static class LatLngWrapper extends AbsObjectWrapper<LatLng> {
        public LatLngWrapper() {}

        public double getLatitude() {
            return getObject().latitude;
        }

        public double getLongitude() {
            return getObject().longitude;
        }

        public void Initialize(double lat, double lon) {
            setObject(new LatLng(lat, lon));
        }
    }

    public static class MarkerWrapper extends AbsObjectWrapper<Object> {
        public MarkerWrapper() {}

        private Marker m() {
            return (Marker) getObject();
        }

        public String getSnippet() {
            return m().snippet;
        }

        public String getTitle() {
            return m().title;
        }

        public void Remove() {
            Marker m = m();
            if (m.map != null && m.map.markers.remove(m) && m.map.infoMarker == m)
                m.map.hideInfo();
            m.changed();
        }

        public void setInfoWindowShown(boolean shown) {
            Marker m = m();
            if (m.map == null || !m.map.markers.contains(m))
                return;
            if (shown)
                m.map.showInfo(m);
            else if (m.map.infoMarker == m)
                m.map.hideInfo();
        }

        public void setPosition(LatLngWrapper p) {
            m().position = p.getObject();
            m().changed();
        }

        public void setSnippet(String s) {
            m().snippet = s;
        }

        public void setTitle(String s) {
            m().title = s;
        }

        public void setVisible(boolean visible) {
            Marker m = m();
            m.visible = visible;
            if (!visible && m.map != null && m.map.infoMarker == m)
                m.map.hideInfo();
            m.changed();
        }
    }

    public static class PolylineWrapper extends AbsObjectWrapper<Object> {
        public PolylineWrapper() {}

        private Polyline p() {
            return (Polyline) getObject();
        }

        public List getPoints() {
            return (List) AbsObjectWrapper.ConvertToWrapper(new List(), p().points);
        }

        public void setColor(int color) {
            p().color = color;
            p().map.invalidate();
        }

        @SuppressWarnings("unchecked")
        public void setPoints(List points) {
            p().points = new ArrayList<Object>(points.getObject());
            p().map.invalidate();
        }

        public void setVisible(boolean visible) {
            p().visible = visible;
            p().map.invalidate();
        }

        public void setWidth(float width) {
            p().width = width;
            p().map.invalidate();
        }

        public void setZIndex(float z) {
            p().zIndex = z;
            p().map.invalidate();
        }
    }
}
