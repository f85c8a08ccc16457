package com.ua.sylavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Paths;

import org.junit.Test;

import trackserver.TrackServer;

/** Reconnecting after a drop, and a server that moved. */
public class ConnectionTest extends AppTest {
    private static long auths(TrackServer s) {
        // Counts the "(Do-auth" lines the server received, one for each time the app authorised.
        return s.received().stream().filter(l -> l.startsWith("(Do-auth")).count();
    }

    @Test
    public void aDropAfterSignInReconnects() throws Exception {
        signIn();
        server.closeClients();
        // Two: the one from sign-in and the one after reconnecting.
        assertTrue(host.waitUntil(() -> auths(server) == 2, 15000));
        assertTrue(front() instanceof mapall);
    }

    @Test
    public void movedPermanentlyStoresTheAddressAndConnectsThere() throws Exception {
        signIn();
        TrackServer moved = TrackServer.start(0, 0, Paths.get("stubs/server/data.txt"));
        try {
            server.push("(moved-permanently \"127.0.0.1\" " + moved.tcpPort() + ")");
            assertTrue(host.waitUntil(() -> auths(moved) == 1, 15000));
            assertEquals(moved.tcpPort(), ((starter._clientsettings) store()._get("Settings")).port);
        } finally {
            moved.stop();
        }
    }
}
