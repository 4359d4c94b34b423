package com.quaterel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quaterel.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.net.ServerSocket;

import unnamed.ChallengeController;

/** Logging in on LoginActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        server = new StandInServer(port, "stubs/server/accounts.json");
        server.start();
        System.setProperty("quaterel.server", "http://127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the login screen starts another screen or the time is up. */
    private static Intent waitForNextScreen(LoginActivity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    private static LoginActivity signIn(String prefix, String user, String password) {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.prefix_input)).setText(prefix);
        ((EditText) activity.findViewById(R.id.username_input)).setText(user);
        ((EditText) activity.findViewById(R.id.password_input)).setText(password);
        activity.findViewById(R.id.sign_in_button).performClick();
        return activity;
    }

    @Test
    public void signInStoresTheTokenAndOpensTheGameList() throws Exception {
        LoginActivity activity = signIn("QT", "alice", "alice-pass");
        Intent next = waitForNextScreen(activity);
        assertNotNull("no screen after sign in", next);
        assertEquals(RomsActivity.class.getName(), next.getComponent().getClassName());
        String token = new ChallengeController(activity, 14).getToken();
        assertTrue("token " + token, token != null && token.split("\\.").length == 3);
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreen() throws Exception {
        LoginActivity activity = signIn("QT", "alice", "wrong");
        assertNull(waitForNextScreen(activity));
        String token = new ChallengeController(activity, 14).getToken();
        assertTrue("token " + token, token == null || token.isEmpty());
    }
}
