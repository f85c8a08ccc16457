/*
 * Drives the routes screen. openRoutes selects a device row on the map screen, opens Маршрути from
 * the toolbar and waits until the device spinner shows a selection; tests then set dates and
 * sensors and press the route button. asked tells whether a give-charts-and-route request reached
 * the server, so tests can check both the request and refusals that must send none. sensors reads
 * a device's sensor count from the starter's client device list.
 */
package com.ua.sylavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The routes screen. */
public class RouteTest extends AppTest {
    /** Taps the device's row on the map screen, then Маршрути in the toolbar menu. */
    private routeact openRoutes(mapall m, long device) throws Exception {
        customlistview rows = m._deviceslistview;
        // Tapping the row whose value equals the device id selects it, so the routes screen opens
        // on that device.
        for (int i = 0; i < rows._getsize(); i++)
            if (rows._getvalue(i).equals(device))
                rows._getpanel(i).getObject().performClick();
        Menu menu = ((Toolbar) m._actoolbarlight1.getObject()).getMenu();
        MenuItem routes = null;
        for (int i = 0; i < menu.size(); i++)
            if ("Маршрути".contentEquals(menu.getItem(i).getTitle()))
                routes = menu.getItem(i);
        // If no item is titled Маршрути, routes stays null and this throws NullPointerException.
        menu.performIdentifierAction(routes.getItemId(), 0);
        // A non-empty spinner selection means the device list has been loaded into the screen.
        assertTrue(host.waitUntil(() -> front() instanceof routeact && routeact.mostCurrent != null
                && routeact.mostCurrent._spinnerdevices.getSelectedItem().length() > 0, 5000));
        return routeact.mostCurrent;
    }

    /** Picks a date through the picker a date label opens. */
    private void pickDate(TextView label, int year, int month0, int day) {
        // month0 counts from 0 as Calendar does, so 2020, 0, 1 is 1 January 2020.
        label.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month0, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump();
    }

    private static TextView text(anywheresoftware.b4a.objects.ViewWrapper<?> w) {
        return (TextView) w.getObject();
    }

    private boolean asked() {
        // Matches any such request sent during the test, earlier ones included.
        return server.received().stream().anyMatch(s -> s.startsWith("(give-charts-and-route"));
    }

    @Test
    public void routeOfTheSelectedDeviceIsDrawnListedAndMeasured() throws Exception {
        routeact r = openRoutes(signIn(), 101);
        assertEquals("101 Truck 1", r._spinnerdevices.getSelectedItem());
        // Truck 1 starts with two sensors; the refusal test adds three more to reach five.
        assertEquals(2, r._listviewsensors._getsize());
        assertEquals("00:00:00", text(r._labeltime).getText().toString());
        assertEquals("23:59:59", text(r._labeltimeto).getText().toString());
        // from yesterday, so that a track ending just after midnight is still inside the period
        Calendar y = Calendar.getInstance();
        y.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(text(r._labeldate), y.get(Calendar.YEAR), y.get(Calendar.MONTH), y.get(Calendar.DAY_OF_MONTH));
        r._buttonroute.getObject().performClick();
        assertTrue(host.waitUntil(() -> r._listviewroute.IsInitialized() && routeact._spline.IsInitialized()
                && routeact._spline.getPoints().getSize() > 0, 10000));
        assertEquals(6, r._listviewroute._getsize());
        assertEquals(6, routeact._spline.getPoints().getSize());
        // A distance with a non-zero first digit, then digits, dots or commas, ending in км:
        // 12.5км passes, 0км does not.
        assertTrue(text(r._labelrouteinforight).getText().toString().matches("[1-9][0-9.,]*км"));
        assertTrue(asked());
    }

    /** The screen turned off and on again keeps one spinner entry per device. */
    @Test
    public void resumeKeepsOneEntryPerDevice() throws Exception {
        routeact r = openRoutes(signIn(), 101);
        host.activities.get(host.activities.size() - 1).pause().resume();
        host.pump();
        // Five entries, one per device the server lists; resuming must not add them again.
        assertEquals(5, ((android.widget.Spinner) r._spinnerdevices.getObject()).getCount());
    }

    @Test
    public void moreThanFourSensorsAndAnEmptyPeriodAreRefused() throws Exception {
        mapall m = signIn();
        // the server names three more sensors of Truck 1 (a reports-list message adds them)
        server.push("(reports-list () nil nil nil ((101 ((analog \"S3\" 3) (analog \"S4\" 4) (analog \"S5\" 5)))))");
        // Two sensors plus the three pushed make five once the client has merged the message.
        assertTrue(host.waitUntil(() -> sensors(101) == 5, 5000));
        routeact r = openRoutes(m, 101);
        assertEquals(5, r._listviewsensors._getsize());
        // Clicking the first view of each sensor panel checks all five.
        for (int i = 0; i < 5; i++)
            ((View) r._listviewsensors._getpanel(i).GetView(0).getObject()).performClick();
        r._buttonroute.getObject().performClick();
        // The condition is never true, so this just waits out its 300 ms before the dialog is
        // read.
        host.waitUntil(() -> false, 300);
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(box.isShowing());
        assertEquals("Оберіть не більше 4 датчиків.", shadowOf(box).getMessage().toString());
        assertFalse(asked());
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ((View) r._listviewsensors._getpanel(4).GetView(0).getObject()).performClick();
        // A one-day period, 1 January 2020, for which the server has no route.
        pickDate(text(r._labeldate), 2020, 0, 1);
        pickDate(text(r._labeldateto), 2020, 0, 1);
        r._buttonroute.getObject().performClick();
        assertTrue(host.waitUntil(() -> "Немає маршруту за цей період".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(asked());
        assertTrue(r._buttonroute.getObject().isEnabled());
    }

    private static int sensors(long id) {
        try {
            tcpclient c = starter._client;
            // _findpositionid gives the device's index in _devicelist; checked exceptions are
            // rethrown unchecked so the method can be called inside a waitUntil lambda.
            return ((starter._device) c._devicelist.Get(c._findpositionid(id, c._devicelist))).Sensors.getSize();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
