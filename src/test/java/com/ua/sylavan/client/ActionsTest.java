/*
 * Drives the signed-in map screen against the test server: device-row buttons, toolbar menu items,
 * the password dialog and the back key. Each action is a real click followed by a pump of the
 * app's posted work. Results are read from the latest alert dialog, the commands the server
 * received, the started intents and the row views. Modal boxes are answered by posting the button
 * click before the action that opens them.
 */
package com.ua.sylavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** Row actions, the menu and the back key on the map screen. */
public class ActionsTest extends AppTest {
    /**
     * Child indexes inside a device row; glyph() returns the row's view at that index for each
     * action.
     */
    private static final int LOCK = 2, OUT = 3, COL = 4, USSD = 5, SHARE = 6;

    @Test
    public void rowActions() throws Exception {
        signIn();
        // expand: the sensor, driver and trailer lines come into the row; collapse hides them again
        tap(102, COL);
        assertEquals(String.valueOf((char) 0xe316), glyph(102, COL).getText().toString());
        assertTrue(shown(102).containsAll(List.of("Водій: Olena Koval", "Причіп: Trailer A")));
        tap(102, COL);
        assertEquals(String.valueOf((char) 0xe313), glyph(102, COL).getText().toString());
        assertFalse(shown(102).contains("Водій: Olena Koval"));

        // arm a connected device after "Так": set-Lock is sent and the row shows the locked icon
        answer(DialogInterface.BUTTON_POSITIVE);
        tap(101, LOCK);
        assertTrue(host.waitUntil(() -> glyph(101, LOCK).getText().charAt(0) == 0xe897, 8000));
        assertTrue(server.received().contains("(set-Lock 101 t)"));
        // an offline device is refused
        tap(201, LOCK);
        assertEquals("201 не на зв`язку", message());
        assertFalse(server.received().contains("(set-Lock 201 t)"));

        // output on ("Увімкнути") of an offline device: sent, with the note that it waits for the device
        answer(DialogInterface.BUTTON_POSITIVE);
        tap(201, OUT);
        assertTrue(host.waitUntil(() -> server.received().contains("(set-outs 201 1)"), 5000));
        assertEquals("Вивід буде перемкнуто коли пристрій буде online", message());

        // USSD: the typed request is sent and the answer is shown within the 2 s tick
        tap(101, USSD);
        // The latest dialog is the request input box that the USSD tap opened.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText("@+*111#");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.waitUntil(() -> message().contains("OK, balance 25.00 UAH"), 8000));
        assertTrue(server.received().contains("(send-ussd 101 \"@+*111#\")"));
        // The typed text reaches the server unchanged, but the shown answer begins without the
        // leading "@".
        assertTrue(message().startsWith("+*111#\nTruck 1"));

        // share: a chooser around a plain-text intent with the device text
        glyph(101, SHARE).performClick(); // not pumped: the host would take the chooser intent
        Intent chooser = started().getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Пристрій 101(Truck 1)"));
    }

    @Test
    public void menuOpensScreensAndExits() throws Exception {
        // Three stored messages, of which two are unread, so sign-in has to count _unreadmessages
        // as 2.
        ArrayList<starter._servermessage> stored = new ArrayList<>();
        for (boolean read : new boolean[] { false, true, false }) {
            starter._servermessage m = new starter._servermessage();
            m.Initialize();
            m.isRead = read;
            stored.add(m);
        }
        store()._put("Messages", stored);
        mapall m = signIn();
        assertEquals(2, mapall._unreadmessages);
        ShadowApplication sa = started();
        // Pairs of menu item id and the activity class that the item should start.
        String[][] items = { { "0", "routeact" }, { "1", "reportact" }, { "2", "aboutact" }, { "10", "notifyact" } };
        for (String[] it : items) {
            menu(m, Integer.parseInt(it[0]));
            // getNextStartedActivity removes the intent it returns, so each pass reads the
            // activity started by that pass's item.
            assertEquals(m.getPackageName() + "." + it[1], sa.getNextStartedActivity().getComponent().getClassName());
        }
        menu(m, 102); // password change: only for the admin role
        assertEquals("Зміна пароля дозволена тільки адміністраторам аккаунта", message());
        // This item closes the screen and also drops the server connection.
        menu(m, 3);
        assertTrue(m.isFinishing());
        assertFalse(starter._client._isconnected());
    }

    @Test
    public void adminChangesPassword() throws Exception {
        login("admin", "admin123");
        assertTrue(host.waitUntil(() -> front() instanceof mapall && rows() > 0, 15000));
        mapall m = (mapall) front();
        menu(m, 102);
        host.pump();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        View ok = d.getButton(DialogInterface.BUTTON_POSITIVE);
        // Text is set directly on the dialog fields; mismatched new passwords show the warning and
        // keep OK disabled, and a matching repeat enables it.
        m._dialogoldpass.getEditText().setText("admin123");
        m._dialognewpass.getEditText().setText("secret1");
        m._dialognewpass1.getEditText().setText("secret2");
        assertEquals("нові паролі не співпадають", m._dialogres.getText());
        assertFalse(ok.isEnabled());
        m._dialognewpass1.getEditText().setText("secret1");
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertTrue(host.waitUntil(() -> "Пароль змінено".equals(message()), 8000));
        assertTrue(server.received().contains("(change-pass \"admin123\" \"secret1\")"));
    }

    @Test
    public void backKeyAsksToCloseOrHide() throws Exception {
        mapall m = signIn();
        back(m, DialogInterface.BUTTON_NEUTRAL); // Відміна
        assertEquals("Згорнути або закрити?", message());
        assertFalse(m.isFinishing());
        assertTrue(starter._client._isconnected());
        back(m, DialogInterface.BUTTON_POSITIVE); // Закрити
        assertTrue(m.isFinishing());
        assertFalse(starter._client._isconnected());
    }

    /** Presses back; the click is posted behind the key, so it answers the box the key opens. */
    private void back(mapall m, int button) {
        // The key goes straight to onKeyDown, which is the path that opens the close-or-hide box.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer(button);
        // Idling the main looper runs the key handling and then the posted click, in the order
        // they were posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Answers the next modal box with that button (posted before the action that opens it). */
    private static void answer(int button) {
        BA.handler.post(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick());
    }

    private static ShadowApplication started() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static String message() {
        // String.valueOf turns a missing message into the text "null" instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static void menu(mapall m, int id) {
        ((Toolbar) m._actoolbarlight1.getObject()).getMenu().performIdentifierAction(id, 0);
    }

    /**
     * Clicks, then pumps so that the work the app posts runs before the next check.
     */
    private void tap(long id, int child) {
        glyph(id, child).performClick();
        host.pump();
    }

    /**
     * Rows are found by value with equals on a boxed Long, so only rows whose value is stored as a
     * Long can match; a missing row raises AssertionError.
     */
    private static ViewGroup row(long id) {
        try {
            customlistview l = mapall.mostCurrent._deviceslistview;
            for (int i = 0; i < l._getsize(); i++)
                if (l._getvalue(i).equals(id))
                    return (ViewGroup) l._getpanel(i).getObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        throw new AssertionError("no row " + id);
    }

    private static TextView glyph(long id, int child) {
        return (TextView) row(id).getChildAt(child);
    }

    /** Texts of the row's lines that lie within its height. */
    private static List<String> shown(long id) {
        ViewGroup r = row(id);
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) {
            View v = r.getChildAt(i);
            BALayout.LayoutParams lp = (BALayout.LayoutParams) v.getLayoutParams();
            if (v instanceof TextView && lp.top + lp.height <= r.getLayoutParams().height)
                texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }
}
