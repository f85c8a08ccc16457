/*
 * Covers the message flow. Stored messages are listed newest first on notifyact and marked read.
 * Data pushes delivered to the firebasemessaging service are parsed, stored, counted as unread and
 * shown as notifications. Alarm lines from the server produce a message whose notification opens
 * the list. Pushes go through host.app.startService and pump(), which creates the service and
 * calls onStartCommand as the system would.
 */
package com.ua.sylavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import anywheresoftware.b4a.objects.FirebaseNotificationsService;

/** The messages screen, push messages, alarm notifications. */
public class MessagesTest extends AppTest {
    /**
     * Builds a message as the app stores it under "Messages"; isRead keeps its initial value.
     */
    private static starter._servermessage message(String title, String text, long time) {
        starter._servermessage m = new starter._servermessage();
        m.Initialize();
        m.title = title;
        m.text = text;
        m.time = time;
        return m;
    }

    /** A data message as the push side delivers it to the firebasemessaging service. */
    private void push(String title, String body) {
        // pump() creates firebasemessaging on first use and delivers the intent to onStartCommand.
        host.app.startService(new Intent(host.app, firebasemessaging.class).putExtra("title", title).putExtra("body", body));
        host.pump();
    }

    private static String cell(int row, int view) throws Exception {
        // Reads the given child view of a row on the open messages screen.
        ViewGroup p = (ViewGroup) notifyact.mostCurrent._customlistviewmessages._getpanel(row).getObject();
        return ((TextView) p.getChildAt(view)).getText().toString();
    }

    private List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's shadow keeps every notification that was posted.
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void messagesScreenListsStoredMessagesAndMarksThemRead() throws Exception {
        ArrayList<Object> stored = new ArrayList<>();
        stored.add(message("Service", "Oil change due", 1700000000000L));
        stored.add(message("News", "New reports", 1700003600000L));
        store()._put("Messages", stored);
        mapall m = signIn();
        // Both stored messages count as unread before the screen opens.
        assertEquals(2, mapall._unreadmessages);

        ((Toolbar) m._actoolbarlight1.getObject()).getMenu().performIdentifierAction(10, 0);
        assertTrue(host.pump() instanceof notifyact);
        assertEquals(2, notifyact.mostCurrent._customlistviewmessages._getsize());
        // The later message, 1700003600000 − 1700000000000 = 3600000 ms after the other, comes
        // first.
        assertEquals("News", cell(0, 0));
        assertEquals("New reports", cell(0, 1));
        // The date cell is compared with B4A's own formatting under the same pattern.
        anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd.MM.yyyy HH:mm:ss");
        assertEquals(anywheresoftware.b4a.keywords.DateTime.Date(1700003600000L), cell(0, 2));
        assertEquals("Service", cell(1, 0));
        // Opening the screen marks every stored message read in the store.
        for (Object o : (List<?>) store()._get("Messages"))
            assertTrue(((starter._servermessage) o).isRead);

        // a message arriving while the screen is open shows at once
        push("Hello", "Third");
        assertEquals(3, notifyact.mostCurrent._customlistviewmessages._getsize());
        assertEquals("Hello", cell(0, 0));

        // Back finishes the screen, pump() pops it and resumes the map, and the unread count drops
        // to 0.
        notifyact.mostCurrent.onBackPressed();
        assertTrue(host.pump() instanceof mapall);
        assertFalse(starter._notifyrunning);
        assertEquals(0, mapall._unreadmessages);
    }

    @Test
    public void pushMessageIsStoredNotifiedAndCounted() throws Exception {
        signIn();
        String token = new FirebaseNotificationsService.FirebaseMessageWrapper().getToken();
        // After sign-in the app sends its push token to the server as "user token" and subscribes
        // to the general topic and the user's topic.
        assertTrue(host.waitUntil(() -> server.tokens().contains("demo " + token), 10000));
        assertTrue(FirebaseNotificationsService.topics().containsAll(List.of("general", "demo")));

        // '@' = type 1; '&' + seconds since 1900 = its time
        push("Alarm", "@Door open&3900000000");
        starter._servermessage sm = (starter._servermessage) starter._messages.Get(0);
        assertEquals(1, sm.typ);
        assertEquals("Door open", sm.text);
        // 3900000000 s since 1900 minus the 2208988800 s between 1900 and 1970 gives 1691011200 s,
        // stored as 1691011200000 ms.
        assertEquals((3900000000L - 2208988800L) * 1000L, sm.time);
        // Type 1 goes to the low channel and type 0 to the high one, as the next push shows.
        assertEquals("Notify_lo2", notifications().get(0).getChannelId());
        assertEquals(1, mapall._unreadmessages);

        push("News", "Plain text");
        sm = (starter._servermessage) starter._messages.Get(1);
        assertEquals(0, sm.typ);
        assertEquals("Plain text", sm.text);
        assertEquals("Notify_hi2", notifications().get(0).getChannelId());
        // Each push adds one unread message.
        assertEquals(2, mapall._unreadmessages);
    }

    @Test
    public void alarmStoresMessageAndNotificationOpensMessages() throws Exception {
        signIn();
        // no alarm input and no guard flag: no message (lines are handled in order)
        server.push("(digital-sensor3 101 (0 30 12 1 3 2024) (0 nil 0 nil) 0 nil 0)");
        // The same device with alarm input 1 and guard flag t raises one alarm. The wait ends at
        // the first message, and the size check shows the earlier line added none.
        server.push("(digital-sensor3 101 (0 31 12 1 3 2024) (0 1 0 nil) 0 t 0)");
        assertTrue(host.waitUntil(() -> starter._messages.getSize() > 0, 10000));
        assertEquals(1, starter._messages.getSize());
        starter._servermessage sm = (starter._servermessage) starter._messages.Get(0);
        assertEquals("Тревога 101 (Truck 1)", sm.title);
        assertTrue(sm.text, sm.text.contains("у режимі охорони"));

        Notification n = notifications().get(0);
        assertEquals("Notifi", n.getChannelId());
        // Sending the notification's PendingIntent records an activity start, which pump() turns
        // into notifyact.
        n.contentIntent.send();
        assertTrue(host.pump() instanceof notifyact);
        assertEquals(sm.title, cell(0, 0));
    }
}
