/*
 * Drives the reports screen under Robolectric: openReports signs in, taps Звіти in the map
 * screen's toolbar menu and waits until the report-type spinner has entries. Each test then works
 * the screen's widgets and checks two things: the request text the app writes, read back from
 * server.received(), and the HTML it shows. page reads the last HTML given to the web view, so
 * assertions see only the latest report.
 */
package com.ua.sylavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The reports screen. */
public class ReportTest extends AppTest {
    /** Signs in and taps Звіти in the map screen's toolbar menu; the reports screen with its lists filled. */
    private reportact openReports() throws Exception {
        mapall m = signIn();
        Menu menu = ((Toolbar) m._actoolbarlight1.getObject()).getMenu();
        // Every item titled Звіти is tapped; if none is, nothing opens and the wait below fails
        // after 10 seconds.
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).getTitle().toString().equals("Звіти"))
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
        // Waiting for spinner entries, not only for the activity, makes sure the report list has
        // arrived before a test selects from it.
        assertTrue(host.waitUntil(() -> front() instanceof reportact && reportact.mostCurrent != null
                && reportact.mostCurrent._spinnerreports.getObject().getCount() > 0, 10000));
        return reportact.mostCurrent;
    }

    private static CheckBox box(reportact r, int row) throws Exception {
        return (CheckBox) r._customlistviewdevices._getpanel(row).GetView(0).getObject();
    }

    @Test
    public void reportOfAGroupIsShownAsAPage() throws Exception {
        reportact r = openReports();
        Spinner types = r._spinnerreports.getObject();
        assertEquals("Пробіг", types.getItemAtPosition(0));
        // Position 1 picks the report keyed points.
        types.setSelection(1);
        host.pump();
        assertEquals("points", reportact._selectedreport);
        // rows: Kyiv, 101, 102, Lviv, 201, 202, "", 301
        assertEquals(8, r._customlistviewdevices._getsize());
        // Tapping the Kyiv group row checks its devices, rows 1 and 2, and leaves Lviv's row 4
        // unchecked.
        r._customlistviewdevices._getpanel(0).getObject().performClick();
        host.pump();
        assertTrue(box(r, 1).isChecked() && box(r, 2).isChecked() && !box(r, 4).isChecked());
        // Unchecking row 2 leaves only device 101, so the request below names (101) alone.
        box(r, 2).performClick();
        r._labeltime.getObject().performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 0 and minute 1 show as 00:01:00 and go into the request as 00 01 after the report
        // key.
        picker.updateTime(0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump();
        assertEquals("00:01:00", r._labeltime.getText());
        r._buttonroute.getObject().performClick();
        assertTrue(host.waitUntil(() -> page(r).length() > 0, 10000));
        String page = page(r);
        assertTrue(server.received().toString().contains("(give-report (101) (points) (00 01 "));
        assertTrue(page.contains("<h2>Точки треку</h2>") && page.contains("<h3>Truck 1 (Kyiv)</h3><table>"));
        assertFalse(page.contains("Van 2"));
    }

    /** Entries after a tab's table are printed once, as text; a reply without a cover is the no-data page. */
    @Test
    public void irregularRepliesArePaged() throws Exception {
        reportact r = openReports();
        String table = "(table (header (h \"A\")) (rows (row (cell \"x\"))))";
        // A cover naming device 101 and the period, then a points report titled T whose body holds
        // the same table twice.
        server.push("(reports ((cover (devices (device 101 \"Truck 1\" group \"Kyiv\")) (period from \"a\" to \"b\"))"
                + " (report points \"T\" (" + table + " " + table + "))))");
        assertTrue(host.waitUntil(() -> page(r).contains("<h2>T</h2>"), 10000));
        // split with limit -1 keeps a trailing empty piece, so pieces minus one counts every
        // <table>; two tables in the reply give one, because the second is printed as text.
        assertEquals(1, page(r).split("<table>", -1).length - 1);
        // The same report with no cover entry must give the no-data page.
        server.push("(reports ((report points \"T\")))");
        assertTrue(host.waitUntil(() -> page(r).contains("Нет данных"), 10000));
    }

    /** The screen turned off and on again keeps one spinner entry per report. */
    @Test
    public void resumeKeepsOneEntryPerReport() throws Exception {
        reportact r = openReports();
        int n = r._spinnerreports.getObject().getCount();
        // Pausing and resuming the newest activity controller runs the resume path again, which
        // must not append the reports a second time.
        host.activities.get(host.activities.size() - 1).pause().resume();
        host.pump();
        assertEquals(n, r._spinnerreports.getObject().getCount());
    }

    private static String page(reportact r) {
        // Before the web view exists the page counts as empty, so waitUntil keeps polling instead
        // of throwing.
        if (!r._webview1.IsInitialized())
            return "";
        ShadowWebView.LoadDataWithBaseURL d = shadowOf((WebView) r._webview1.getObject()).getLastLoadDataWithBaseURL();
        return d == null ? "" : d.data;
    }

    @Test
    public void noDeviceCheckedSendsNothing() throws Exception {
        reportact r = openReports();
        r._buttonroute.getObject().performClick();
        host.pump();
        assertEquals("Оберіть пристрій", ShadowToast.getTextOfLatestToast());
        // The button stays enabled after the refusal, so the user can check a device and try
        // again.
        assertTrue(r._buttonroute.getObject().isEnabled());
        Thread.sleep(300); // a request, had one been written, reaches the server by now
        assertFalse(server.received().toString().contains("give-report"));
    }
}
