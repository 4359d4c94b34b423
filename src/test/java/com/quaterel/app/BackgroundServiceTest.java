/*
 * Runs the background service under Robolectric against a StandInServer that is started once for
 * the class and stopped after it. The single test signs alice in through the login screen and then
 * drops the app's socket. It then builds and starts the service the way the system starts a
 * declared service. Two extra socket clients, bob and dave, each send a challenge. The test checks
 * the service's foreground notification and each challenger's notification from the shadow
 * NotificationManager, including its text and the intent its tap opens.
 */
package com.quaterel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.quaterel.app.services.BackgroundService;
import com.quaterel.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The background service, started as Android starts a declared service, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BackgroundServiceTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartTest.serve();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theServiceWaitsForChallengesAndPostsOneThatOpensTheGameList() throws Exception {
        assertNotNull(LoginTest.waitForNextScreen(LoginTest.signIn("QT", "alice", "alice-pass")));
        // The app goes away; its session stays for the service.
        ChatApplication.instance.socket.disconnect();
        LoginTest.waitFor(() -> !ChatApplication.instance.socket.connected());
        // startCommand(0, 1) passes no flags and start id 1, so the service runs as a started
        // service and is never bound; get() returns the instance, which is needed for its shadow's
        // foreground notification.
        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1).get();
        io.socket.client.Socket bob = LoginTest.connect("bob", "bob-pass", "sf2");
        // This is a one-slot array so that the lambda at the wait and the finally block can read a
        // socket assigned later inside the try. It stays null if an earlier assertion fails, which
        // the cleanup checks.
        io.socket.client.Socket[] dave = new io.socket.client.Socket[1];
        try {
            Notification waiting = shadowOf(service).getLastForegroundNotification();
            assertEquals("Waiting for challenges", waiting.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // Both the service's own socket and bob's must be connected before bob emits the
            // challenge, so that the server can pass it on to the service's user.
            LoginTest.waitFor(() -> BackgroundService.socketClient.connected() && bob.connected());
            bob.emit("challenge", "u1", "sf2", 2);
            NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            // Notifications are looked up with a null tag and the challenger's name hash as the
            // id, so each challenger has a slot of its own. The lookup is polled because the
            // challenge arrives on the socket's thread.
            LoginTest.waitFor(() -> shadowOf(notifications).getNotification(null, "bob".hashCode()) != null);
            Notification challenge = shadowOf(notifications).getNotification(null, "bob".hashCode());
            assertEquals("[BR] bob challenged you", challenge.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Intent open = shadowOf(challenge.contentIntent).getSavedIntent();
            // Class name and room are joined into one string so that a failure shows both values.
            assertEquals(RomsActivity.class.getName() + " sf2", open.getComponent().getClassName() + " " + open.getStringExtra("room"));
            assertNotNull(open.getStringExtra("challengeID"));
            // A second challenger's notification opens that challenge, not bob's.
            dave[0] = LoginTest.connect("dave", "dave-pass", "sf2");
            LoginTest.waitFor(() -> dave[0].connected());
            dave[0].emit("challenge", "u1", "sf2", 2);
            LoginTest.waitFor(() -> shadowOf(notifications).getNotification(null, "dave".hashCode()) != null);
            Intent openDave = shadowOf(shadowOf(notifications).getNotification(null, "dave".hashCode()).contentIntent).getSavedIntent();
            // The two challengers' content intents must carry different challengeID extras, so
            // tapping dave's notification cannot open bob's challenge.
            assertNotEquals(open.getStringExtra("challengeID"), openDave.getStringExtra("challengeID"));
        } finally {
            // Not destroyed: the service's shutdown ends the process.
            bob.disconnect();
            if (dave[0] != null) dave[0].disconnect();
            BackgroundService.socketClient.disconnect();
            // Removes the subscriptions made under "BackgroundService" for these three events on
            // the shared EventBus singleton, so they do not carry into later tests in the same
            // process.
            for (String event : new String[]{"newmsg", "challenged", "clear"}) unnamed.EventBus.getInstance().unsubscribe("BackgroundService", event);
        }
    }
}
