package com.ua.sylavan.client;

import android.app.Activity;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import trackserver.TrackServer;

/** Base of the app tests: the server stand-in on 127.0.0.1, the settings pointing at it, a new process. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    protected AppHost host;
    protected TrackServer server;

    @Before
    public void startServer() throws Exception {
        // The host comes first, so its reset runs before anything stores settings.
        host = new AppHost();
        server = TrackServer.start(0, 0, Paths.get("stubs/server/data.txt"));
        server.setStepMillis(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.httpPort()));
        starter._clientsettings s = new starter._clientsettings();
        s.Initialize();
        s.addr = "127.0.0.1";
        s.port = server.tcpPort();
        s.username = "demo";
        s.mapType = 1;
        // Written before any activity is launched, so the app starts with these settings.
        store()._put("Settings", s);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    protected static keyvaluestore store() throws Exception {
        return AppHost.store();
    }

    /** Types the login and password on the login screen and presses the button. */
    protected main login(String user, String password) throws Exception {
        // launch() runs main's creation, so its views exist before the fields are filled.
        main m = (main) host.launch();
        m._logintext.setText(user);
        m._passtext.setText(password);
        m._buttonlogin.getObject().performClick();
        host.pump();
        return m;
    }

    protected mapall signIn() throws Exception {
        login("demo", "demo");
        // Up to 15 s for the map screen to be in front with its device list filled; the pump()
        // inside the condition applies pending starts first.
        if (!host.waitUntil(() -> host.pump() instanceof mapall && mapall.mostCurrent != null
                && rows() > 0, 15000))
            throw new AssertionError("not signed in: " + host.pump());
        return (mapall) host.pump();
    }

    /** Rows of the map screen's device list. */
    protected static int rows() {
        try {
            return mapall.mostCurrent._deviceslistview._getsize();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * pump() runs first, so the answer reflects activities that have just started or finished.
     */
    protected Activity front() {
        return host.pump();
    }
}
