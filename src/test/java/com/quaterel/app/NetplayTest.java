package com.quaterel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quaterel.server.GatewayStandIn;
import com.quaterel.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Map;

/** The netplay ports on the home gateway (its stand-in on this machine), reported to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NetplayTest {
    private static StandInServer server;
    private static GatewayStandIn gateway;
    private static String search;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        server = StartTest.serve();
        gateway = new GatewayStandIn();
        search = System.getProperty("quaterel.ssdp");
        System.setProperty("quaterel.ssdp", "127.0.0.1:" + gateway.ssdpPort());
    }

    @AfterClass
    public static void stop() {
        System.setProperty("quaterel.ssdp", search);
        gateway.stop();
        server.stop();
    }

    @Test
    public void theAppMapsItsPortsOnTheGatewayReportsThemAndTheClosingLobbyRemovesThem() throws Exception {
        assertNotNull(LoginTest.waitForNextScreen(LoginTest.signIn("QT", "alice", "alice-pass")));
        LoginTest.waitFor(() -> server.natInfo("alice") != null);
        Map<?, ?> nat = server.natInfo("alice");
        assertEquals("true [6000, 6001, 6002, 6003, 6004, 6005, 6006, 6007, 6008, 6009]", nat.get("upnpAvailable") + " " + nat.get("upnpPorts"));
        assertEquals(10, gateway.mappings().size());
        assertEquals(gateway.mappings().get("UDP 6000").split(":")[1], "6000");
        // The lobby, closing, removes them.
        RomsActivity roms = GameListTest.startWithFolder(folder);
        roms.onNewIntent(new Intent().putExtra("openLobbyRoom", "sf2"));
        Robolectric.buildActivity(LobbyActivity.class, shadowOf(roms).getNextStartedActivity()).setup().pause().stop().destroy();
        LoginTest.waitFor(() -> gateway.mappings().isEmpty());
        assertEquals("{}", gateway.mappings().toString());
    }
}
