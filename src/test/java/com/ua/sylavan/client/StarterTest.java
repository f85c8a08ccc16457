/*
 * Runs the starter service's create and start steps through Robolectric and checks the settings
 * object kept under Settings in the key-value store. With nothing stored, the service writes the
 * defaults and points the client at the default address. With settings stored first, the client
 * takes their address and port. Each test first constructs an AppHost, and store() gets the store
 * through AppHost.
 */
package com.ua.sylavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The starter service loads the settings, or writes the defaults. */
@RunWith(RobolectricTestRunner.class)
public class StarterTest {
    private static keyvaluestore store() throws Exception {
        return AppHost.store();
    }

    @Test
    public void firstStartWritesTheDefaults() throws Exception {
        new AppHost();
        Robolectric.buildService(starter.class).create().startCommand(0, 0);
        assertNotNull(mapall._markersmap);
        assertTrue(starter._connecttimer.IsInitialized());
        starter._clientsettings stored = (starter._clientsettings) store()._get("Settings");
        assertEquals("server.example", stored.addr);
        assertEquals(3201, stored.port);
        assertEquals("demo", stored.username);
        assertEquals("demo", stored.password);
        assertEquals(1, stored.mapType);
        assertEquals("server.example", starter._client._server_address);
    }

    @Test
    public void storedSettingsAreUsed() throws Exception {
        new AppHost();
        // Password and map type are left unset; only the fields checked below matter.
        starter._clientsettings s = new starter._clientsettings();
        s.Initialize();
        s.addr = "tracker.example";
        s.port = 4000;
        s.username = "ivan";
        store()._put("Settings", s);
        Robolectric.buildService(starter.class).create().startCommand(0, 0);
        assertEquals("ivan", starter._clientsettings.username);
        assertEquals("tracker.example", starter._client._server_address);
        assertEquals(4000, starter._client._server_port);
        // initializeProcessGlobals runs again here and must leave a value set while the process
        // runs in place.
        starter._messageserv = "kept";
        main.initializeProcessGlobals();
        assertEquals("kept", starter._messageserv);
    }
}
