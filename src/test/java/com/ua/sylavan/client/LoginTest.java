package com.ua.sylavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Start, server settings, sign in. */
public class LoginTest extends AppTest {
    private boolean authSent() {
        // True once any authorisation request has reached the server.
        return server.received().stream().anyMatch(l -> l.startsWith("(Do-auth"));
    }

    @Test
    public void startShowsTheLoginScreenWithTheStoredLogin() throws Exception {
        starter._clientsettings s = (starter._clientsettings) store()._get("Settings");
        s.username = "ivan";
        store()._put("Settings", s);
        main m = (main) host.launch();
        assertEquals("ivan", m._logintext.getText());
        assertEquals(m, main.mostCurrent);
    }

    @Test
    public void serverSettingsAreStoredAndUsed() throws Exception {
        starter._clientsettings s = (starter._clientsettings) store()._get("Settings");
        s.addr = "server.example";
        store()._put("Settings", s);
        main m = (main) host.launch();
        RoboMenu menu = new RoboMenu(m);
        // The RoboMenu is filled by the activity's own onCreateOptionsMenu, and its first item
        // opens the server settings screen.
        m.onCreateOptionsMenu(menu);
        ((RoboMenuItem) menu.getItem(0)).click();
        serversettings ss = (serversettings) host.pump();
        assertEquals("server.example", ss._servername.getText());

        ss._servername.setText("127.0.0.1");
        ss._serverport.setText("port");
        ss._button_ok.getObject().performClick();
        // A port that is not a number is refused with a toast, and the stored address stays as it
        // was.
        assertEquals("Порт має бути числом", ShadowToast.getTextOfLatestToast());
        assertEquals("server.example", ((starter._clientsettings) store()._get("Settings")).addr);

        ss._serverport.setText(String.valueOf(server.tcpPort()));
        ss._button_ok.getObject().performClick();
        // On success the settings screen finishes and pump() brings main back to the front.
        assertEquals(m, host.pump());
        assertEquals("127.0.0.1", ((starter._clientsettings) store()._get("Settings")).addr);
        signIn();
    }

    @Test
    public void signInOpensTheMapOnlyWithTheRightPassword() throws Exception {
        login("demo", "");
        // Used as a 300 ms pause, since the condition never holds.
        host.waitUntil(() -> false, 300);
        // An empty password is never sent to the server.
        assertFalse(authSent());

        login("demo", "wrong");
        // With a wrong password the app shows the rejection toast and stays on the login screen.
        assertTrue(host.waitUntil(() -> "Вхід відхилено".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(front() instanceof main);

        signIn();
        assertTrue(server.received().contains("(Do-auth \"demo\" \"demo\")"));
    }
}
