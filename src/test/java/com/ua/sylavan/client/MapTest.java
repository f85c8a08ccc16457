package com.ua.sylavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.objects.MapFragmentWrapper.Camera;
import anywheresoftware.b4a.objects.MapFragmentWrapper.MapView;
import anywheresoftware.b4a.objects.MapFragmentWrapper.Marker;
import anywheresoftware.b4a.objects.MapFragmentWrapper.Polygon;
import com.google.android.gms.maps.model.LatLng;

/** The map screen: devices, pushed updates, selection, search, map type and a server message. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest extends AppTest {
    /**
     * The selected row's background colour and the speed glyph's span colour, compared as ARGB
     * ints.
     */
    private static final int SELECTED = -1904385, GREEN = -16281080;

    /** Markers by state, grouped rows with the header, zones, the camera fitting all, the toolbar. */
    @Test
    public void devicesAreShownOnTheMapAndInTheList() throws Exception {
        mapall m = signIn();
        MapView map = map(m);
        // The zones arrive after the devices, so the test waits for both polygons first.
        assertTrue(host.waitUntil(() -> map.getPolygons().size() == 2, 5000));
        Toolbar bar = (Toolbar) m._actoolbarlight1.getObject();
        assertEquals("Трекер Демо", bar.getTitle().toString());
        assertEquals("Перегляд пристроїв", bar.getSubtitle().toString());
        assertEquals("hamburger.png", icon(((BitmapDrawable) bar.getNavigationIcon()).getBitmap()));
        // Titles in menu order, read from the toolbar's own menu.
        assertEquals(Arrays.asList("Маршрути", "Звіти", "О нас", "Користувач", "Вийти", "message", ""), menuTitles(bar));

        // The user name followed by the device count.
        assertEquals("demo (5шт)", m._labellefttop.getText());
        ArrayList<Object> values = new ArrayList<>();
        for (int i = 0; i < rows(); i++)
            values.add(m._deviceslistview._getvalue(i));
        // -1 marks a group header row and the other values are device ids: Kyiv with 101 and 102,
        // Lviv with 201 and 202, and a group with an empty header holding 301.
        assertEquals(Arrays.asList(-1, 101L, 102L, -1, 201L, 202L, -1, 301L), values);
        assertEquals("Kyiv", text(m, 0, 0));
        assertEquals("Lviv", text(m, 3, 0));
        assertEquals("", text(m, 6, 0));
        assertEquals("101 Truck 1", text(m, 1, 0));
        // Child view 1 of a device row holds the state; for 202 it ends with the offline mark.
        assertTrue(text(m, 4, 1).endsWith("Стоп  offline"));

        assertEquals(5, map.getMarkers().size());
        // Expected icon for each device in _devicelist order, which is not the list's row order.
        String[] icons = { "arrow_run1", "arrow_stop_locked", "arrow1", "arrow_run1", "arrow_run1" };
        for (int i = 0; i < 5; i++) {
            starter._device d = (starter._device) starter._client._devicelist.Get(i);
            Marker k = marker(d.id);
            assertTrue(map.getMarkers().contains(k) && k.visible);
            assertEquals(new LatLng(d.Lat, d.Lon), k.position);
            assertEquals(icons[i] + ".png", icon(k.icon));
            PointF p = screen(map, k.position);
            // Every marker lying inside the view shows that the camera was fitted to all devices.
            assertTrue(d.id + " off screen", p.x >= 0 && p.x <= map.getWidth() && p.y >= 0 && p.y <= map.getHeight());
        }
        // The first polygon is the depot zone, a rectangle given corner by corner.
        Polygon depot = map.getPolygons().get(0);
        assertEquals(Arrays.asList(new LatLng(50.448, 30.517), new LatLng(50.448, 30.525), new LatLng(50.452, 30.525),
                new LatLng(50.452, 30.517)), depot.points);
        assertTrue(depot.visible && depot.fillColor != 0);
    }

    /** A pushed position and lock state reach the marker and the row at the next timer tick. */
    @Test
    public void pushedDataMovesTheMarkerAndUpdatesTheRow() throws Exception {
        mapall m = signIn();
        // gps-data2 carries a new position for 101, and lock-set turns the lock on for 202.
        server.push("(gps-data2 101 (5 4 3 2 1 2026) (0 50.450000 30.521000 0 0) 0)");
        server.push("(lock-set 202 t)");
        // The marker moves only at the app's next timer tick, hence the wait.
        assertTrue(host.waitUntil(() -> near(marker(101).position, 50.45, 30.521), 5000));
        assertEquals("arrow_stop1.png", icon(marker(101).icon));
        SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        // The row's second line becomes the report time followed by the state.
        assertEquals(f.format(new java.util.Date(1767323045000L)) + "  Стоп", text(m, 1, 1));
        assertTrue(host.waitUntil(() -> "arrow_run_locked.png".equals(icon(marker(202).icon)), 5000));
        // Child view 7 of 202's row (row 5) now starts with the guard label.
        assertTrue(text(m, 5, 7).startsWith("Охорона"));
    }

    /** A device updated while it has no row in the list gets one at the next tick. */
    @Test
    public void updatedDeviceWithoutRowGetsOne() throws Exception {
        mapall m = signIn();
        // the zones' full list rebuild waits for the map in 100 ms steps
        assertTrue(host.waitUntil(() -> starter._mapready, 5000));
        // Another 500 ms of looper time after the map is ready lets that rebuild finish, so it
        // cannot refill the list that is cleared next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        m._deviceslistview._clear();
        server.push("(gps-data2 101 (5 4 3 2 1 2026) (0 50.450000 30.521000 0 0) 0)");
        server.push("(lock-set 202 t)");
        // Only the two updated devices get rows again, 101 first, as its update was pushed first.
        assertTrue(host.waitUntil(() -> rows() == 2, 5000));
        assertEquals(Arrays.asList(101L, 202L), Arrays.asList(m._deviceslistview._getvalue(0), m._deviceslistview._getvalue(1)));
    }

    /** Row click, info window, bottom label, zone toast, marker click and info-window click. */
    @Test
    @Config(qualifiers = "land")
    public void selectingADeviceCentresAndShowsIt() throws Exception {
        mapall m = signIn();
        MapView map = map(m);
        assertTrue(host.waitUntil(() -> map.getPolygons().size() == 2, 5000));
        // Clicking the toolbar's ImageButtons, its navigation button, opens the side menu _sm.
        for (View v : children((ViewGroup) m._actoolbarlight1.getObject()))
            if (v instanceof ImageButton)
                v.performClick();
        host.pump();
        assertTrue(m._sm.getVisible());
        // Row 1 is device 101; selecting it closes the side menu and moves the camera to zoom 15.
        row(m, 1).performClick();
        host.pump();
        assertFalse(m._sm.getVisible());
        assertTrue(near(camera().target, 50.4545, 30.5305));
        assertEquals(15f, camera().zoom, 0);
        assertEquals(SELECTED, color(row(m, 1)));
        // Row 2 keeps the white background of a row that is not selected.
        assertEquals(0xFFFFFFFF, color(row(m, 2)));
        ArrayList<TextView> info = labels(map.getInfoWindow());
        assertEquals("101", info.get(0).getText().toString());
        assertEquals("Truck 1", info.get(1).getText().toString());
        assertTrue(info.get(2).getText().toString().endsWith("60 l"));
        // The glyph in the info window's fourth label is green, and that label ends with the speed
        // rounded to 35.
        assertEquals(GREEN, colorOf(info.get(3).getText(), "\ue0da"));
        assertTrue(info.get(3).getText().toString().endsWith("35км/год"));
        starter._device d = (starter._device) starter._client._devicelist.Get(0);
        String bot = m._labelbot.getText();
        // The bottom label starts with the device's LastTime (in seconds, hence * 1000) and ends
        // with the glyph and the unrounded speed.
        assertTrue(bot, bot.startsWith(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(d.LastTime * 1000))));
        assertTrue(bot, bot.endsWith("\ue0da 34.99км/год"));
        assertEquals(GREEN, colorOf(m._labelbot.getObject().getText(), "\ue0da"));

        row(m, 4).performClick();
        host.pump();
        // Row 4 is device 201, which stands in zone Field, so the bottom label names the zone.
        assertTrue(m._labelbot.getText(), m._labelbot.getText().endsWith("Стоп, Field"));
        PointF p = screen(map, marker(201).position);
        // A tap 60 dp left of 201's marker and 10 dp below it lands inside the zone and shows its
        // toast.
        tap(map, p.x - 60 * density(), p.y + 10 * density());
        assertEquals("Зона Field ", ShadowToast.getTextOfLatestToast());

        ScrollView list = m._deviceslistview._sv.getObject();
        row(m, 7).performClick();
        host.pump();
        // After row 7 (device 301) is selected, the list has not scrolled to it.
        assertFalse(shown(list, row(m, 7)));
        // The selected marker sits at the map centre, so a tap there clicks it and scrolls the
        // list to its row.
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
        host.pump();
        assertTrue(shown(list, row(m, 7)));
        assertEquals(SELECTED, color(row(m, 7)));
        assertEquals("301", labels(map.getInfoWindow()).get(0).getText().toString());
        list.scrollTo(0, 0);
        // A tap 12 dp above the centre hits the info window; that opens the side menu and brings
        // the row back into view.
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f - 12 * density());
        host.pump();
        assertTrue(m._sm.getVisible());
        assertTrue(shown(list, row(m, 7)));
    }

    /** Typing shows matching ids and names; a suggestion or an exact name selects the device. */
    @Test
    public void searchSelectsTheDevice() throws Exception {
        mapall m = signIn();
        MenuItem item = m._si.getObject();
        SearchView sv = (SearchView) m._sv.getObject();
        // The search view lives in the collapsible action view of _si.
        item.expandActionView();
        sv.setQuery("20", false);
        host.pump();
        customlistview suggestions = m._sv2._lv;
        // The suggestion list is attached directly to the activity's root view.
        assertEquals(m._activity.getObject(), suggestions._asview().getObject().getParent());
        // "20" matches the ids 201 and 202.
        assertEquals(2, suggestions._getsize());
        assertEquals("201", labels(suggestions._getpanel(0).getObject()).get(0).getText().toString());
        assertEquals("202", labels(suggestions._getpanel(1).getObject()).get(0).getText().toString());
        suggestions._getpanel(1).getObject().performClick();
        host.pump();
        assertEquals(202, starter._selecteddevice);
        assertEquals(SELECTED, color(row(m, 5)));
        assertTrue(near(camera().target, 49.85, 24.032));
        // After a choice the suggestions are detached and the search view collapses.
        assertNull(suggestions._asview().getObject().getParent());
        assertFalse(item.isActionViewExpanded());

        item.expandActionView();
        // Submitting "Van" leaves 202 selected because no device is named exactly that, while "Van
        // 2" names 102.
        sv.setQuery("Van", true);
        host.pump();
        assertEquals(202, starter._selecteddevice);
        sv.setQuery("Van 2", true);
        host.pump();
        assertEquals(102, starter._selecteddevice);
        assertEquals(SELECTED, color(row(m, 2)));
    }

    /** The map-type button toggles hybrid and normal, with its icon, and stores the choice. */
    @Test
    public void mapTypeButtonTogglesAndStores() throws Exception {
        mapall m = signIn();
        // The map initialises asynchronously, so the test waits before reading the map type.
        assertTrue(host.waitUntil(() -> mapall._googlemap1.IsInitialized(), 5000));
        View button = m._panelmaptype.getObject();
        // The button shows the type a click switches to: sat.png while the map is normal.
        assertEquals("sat.png", icon(((BitmapDrawable) button.getBackground()).getBitmap()));
        button.performClick();
        host.pump();
        // In Google Maps 4 is the hybrid type and 1 the normal type; each click also saves the
        // choice in the stored settings.
        assertEquals(4, mapall._googlemap1.getMapType());
        assertEquals("map.png", icon(((BitmapDrawable) button.getBackground()).getBitmap()));
        assertEquals(4, ((starter._clientsettings) store()._get("Settings")).mapType);
        button.performClick();
        host.pump();
        assertEquals(1, mapall._googlemap1.getMapType());
        assertEquals("sat.png", icon(((BitmapDrawable) button.getBackground()).getBitmap()));
        assertEquals(1, ((starter._clientsettings) store()._get("Settings")).mapType);
    }

    /** A server message is shown when the map screen comes back to the front. */
    @Test
    public void serverMessageShowsWhenTheMapResumes() throws Exception {
        mapall m = signIn();
        server.push("(message \"Planned maintenance tonight\")");
        // The message is held in starter._messageserv, and no dialog appears while the map stays
        // in front.
        assertTrue(host.waitUntil(() -> starter._messageserv.length() > 0, 5000));
        assertEquals("", message());
        ((Toolbar) m._actoolbarlight1.getObject()).getMenu().performIdentifierAction(2, 0);
        assertTrue(host.waitUntil(() -> front() instanceof aboutact, 5000));
        front().onBackPressed();
        assertTrue(host.waitUntil(() -> front() == m && message().equals("Planned maintenance tonight"), 5000));
    }

    private static MapView map(mapall m) {
        return (MapView) m._mapfragment1.getObject();
    }

    private static Marker marker(long id) {
        // _markersmap maps a device id to a _supermarker that wraps the map marker.
        return (Marker) ((starter._supermarker) mapall._markersmap.Get(id)).marker.getObject();
    }

    private static boolean near(LatLng p, double lat, double lon) {
        // Equal to within 1e-5 degrees on each axis.
        return Math.abs(p.latitude - lat) < 1e-5 && Math.abs(p.longitude - lon) < 1e-5;
    }

    /** The text of the message box in front, or "". */
    private static String message() {
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog that is still showing counts; a dismissed dialog reads as "".
        TextView t = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return t == null ? "" : t.getText().toString();
    }

    private static Camera camera() {
        return (Camera) mapall._googlemap1.getCameraPosition().getObject();
    }

    private static float density() {
        return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
    }

    /** Where the map draws a point (its projection: 256dp per 360 degrees at zoom 0). */
    private static PointF screen(MapView map, LatLng p) {
        Camera c = camera();
        // Pixels per degree at the camera's zoom. At density 1 and zoom 15 that is 256 × 32768 /
        // 360 ≈ 23302, so 0.001° is about 23 px. The same scale serves both axes, and y is flipped
        // so north is up.
        double s = 256 * density() * Math.pow(2, c.zoom) / 360;
        return new PointF((float) (map.getWidth() / 2.0 + (p.longitude - c.target.longitude) * s),
                (float) (map.getHeight() / 2.0 - (p.latitude - c.target.latitude) * s));
    }

    private void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart and sent to the view, count as a click;
        // pump() then applies what it started.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.pump();
    }

    /** The asset whose colour the bitmap shows at its centre (each placeholder is one solid shape). */
    private static String icon(Bitmap b) {
        // Candidates are checked in this order and the first asset with the same centre pixel
        // wins; null means none matched.
        for (String name : new String[] { "arrow1", "arrow_locked", "arrow_run1", "arrow_run_locked", "arrow_stop1",
                "arrow_stop_locked", "map", "sat", "hamburger" }) {
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name + ".png")) {
                Bitmap a = BitmapFactory.decodeStream(in);
                if (a.getPixel(a.getWidth() / 2, a.getHeight() / 2) == b.getPixel(b.getWidth() / 2, b.getHeight() / 2))
                    return name + ".png";
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    private static View row(mapall m, int i) throws Exception {
        return m._deviceslistview._getpanel(i).getObject();
    }

    private static String text(mapall m, int row, int view) throws Exception {
        // view is the child index within the row panel; a child that is not a TextView throws
        // ClassCastException.
        return ((TextView) ((ViewGroup) row(m, row)).getChildAt(view)).getText().toString();
    }

    private static int color(View v) {
        // Works only on a plain ColorDrawable background, as the list rows have.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private static boolean shown(ScrollView list, View row) {
        // True only when the whole row lies inside the visible scroll window; a row that is partly
        // visible counts as not shown.
        return row.getTop() >= list.getScrollY() && row.getBottom() <= list.getScrollY() + list.getHeight();
    }

    private static int colorOf(CharSequence text, String part) {
        Spanned s = (Spanned) text;
        int at = text.toString().indexOf(part);
        // Returns the first foreground colour span that covers part's first character, or 0 when
        // none does.
        for (ForegroundColorSpan c : s.getSpans(at, at + 1, ForegroundColorSpan.class))
            return c.getForegroundColor();
        return 0;
    }

    private static ArrayList<View> children(ViewGroup g) {
        ArrayList<View> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++)
            out.add(g.getChildAt(i));
        return out;
    }

    private static ArrayList<TextView> labels(View v) {
        ArrayList<TextView> out = new ArrayList<>();
        // Only direct TextView children, in layout order; nested labels are not collected.
        for (View c : children((ViewGroup) v))
            if (c instanceof TextView)
                out.add((TextView) c);
        return out;
    }

    private static ArrayList<String> menuTitles(Toolbar bar) {
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; i < bar.getMenu().size(); i++)
            out.add(bar.getMenu().getItem(i).getTitle().toString());
        return out;
    }
}
