package com.quaterel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigationrail.NavigationRailView;
import com.quaterel.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The game list and the lobby on a television (UI mode television), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "television")
public class TelevisionTest {
    /**
     * A fresh folder per test, handed to GameListTest.startWithFolder for the game list's files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private static StandInServer server;
    /**
     * Every socket opened by device is kept here so that leave can disconnect it.
     */
    private final List<io.socket.client.Socket> devices = new ArrayList<>();
    /**
     * Kept so that leave can pause, stop and destroy the lobby; stays null in tests that never
     * open a room.
     */
    private ActivityController<LobbyActivity> lobby;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartTest.serve();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The device is a television: its UI mode says so, as the resources' qualifier does. */
    @org.junit.Before
    public void television() {
        // Matches the UI mode type to the television resource qualifier, so code that checks the
        // mode at run time agrees with the layouts that were loaded.
        android.app.UiModeManager uiMode = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.app.UiModeManager.class);
        shadowOf(uiMode).setCurrentModeType(android.content.res.Configuration.UI_MODE_TYPE_TELEVISION);
    }

    @After
    public void leave() {
        for (io.socket.client.Socket device : devices) device.disconnect();
        if (lobby != null) lobby.pause().stop().destroy();
        // ChatApplication.instance is read through a static field, so its token and socket are
        // reset here for the next test.
        ChatApplication.instance.authStore.clearToken();
        // The socket is null when nothing connected it, as in the game-list-only test.
        if (ChatApplication.instance.socket != null) ChatApplication.instance.socket.disconnect();
    }

    private io.socket.client.Socket device(String user) throws Exception {
        // Each extra user signs in with the password user + "-pass", for example "bob-pass", the
        // pattern alice's sign-in uses too.
        io.socket.client.Socket socket = LoginTest.connect(user, user + "-pass", "sf2");
        devices.add(socket);
        return socket;
    }

    /** alice signs in and opens sf2's room from the game list. */
    private LobbyActivity openRoom() throws Exception {
        // The sign-in must lead to another screen, and the app socket must be connected before the
        // room is asked for.
        assertNotNull(LoginTest.waitForNextScreen(LoginTest.signIn("QT", "alice", "alice-pass")));
        LoginTest.waitFor(() -> ChatApplication.instance.socket != null && ChatApplication.instance.socket.connected());
        RomsActivity roms = GameListTest.startWithFolder(folder);
        // The openLobbyRoom extra makes the game list start the lobby; the intent it started is
        // then built through the lifecycle.
        roms.onNewIntent(new Intent().putExtra("openLobbyRoom", "sf2"));
        lobby = Robolectric.buildActivity(LobbyActivity.class, shadowOf(roms).getNextStartedActivity()).setup();
        return lobby.get();
    }

    @Test
    public void theNavigationRailSwitchesTheLobbysTabsAndFollowsThem() throws Exception {
        LobbyActivity activity = openRoom();
        NavigationRailView rail = activity.findViewById(R.id.nav_rail);
        // The rail starts on the chat item.
        assertEquals(R.id.rail_chat, rail.getSelectedItemId());
        rail.setSelectedItemId(R.id.rail_users);
        shadowOf(Looper.getMainLooper()).idle();
        // The rail's users item selects page 1 of the pager, and selecting tab 2 below moves the
        // rail to matchs, so each follows the other.
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.tabLayout.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.rail_matchs, rail.getSelectedItemId());
    }

    @Test
    public void aMessageIsWrittenAndSentFromTheChatBar() throws Exception {
        io.socket.client.Socket bob = device("bob");
        // The socket's listener may run on another thread while waitFor reads from the test
        // thread, hence a thread-safe list; it is registered before alice opens the room so no
        // message is missed.
        List<Object> bobHears = new CopyOnWriteArrayList<>();
        bob.on("newmsg", args -> bobHears.add(args[0]));
        LobbyActivity activity = openRoom();
        View bar = activity.findViewById(R.id.tv_chat_input_container);
        activity.findViewById(R.id.btn_tv_write_msg).performClick();
        // The write button shows the bar without an idle() in between.
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((EditText) activity.findViewById(R.id.tv_chat_input)).setText("hello from the couch");
        activity.findViewById(R.id.btn_tv_send_msg).performClick();
        LoginTest.waitFor(() -> !bobHears.isEmpty());
        // Bob receives the message as JSON and its "message" field holds the text alice typed.
        assertEquals("hello from the couch", new JSONObject(bobHears.get(0).toString()).getString("message"));
        activity.findViewById(R.id.btn_tv_close_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing hides the bar only once the posted work runs.
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** The players the Players tab lists, in its order. */
    private static List<String> players(LobbyActivity activity) {
        RecyclerView users = activity.findViewById(R.id.usersList);
        // Measuring and laying out at 1920x1080 makes the RecyclerView create its row views;
        // without layout it has no children and texts finds nothing.
        users.measure(0, 0);
        users.layout(0, 0, 1920, 1080);
        List<String> shown = new ArrayList<>();
        StartTest.texts(users, shown);
        // Keeps only the three user names, in display order, dropping every other text of the
        // rows.
        shown.retainAll(Arrays.asList("alice", "bob", "dave"));
        return shown;
    }

    @Test
    public void thePlayersAreSortedByEachKeyAndSearched() throws Exception {
        device("bob");
        device("dave");
        LobbyActivity activity = openRoom();
        activity.viewPager.setCurrentItem(1);
        LoginTest.waitFor(() -> players(activity).size() == 3);
        View sort = activity.findViewById(R.id.btn_tv_user_sort);
        List<String> orders = new ArrayList<>();
        // Four clicks step through four sort orders; the first click gives COUNTRY, under which
        // bob comes before alice.
        for (int i = 0; i < 4; i++) {
            sort.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each entry records the fragment's sort key followed by the names in their shown
            // order.
            orders.add(activity.usersFragment.sortOrder + " " + players(activity));
        }
        assertEquals("[COUNTRY [bob, alice, dave], PING [alice, bob, dave], USERNAME [alice, bob, dave], RANK [alice, bob, dave]]",
                orders.toString());
        activity.findViewById(R.id.btn_tv_user_search).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_users_search_container).getVisibility());
        EditText search = activity.findViewById(R.id.tv_user_search_input);
        search.setText("da");
        shadowOf(Looper.getMainLooper()).idle();
        // The search "da" leaves only dave.
        assertEquals("[dave]", players(activity).toString());
        // A search that matches nobody empties the list; the clear button brings everyone back.
        search.setText("zz");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(players(activity).isEmpty());
        activity.findViewById(R.id.tv_clear_search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, players(activity).size());
    }

    @Test
    public void theTvBarsButtonsFollowTheGamePlayItShowTheChallengesAndTheMenuAndGoBack() throws Exception {
        LobbyActivity activity = openRoom();
        activity.findViewById(R.id.btn_tv_fav).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The favourite button adds sf2 to the emulator preferences' game ids.
        assertTrue(activity.emuPreferences.getGameIds().contains("sf2"));
        activity.findViewById(R.id.btn_tv_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent game = shadowOf(activity).getNextStartedActivity();
        // Play starts the emulator's Main activity.
        assertEquals(com.quaterel.emulator.activity.Main.class.getName(), game.getComponent().getClassName());
        activity.findViewById(R.id.btn_tv_challenges).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.challenges_recycler_view));
        // The challenges dialog is dismissed so it is not the dialog left open for the rest of the
        // test.
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.btn_tv_options).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(activity).getOptionsMenu());
        activity.findViewById(R.id.btn_tv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The back button finishes the lobby.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theGameListsSearchBoxRefreshAndDpadOpenAGame() throws Exception {
        // The game list is opened here without signing anyone in.
        RomsActivity roms = GameListTest.startWithFolder(folder);
        View bar = roms.findViewById(R.id.search_bar_expanded);
        roms.findViewById(R.id.btn_tv_search).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        EditText search = roms.findViewById(R.id.tv_search_input);
        search.setText("legend");
        shadowOf(Looper.getMainLooper()).idle();
        // Rows read as "[romName] title", and "legend" matches only orlegend.
        assertEquals("[[orlegend] Oriental Legend]", GameListTest.shown(roms).toString());
        // A search that matches no game empties the list; clearing it closes the box and brings the games back.
        search.setText("no such game");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GameListTest.shown(roms).isEmpty());
        roms.findViewById(R.id.btn_tv_search_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the search also closes the search box.
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(GameListTest.shown(roms).contains("[sf2] Street Fighter II: The World Warrior"));
        // The refresh item shows on a television and scans the ROM folder again.
        new java.io.File(folder.getRoot(), "roms/orlegend.zip").createNewFile();
        // The options menu is built by hand, calling create and then prepare, to see the refresh
        // item's visibility as the activity sets it.
        android.view.Menu menu = new androidx.appcompat.view.menu.MenuBuilder(roms);
        roms.onCreateOptionsMenu(menu);
        roms.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_refresh).isVisible());
        shadowOf(roms).clickMenuItem(R.id.action_refresh);
        // The scan finishes on its own time, so the test polls until orlegend reads as installed.
        LoginTest.waitFor(() -> ChatApplication.romLibrary.find("orlegend").installed);
        assertTrue(ChatApplication.romLibrary.find("orlegend").installed);
        roms.findViewById(R.id.btn_tv_challenges).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof unnamed.ChallengesDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // The D-pad's centre key on sf2's row starts it.
        List<String> games = GameListTest.shown(roms);
        // The row's index in the shown texts is used as its child position in the list.
        View row = roms.romsList.getChildAt(games.indexOf("[sf2] Street Fighter II: The World Warrior"));
        // Without focusable-in-touch-mode, requestFocus fails while the device is in touch mode
        // and the key would not reach the row.
        row.setFocusableInTouchMode(true);
        row.requestFocus();
        // Down then up, as a real D-pad sends them.
        row.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_CENTER));
        row.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle();
        Intent game = shadowOf(roms).getNextStartedActivity();
        // The started intent carries the chosen game as a serializable "rominfo" extra.
        assertEquals("sf2", ((unnamed.RomInfo) game.getSerializableExtra("rominfo")).romName);
    }
}
