package com.quaterel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.server.StandInServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A game's lobby room (LobbyActivity) against the backend stand-in, with bob on a second device. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LobbyTest {
    private static StandInServer server;
    private ActivityController<LobbyActivity> lobby;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartTest.serve();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @org.junit.After
    public void leave() {
        if (lobby != null) lobby.pause().stop().destroy();
        ChatApplication.instance.authStore.clearToken();
        if (ChatApplication.instance.socket != null) ChatApplication.instance.socket.disconnect();
    }

    /** alice signs in, and the sf2 room opens from the game list. */
    private LobbyActivity openRoom() throws Exception {
        assertNotNull(LoginTest.waitForNextScreen(LoginTest.signIn("QT", "alice", "alice-pass")));
        LoginTest.waitFor(() -> LoginTest.online("alice") != null);
        RomsActivity roms = Robolectric.buildActivity(RomsActivity.class).setup().get();
        roms.onNewIntent(new Intent().putExtra("openLobbyRoom", "sf2"));
        lobby = Robolectric.buildActivity(LobbyActivity.class, shadowOf(roms).getNextStartedActivity()).setup();
        return lobby.get();
    }

    private static List<String> rows(LobbyActivity activity) {
        List<String> shown = new ArrayList<>();
        StartTest.texts(activity.findViewById(R.id.messages), shown);
        return shown;
    }

    @Test
    public void chatMessagesGoToTheRoomAndComeBackAsRows() throws Exception {
        io.socket.client.Socket bob = LoginTest.connect("bob", "bob-pass", "sf2");
        List<Object> bobHears = new CopyOnWriteArrayList<>();
        bob.on("newmsg", args -> bobHears.add(args[0]));
        try {
            LobbyActivity activity = openRoom();
            LoginTest.waitFor(() -> LoginTest.online("bob") != null);
            ((EditText) activity.findViewById(R.id.message_input)).setText("  good game  ");
            activity.findViewById(R.id.send_button).performClick();
            LoginTest.waitFor(() -> !bobHears.isEmpty());
            assertEquals("good game", new JSONObject(bobHears.get(0).toString()).getString("message"));
            bob.emit("chat message", "rematch?");
            LoginTest.waitFor(() -> rows(activity).contains("rematch?"));
            List<String> shown = rows(activity);
            assertTrue(shown.toString(), shown.contains("alice") && shown.contains("good game") && shown.contains("bob"));
            RecyclerView list = activity.findViewById(R.id.messages);
            // Her own message takes the right-hand row, bob's the left-hand one with his name.
            assertEquals(7, list.getAdapter().getItemViewType(0));
            assertEquals(0, list.getAdapter().getItemViewType(1));
        } finally {
            bob.disconnect();
        }
    }
}
