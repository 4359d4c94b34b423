package com.quaterel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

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
        search = System.getProperty("quaterel.ssdp", "127.0.0.1:1900");
        System.setProperty("quaterel.ssdp", "127.0.0.1:" + gateway.ssdpPort());
    }

    @AfterClass
    public static void stop() {
        System.setProperty("quaterel.ssdp", search);
        gateway.stop();
        server.stop();
    }

    /** The port tasks of the tests before (their apps' removal at the end) are done before this one maps any. */
    @org.junit.Before
    public void earlierPortTasksDone() throws Exception {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(20, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** alice, signed in, opens the sf2 room: the lobby probes the netplay ports. */
    private org.robolectric.android.controller.ActivityController<LobbyActivity> openRoom() throws Exception {
        return openRoom(true);
    }

    private org.robolectric.android.controller.ActivityController<LobbyActivity> openRoom(boolean wifi) throws Exception {
        // The device is on Wi-Fi (on a mobile network, "4G", the app maps no port).
        if (wifi) shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        assertNotNull(LoginTest.waitForNextScreen(LoginTest.signIn("QT", "alice", "alice-pass")));
        LoginTest.waitFor(() -> ChatApplication.instance.socket != null && ChatApplication.instance.socket.connected());
        RomsActivity roms = GameListTest.startWithFolder(folder);
        roms.onNewIntent(new Intent().putExtra("openLobbyRoom", "sf2"));
        return Robolectric.buildActivity(LobbyActivity.class, shadowOf(roms).getNextStartedActivity()).setup();
    }

    @Test
    public void withNoGatewayAnsweringTheLobbyReportsNoMappedPort() throws Exception {
        unnamed.UpnpPortMapTask.upnp.gateway = null; // a new process: no gateway found yet
        System.setProperty("quaterel.ssdp", search); // nothing answers there
        try {
            openRoom();
            LoginTest.waitFor(() -> server.natInfo("alice") != null && Boolean.FALSE.equals(server.natInfo("alice").get("upnpAvailable")));
            assertEquals("false []", server.natInfo("alice").get("upnpAvailable") + " " + server.natInfo("alice").get("upnpPorts"));
        } finally {
            System.setProperty("quaterel.ssdp", "127.0.0.1:" + gateway.ssdpPort());
            unnamed.UpnpPortMapTask.upnp.gateway = null;
        }
    }

    @Test
    public void theLobbyMapsItsPortsOnTheGatewayReportsThemAndRemovesThemWhenItCloses() throws Exception {
        org.robolectric.android.controller.ActivityController<LobbyActivity> lobby = openRoom();
        LoginTest.waitFor(() -> server.natInfo("alice") != null && Boolean.TRUE.equals(server.natInfo("alice").get("upnpAvailable")));
        Map<?, ?> nat = server.natInfo("alice");
        assertEquals("true [6000, 6001, 6002, 6003, 6004, 6005, 6006, 6007, 6008, 6009]", nat.get("upnpAvailable") + " " + nat.get("upnpPorts"));
        assertEquals(10, gateway.mappings().size());
        assertEquals("6000", gateway.mappings().get("UDP 6000").split(":")[1]);
        lobby.pause().stop().destroy();
        LoginTest.waitFor(() -> gateway.mappings().isEmpty());
        assertEquals("{}", gateway.mappings().toString());
    }

    /** Signed in, the app hears clear from the backend and asks its STUN servers (the stand-in, and one that never answers). */
    @Test
    public void stunDiscoveryReportsTheMappedAddressAndBlacklistsADeadServer() throws Exception {
        String servers = System.getProperty("quaterel.stun");
        try (DatagramSocket dead = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0))) {
            String deadServer = "127.0.0.1:" + dead.getLocalPort();
            System.setProperty("quaterel.stun", servers + "," + deadServer);
            assertNotNull(LoginTest.waitForNextScreen(LoginTest.signIn("QT", "bob", "bob-pass")));
            LoginTest.waitFor(() -> server.stunInfo("bob") != null);
            assertEquals("6000 [\"127.0.0.1:6000\"]", server.stunInfo("bob"));
            android.content.SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("StunClientPrefs", 0);
            Set<String> blacklisted = prefs.getStringSet("blacklisted_servers", Collections.emptySet());
            assertEquals("[" + deadServer + "] 1", blacklisted + " " + prefs.getInt("failure_count_" + deadServer, 0));
        } finally {
            System.setProperty("quaterel.stun", servers);
        }
    }

    /** bob challenges alice, who accepts: with no direct path between them, their games' packets go through the ICE proxy. */
    @Test
    public void theIceProxyCarriesTheGamePacketsOfAServedMatch() throws Exception {
        io.socket.client.Socket bob = LoginTest.connect("bob", "bob-pass", "sf2");
        org.robolectric.android.controller.ActivityController<com.quaterel.emulator.activity.Main> emulator = null;
        org.robolectric.android.controller.ActivityController<LobbyActivity> lobby = null;
        try (DatagramSocket bobsGame = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0))) {
            // bob's device: his game joins the match's room and his proxy session answers alice's.
            unnamed.EmulatorSession bobs = new unnamed.EmulatorSession(bob, bobsGame.getLocalPort());
            bob.on("launch-fba", args -> bob.emit("fba-join-quark", args[0].toString().split(",")[2].split(":")[0]));
            bob.on("stun-fallback", args -> {
                try {
                    bobs.start((org.json.JSONObject) args[0]);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            bob.on("ice-offer", args -> new unnamed.IceMessageConsumer(bobs, 0).accept(args));
            bob.on("ice-answer", args -> new unnamed.IceMessageConsumer(bobs, 1).accept(args));
            bob.on("ice-candidate", args -> new unnamed.IceMessageConsumer(bobs, 2).accept(args));
            // On a mobile network: no port is mapped, so the server finds no direct path.
            lobby = openRoom(false);
            LobbyActivity room = lobby.get();
            LobbyTest.challengesOfBob(room, bob).getChildAt(0).findViewById(R.id.card_content_root).performClick();
            LoginTest.waitFor(() -> shadowOf(room).peekNextStartedActivity() != null);
            emulator = Robolectric.buildActivity(com.quaterel.emulator.activity.Main.class, shadowOf(room).getNextStartedActivity()).setup();
            // bob challenged: he is player 1 and offers, alice (player 2) answers.
            unnamed.EmulatorSession alices = com.quaterel.emulator.activity.Main.emulatorSession;
            java.util.function.BooleanSupplier open = () -> alices.dataChannels[1] != null && alices.dataChannels[1].state() == org.webrtc.DataChannel.State.OPEN
                    && bobs.dataChannels[2] != null && bobs.dataChannels[2].state() == org.webrtc.DataChannel.State.OPEN;
            for (int i = 0; i < 3 && !open.getAsBoolean(); i++) LoginTest.waitFor(open);
            assertTrue(open.getAsBoolean());
            // Both channels are open, so both sessions have switched the core to their proxy ports: in this one process
            // the one core stand-in. The test plays the two
            // games: alice's sends a frame to her proxy port for bob, and bob's game hears it from his proxy port for
            // alice (bob's game sends to his proxy port first, so that his session knows where his game is).
            LoginTest.waitFor(() -> bobs.openLatch.getCount() == 0);
            // The core is paused, so that the only packets on the way are the test's.
            com.quaterel.emulator.sdl2.SDLJni.pauseemu();
            Thread.sleep(200);
            DatagramPacket frame = new DatagramPacket(new byte[64], 64);
            try (DatagramSocket alicesGame = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0))) {
                bobsGame.setSoTimeout(200);
                for (int i = 0; i < 300 && !"alice".equals(new String(frame.getData(), 0, frame.getLength())); i++) {
                    bobsGame.send(new DatagramPacket(new byte[]{0}, 1, InetAddress.getByName("127.0.0.1"), bobs.proxyPorts[2]));
                    alicesGame.send(new DatagramPacket("alice".getBytes(), 5, InetAddress.getByName("127.0.0.1"), alices.proxyPorts[1]));
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    try {
                        frame.setLength(64);
                        bobsGame.receive(frame);
                    } catch (java.net.SocketTimeoutException e) {
                        frame.setLength(0);
                    }
                }
            }
            assertEquals("alice " + bobs.proxyPorts[2], new String(frame.getData(), 0, frame.getLength()) + " " + frame.getPort());
            // bob's game answers there: through the channel, alice's session sends it on to her game (once bob's
            // earlier packets are through).
            Thread.sleep(300);
            long forwarded = alices.forwardedCounts[1].get();
            bobsGame.send(new DatagramPacket(new byte[]{1, 2, 3}, 3, frame.getSocketAddress()));
            LoginTest.waitFor(() -> alices.forwardedCounts[1].get() > forwarded);
            assertEquals(forwarded + 1, alices.forwardedCounts[1].get());
        } finally {
            if (emulator != null) emulator.pause().stop().destroy();
            if (lobby != null) lobby.pause().stop().destroy();
            bob.disconnect();
        }
    }
}
