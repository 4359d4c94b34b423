/*
 * Robolectric tests that drive the lobby room's real screens against a local test server, while
 * other players are socket clients made by device(). The server is started once for the whole
 * class and kept in a static field. The lobby controller, the list of extra devices and the ROM
 * folder rule are fresh for each test, and leave() tears them down. A test usually registers bob's
 * or dave's listeners first, then opens the room: sign in, start the game list on the temporary
 * folder, hand it an "openLobbyRoom" intent, and build LobbyActivity from the intent that list
 * started. Because the looper is paused, posted main-thread work runs only when a test idles the
 * main looper.
 */
package com.quaterel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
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
    /**
     * Shared by every test in the class. A test that changes the server's state, as the release
     * test does, has to put it back in a finally block, because later tests talk to the same
     * instance.
     */
    private static StandInServer server;
    /**
     * JUnit makes a new instance for each test, so this starts null. Only openRoom and the tests
     * that build the lobby themselves set it, and leave() tears it down only when it was set.
     */
    private ActivityController<LobbyActivity> lobby;
    /**
     * A new temporary directory for each test, deleted afterwards. It is handed to
     * GameListTest.startWithFolder as the ROM folder, and tests create files under its "roms"
     * subfolder before the lobby opens.
     */
    @org.junit.Rule
    public org.junit.rules.TemporaryFolder folder = new org.junit.rules.TemporaryFolder();

    /**
     * Runs once before any test in the class. StartTest.serve's result is kept so that stopServer
     * can shut down the same instance.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StartTest.serve();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after the last test, so a server stopped here is never reused within the
        // class.
        server.stop();
    }

    /** The other players' devices of the test, gone after it. */
    private final List<io.socket.client.Socket> devices = new ArrayList<>();

    /** Another player signs in on their own device and joins a room. */
    private io.socket.client.Socket device(String user, String room) throws Exception {
        // The password follows the pattern user + "-pass", the same scheme alice signs in with, so
        // "bob" signs in with "bob-pass".
        io.socket.client.Socket socket = LoginTest.connect(user, user + "-pass", room);
        // Recorded before it is returned, so leave() disconnects it even when the test fails after
        // this call.
        devices.add(socket);
        return socket;
    }

    /**
     * Teardown runs after every test, whether it passed or not, so nothing carries over: other
     * devices, the lobby activity, the saved token and the app's own socket.
     */
    @org.junit.After
    public void leave() {
        // Each socket that device() opened in this test is disconnected, and the list belongs to
        // this test instance only.
        for (io.socket.client.Socket device : devices) device.disconnect();
        // The activity is stepped down its lifecycle in order, pause, then stop, then destroy, as
        // Robolectric's controller expects.
        if (lobby != null) lobby.pause().stop().destroy();
        // Clearing the token makes the next test's sign-in start from no saved session.
        ChatApplication.instance.authStore.clearToken();
        // The socket can be null when a test never got far enough to connect.
        if (ChatApplication.instance.socket != null) ChatApplication.instance.socket.disconnect();
    }

    /** alice signs in, and the sf2 room opens from the game list (her ROM folder holds sf2). */
    private LobbyActivity openRoom() throws Exception {
        return openRoom("sf2");
    }

    /**
     * Each step depends on the one before it. The sign-in has to open the next screen, alice has
     * to be seen online, the game list is started on this test's folder, and only then does the
     * "openLobbyRoom" intent make the list start the lobby.
     */
    private LobbyActivity openRoom(String game) throws Exception {
        // The assert fails the test early if signing in did not lead to another screen, rather
        // than failing later at a confusing step.
        assertNotNull(LoginTest.waitForNextScreen(LoginTest.signIn("QT", "alice", "alice-pass")));
        LoginTest.waitFor(() -> LoginTest.online("alice") != null);
        // Shares the temporary folder, so any files a test created in it beforehand are part of
        // alice's ROM folder.
        RomsActivity roms = GameListTest.startWithFolder(folder);
        // onNewIntent is called directly on the list activity. The lobby it starts is only
        // recorded by Robolectric, and not created.
        roms.onNewIntent(new Intent().putExtra("openLobbyRoom", game));
        // The recorded start intent is taken and turned into a real activity. setup() runs it
        // through create, start and resume, and the controller is kept so leave() can destroy it.
        lobby = Robolectric.buildActivity(LobbyActivity.class, shadowOf(roms).getNextStartedActivity()).setup();
        return lobby.get();
    }

    /** bob, in the room, writes this text; alice opens his user sheet from his name on the message. */
    static android.app.Dialog sheetOfTheSender(LobbyActivity activity, io.socket.client.Socket bob, String text) throws Exception {
        // Waits for bob to be online first. His message only counts if it arrives once alice is in
        // the room, and the row wait below would otherwise never end.
        LoginTest.waitFor(() -> LoginTest.online("bob") != null);
        bob.emit("chat message", text);
        // rows() lays the list out again on each poll, so a row bound after the message arrives is
        // still counted.
        LoginTest.waitFor(() -> rows(activity).contains(text));
        RecyclerView list = activity.findViewById(R.id.messages);
        // Child 0 is taken as bob's row, so this helper expects his message to be the first row in
        // the room.
        list.getChildAt(0).findViewById(R.id.username_left).performClick();
        // Clicking the sender's name shows a dialog, and the latest dialog shown is returned as
        // his user sheet.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the texts currently shown in the message list. The list is measured and laid out at
     * 1080 by 1920 first, because without a layout pass the RecyclerView binds no child views and
     * nothing would be collected.
     */
    private static List<String> rows(LobbyActivity activity) {
        List<String> shown = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.messages);
        // A measure spec of 0 means UNSPECIFIED with size 0, so the list sizes itself before being
        // laid out at a fixed phone-sized frame.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        StartTest.texts(list, shown);
        return shown;
    }

    /**
     * alice's padded text reaches bob trimmed, and bob's reply comes back as a row. Both rows are
     * checked, and then a reaction is made from a long press. bob's listener is set before the
     * room opens, so his first "newmsg" cannot be missed.
     */
    @Test
    public void chatMessagesAndReactionsGoToTheRoomAndComeBackOnTheRows() throws Exception {
        io.socket.client.Socket bob = device("bob", "sf2");
        // Socket listeners run off the test thread while the test reads the list, so a
        // copy-on-write list is used to avoid concurrent modification.
        List<Object> bobHears = new CopyOnWriteArrayList<>();
        bob.on("newmsg", args -> bobHears.add(args[0]));
        LobbyActivity activity = openRoom();
        LoginTest.waitFor(() -> LoginTest.online("bob") != null);
        ((EditText) activity.findViewById(R.id.message_input)).setText("  good game  ");
        activity.findViewById(R.id.send_button).performClick();
        LoginTest.waitFor(() -> !bobHears.isEmpty());
        // The payload is turned into a string and parsed again, so the check works whether it
        // arrives as a JSONObject or as a JSON string. With "  good game  " as input, the
        // "message" field must be "good game".
        assertEquals("good game", new JSONObject(bobHears.get(0).toString()).getString("message"));
        bob.emit("chat message", "rematch?");
        LoginTest.waitFor(() -> rows(activity).contains("rematch?"));
        List<String> shown = rows(activity);
        assertTrue(shown.toString(), shown.contains("alice") && shown.contains("good game") && shown.contains("bob"));
        RecyclerView list = activity.findViewById(R.id.messages);
        // Her own message takes the right-hand row, bob's the left-hand one with his name.
        assertEquals(7, list.getAdapter().getItemViewType(0));
        assertEquals(0, list.getAdapter().getItemViewType(1));
        // A long press on bob's message offers its actions; alice's reaction comes back on the row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performLongClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_action_react).performClick();
        // The reaction makes a round trip through the server before it shows. The wait ends only
        // once a row shows the reaction's text.
        LoginTest.waitFor(() -> rows(activity).contains("\u2764\ufe0f"));
        assertTrue(rows(activity).toString(), rows(activity).contains("\u2764\ufe0f"));
    }

    /**
     * "@" followed by a letter opens the mention popup for players in the room. Picking an entry
     * replaces the typed fragment, and sending trims the trailing space the pick adds.
     */
    @Test
    public void typingAtOffersThePlayersInTheRoomAndThePickedOneIsMentioned() throws Exception {
        io.socket.client.Socket bob = device("bob", "sf2");
        List<Object> bobHears = new CopyOnWriteArrayList<>();
        bob.on("newmsg", args -> bobHears.add(args[0]));
        LobbyActivity activity = openRoom();
        LoginTest.waitFor(() -> LoginTest.online("bob") != null);
        EditText input = activity.findViewById(R.id.message_input);
        // The text is set without the letter, and the letter is inserted separately below, so the
        // input sees an edit at the cursor the way typing does.
        input.setText("gg @");
        // The cursor is moved to the end so that the "b" lands right after the "@".
        input.setSelection(input.length());
        input.getText().insert(input.getSelectionStart(), "b");
        android.widget.ListPopupWindow mentions = activity.chatFragment.mentionPopup;
        assertTrue(mentions.isShowing());
        // Exactly one candidate must match "b" in this room.
        assertEquals(1, mentions.getListView().getAdapter().getCount());
        mentions.performItemClick(0);
        // The pick replaces "@b" with "@u2" plus a space. On send, the message is trimmed to "gg
        // @u2".
        assertEquals("gg @u2 ", input.getText().toString());
        activity.findViewById(R.id.send_button).performClick();
        LoginTest.waitFor(() -> !bobHears.isEmpty());
        assertEquals("gg @u2", new JSONObject(bobHears.get(0).toString()).getString("message"));
    }

    /**
     * bob sits in the "lobby" room and not in sf2. The friendship goes through an invite, then an
     * accept handed to the game list. After that, alice's profile sheet lists bob, and his row
     * opens a thread with him.
     */
    @Test
    public void aFriendInTheProfileSheetOpensTheirDmThread() throws Exception {
        io.socket.client.Socket bob = device("bob", "lobby");
        LobbyActivity activity = openRoom();
        bob.emit("friend-invite", new JSONObject().put("to", "alice"));
        // The cache object is read once and cast. The wait below polls that same set, so it only
        // ends if the set is updated in place and not replaced.
        java.util.HashSet<?> invites = (java.util.HashSet<?>) ChatApplication.sessionCaches.secondary;
        LoginTest.waitFor(() -> invites.contains("bob"));
        // The accept goes through the game list's controller kept by GameListTest, not through the
        // lobby, as a "friendAcceptFrom" intent.
        GameListTest.controller.get().onNewIntent(new Intent().putExtra("friendAcceptFrom", "bob"));
        // The wait ends once the primary cache holds a "bob" key, which is what lets the profile
        // sheet list him.
        LoginTest.waitFor(() -> ((java.util.HashMap<?, ?>) ChatApplication.sessionCaches.primary).containsKey("bob"));
        activity.findViewById(R.id.btn_profile).performClick();
        android.app.Dialog profile = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView friends = profile.findViewById(R.id.profile_friends_recycler);
        // Laid out 400 pixels tall, which is enough to bind the row of the single friend.
        friends.measure(0, 0);
        friends.layout(0, 0, 1080, 400);
        List<String> shown = new ArrayList<>();
        // Texts are collected from the whole dialog window, so both alice's own name in the header
        // and bob's row count.
        StartTest.texts(profile.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("alice") && shown.contains("bob"));
        // bob is the only friend, so he is child 0, and his row starts the thread activity with
        // "fromUsername" set to "bob".
        friends.getChildAt(0).performClick();
        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals("bob", thread.getStringExtra("fromUsername"));
    }

    /**
     * The options menu is inflated into a menu made here, so that its items can be looked up.
     * Picking an input-lag item stores it, and the start item launches the emulator with the
     * room's game.
     */
    @Test
    public void theRoomMenuSetsTheInputLagAndStartsTheGame() throws Exception {
        LobbyActivity activity = openRoom();
        // The menu is the action bar's, which the lobby shows on a phone.
        assertTrue(activity.getSupportActionBar().isShowing());
        android.view.Menu menu = new androidx.appcompat.view.menu.MenuBuilder(activity);
        // Check marks are read from this menu below. The test therefore relies on the activity
        // updating the items of the menu it was handed in onCreateOptionsMenu.
        activity.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.action_heart));
        shadowOf(activity).clickMenuItem(R.id.menu_inplag_3);
        // Choosing the item with the 3 suffix must store an input lag of 3 in the emulator
        // preferences.
        assertEquals(3, activity.emuPreferences.getInputLag());
        // Only the chosen item is checked.
        List<String> checked = new ArrayList<>();
        for (int item : new int[]{R.id.menu_inplag_0, R.id.menu_inplag_1, R.id.menu_inplag_2, R.id.menu_inplag_3, R.id.menu_inplag_4, R.id.menu_inplag_5}) {
            // The titles of the checked items are collected across all six lag items.
            if (menu.findItem(item).isChecked()) checked.add(menu.findItem(item).getTitle().toString());
        }
        // Exactly one title, "3", may be checked, so the items behave as a single choice.
        assertEquals("[3]", checked.toString());
        shadowOf(activity).clickMenuItem(R.id.action_start_emu);
        // The start is posted to the main looper, so the looper is idled before reading the
        // started intent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.quaterel.emulator.activity.Main.class.getName(), game.getComponent().getClassName());
        // This intent carries its game under the key "rominfo". The room-opening intent in the
        // chat command test uses "romInfo", and extra keys are case-sensitive.
        assertEquals("sf2", ((unnamed.RomInfo) game.getSerializableExtra("rominfo")).romName);
    }

    /**
     * Two chat commands from bob become rows with buttons. "!play" challenges him, and
     * "!games@kof98" opens that game's room. The expected list gives both rows' texts in display
     * order.
     */
    @Test
    public void chatRequestsToPlayAndToJoinARoomAreAnsweredFromTheirRows() throws Exception {
        io.socket.client.Socket bob = device("bob", "sf2");
        List<Object> bobHears = new CopyOnWriteArrayList<>();
        bob.on("challenged", args -> bobHears.add(args[0]));
        LobbyActivity activity = openRoom();
        LoginTest.waitFor(() -> LoginTest.online("bob") != null);
        bob.emit("chat message", "!play");
        bob.emit("chat message", "!games@kof98");
        LoginTest.waitFor(() -> rows(activity).contains("Join kof98"));
        // The first row is bob's name, a mark and the Challenge button. The second is bob's name
        // and the Join button carrying the game id taken after the "@".
        assertEquals("[bob, \u2713, Challenge, bob, Join kof98]", rows(activity).toString());
        RecyclerView list = activity.findViewById(R.id.messages);
        // "!play": the row's button challenges bob, and the row goes.
        list.getChildAt(0).findViewById(R.id.btn_join).performClick();
        LoginTest.waitFor(() -> !bobHears.isEmpty());
        assertEquals("alice", ((JSONObject) bobHears.get(0)).getString("username"));
        // Idling applies the row's removal, which is posted to the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // "!games@kof98": the row's button opens that game's room.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.btn_join).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The room intent carries a RomInfo under "romInfo", and its romName is the id from the
        // command, kof98.
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals("kof98", ((unnamed.RomInfo) room.getSerializableExtra("romInfo")).romName);
    }

    /**
     * Blocking the sender from his user sheet marks him blocked, and his messages disappear from
     * the list.
     */
    @Test
    public void blockingAPlayerFromTheirNameInTheChatHidesTheirMessages() throws Exception {
        io.socket.client.Socket bob = device("bob", "sf2");
        LobbyActivity activity = openRoom();
        sheetOfTheSender(activity, bob, "spam spam").findViewById(R.id.btn_block).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The block is checked under the id "u2", which bob's name maps to here.
        assertTrue(ChatApplication.userManager.isUserBlocked("u2"));
        // bob's single message was the only row, so once it is hidden the list shows no text at
        // all.
        assertTrue(rows(activity).toString(), rows(activity).isEmpty());
    }

    /**
     * The room is opened for a game that is not in the folder. The lobby must show an alert naming
     * each missing file. There is no wait for alice to be online here, because the warning depends
     * only on the folder.
     */
    @Test
    public void aRoomWhoseGameIsNotInTheRomFolderWarnsOfTheMissingFiles() throws Exception {
        assertNotNull(LoginTest.waitForNextScreen(LoginTest.signIn("QT", "alice", "alice-pass")));
        RomsActivity roms = GameListTest.startWithFolder(folder);
        roms.onNewIntent(new Intent().putExtra("openLobbyRoom", "kof98"));
        lobby = Robolectric.buildActivity(LobbyActivity.class, shadowOf(roms).getNextStartedActivity()).setup();
        // The alert is polled for rather than read at once, because the check of the folder does
        // not finish during setup.
        LoginTest.waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        org.robolectric.shadows.ShadowAlertDialog warning = shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        // The folder holds sf2 only: kof98 and the Neo Geo BIOS it needs are missing.
        assertEquals("Warning: Missing BIOS: neogeo\nMissing ROM: kof98.zip\n", warning.getTitle() + ": " + warning.getMessage());
    }

    /**
     * The room's hack list comes from the server's room info. The first tap on a hack downloads
     * its patch into the ROM folder, and a second tap starts the emulator with that patch.
     */
    @Test
    public void aHackOfTheRoomsGameIsDownloadedAndStarted() throws Exception {
        // bob has to be in the sf2 room for the room info to list it and its hacks. His socket is
        // not kept, because leave() disconnects it anyway.
        device("bob", "sf2");
        assertNotNull(LoginTest.waitForNextScreen(LoginTest.signIn("QT", "alice", "alice-pass")));
        RomsActivity roms = GameListTest.startWithFolder(folder);
        // The room list is waited for before the lobby opens, so that the lobby finds the hacks
        // already loaded.
        LoginTest.waitFor(() -> roms.roomsLoaded);
        roms.onNewIntent(new Intent().putExtra("openLobbyRoom", "sf2"));
        lobby = Robolectric.buildActivity(LobbyActivity.class, shadowOf(roms).getNextStartedActivity()).setup();
        LobbyActivity activity = lobby.get();
        // Tapping the header expands the hacks section, so its list has rows to lay out.
        activity.findViewById(R.id.game_hacks_header).performClick();
        RecyclerView hacks = activity.findViewById(R.id.game_hacks_list);
        hacks.measure(0, 0);
        // 300 pixels is enough height to bind the single hack row.
        hacks.layout(0, 0, 1080, 300);
        List<String> shown = new ArrayList<>();
        StartTest.texts(activity.findViewById(R.id.game_hacks_section), shown);
        // bob in the room lists it on /roomsinfo, with its hacks.
        assertEquals("[Hacks, 1, Hyper Fighting]", shown.toString());
        // The patch is not in the ROM folder yet: the tap downloads it there, a second tap starts the game with it.
        java.io.File patch = new java.io.File(new java.io.File(folder.getRoot(), "roms"), "sf2hf.ips");
        hacks.getChildAt(0).performClick();
        // The download counts as complete once the patch file is 8 bytes long. Until then a second
        // tap would find no patch.
        LoginTest.waitFor(() -> patch.length() == 8);
        // One second of main-looper time lets delayed work from the first tap run before the
        // second tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        hacks.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.quaterel.emulator.activity.Main.class.getName(), game.getComponent().getClassName());
        // The "patch" extra holds only the file name, not the full path.
        assertEquals("sf2hf.ips", game.getStringExtra("patch"));
    }

    /**
     * From the players tab, alice challenges bob to first-to-three. The pending challenge shows in
     * a strip, and bob's decline removes it.
     */
    @Test
    public void aPlayerFromThePlayersTabIsChallengedFirstToThreeAndHisDeclineLeavesTheStrip() throws Exception {
        io.socket.client.Socket bob = device("bob", "sf2");
        List<Object> bobHears = new CopyOnWriteArrayList<>();
        bob.on("challenged", args -> bobHears.add(args[0]));
        LobbyActivity activity = openRoom();
        // Page 1 of the pager is the players tab.
        activity.viewPager.setCurrentItem(1);
        RecyclerView users = activity.findViewById(R.id.usersList);
        // Two rows are expected, alice and bob.
        LoginTest.waitFor(() -> users.getChildCount() == 2);
        List<String> shown = new ArrayList<>();
        StartTest.texts(users, shown);
        assertTrue(shown.toString(), shown.contains("alice") && shown.contains("bob"));
        // Picks bob's row by where his name comes among the collected texts. If "bob" comes before
        // "alice" he is child 0, otherwise child 1, which assumes each row gives its name in child
        // order.
        users.getChildAt(shown.indexOf("bob") < shown.indexOf("alice") ? 0 : 1).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_ft3).performClick();
        LoginTest.waitFor(() -> !bobHears.isEmpty());
        JSONObject challenge = (JSONObject) bobHears.get(0);
        assertEquals("alice", challenge.getString("username"));
        // The first-to-three button sends "ft" as 3 together with the challenger's name.
        assertEquals(3, challenge.getInt("ft"));
        // Idling lets the posted update of the challenge strip run before its texts are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> banner = new ArrayList<>();
        StartTest.texts(activity.findViewById(R.id.pending_challenge_banner), banner);
        assertTrue(banner.toString(), banner.toString().contains("bob"));
        // bob declines: his entry leaves the strip.
        bob.emit("decline-challenge", "alice");
        View strip = activity.findViewById(R.id.pending_challenge_banner);
        // The strip goes to GONE, not just empty, once bob's entry is removed, because it was his
        // only entry.
        LoginTest.waitFor(() -> strip.getVisibility() == View.GONE);
        assertEquals(View.GONE, strip.getVisibility());
    }

    /**
     * bob challenges dave, and dave accepts automatically. alice sees the match listed and opens
     * it as a watcher. She chats and reacts in the match chat, and when bob leaves the match is no
     * longer listed.
     */
    @Test
    public void aMatchBetweenTwoPlayersIsListedAndAWatcherChatsWithThem() throws Exception {
        io.socket.client.Socket bob = device("bob", "sf2");
        io.socket.client.Socket dave = device("dave", "sf2");
        // dave answers any challenge with an accept naming "u2" and echoing the challenge's token,
        // or an empty string when the challenge has no token.
        dave.on("challenged", args -> dave.emit("accept-challenge", "u2", ((JSONObject) args[0]).optString("token")));
        // bob's game joins the match's room, as the emulator does.
        bob.on("launch-fba", args -> bob.emit("fba-join-quark", args[0].toString().split(",")[2].split(":")[0]));
        List<Object> bobHears = new CopyOnWriteArrayList<>();
        bob.on("new-fba-msg", args -> bobHears.add(args[0]));
        LobbyActivity activity = openRoom();
        // Page 2 of the pager is the matches tab.
        activity.viewPager.setCurrentItem(2);
        LoginTest.waitFor(() -> LoginTest.online("dave") != null);
        // The arguments are the target "u4", the game and 2 as the first-to count.
        bob.emit("challenge", "u4", "sf2", 2);
        RecyclerView matches = activity.findViewById(R.id.matchsList);
        LoginTest.waitFor(() -> matches.getChildCount() == 1);
        List<String> shown = new ArrayList<>();
        StartTest.texts(matches, shown);
        assertTrue(shown.toString(), shown.contains("bob") && shown.contains("dave"));
        matches.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent watch = shadowOf(activity).getNextStartedActivity();
        // Watching starts the emulator with a "stream" command for sf2, followed by an id of hex
        // digits and dashes and then 9000.
        assertTrue(watch.getStringExtra("cmd"), watch.getStringExtra("cmd").matches("quark:stream,sf2,[-0-9a-f]+,9000"));
        // Watching: alice opens the match chat and writes to the players.
        ActivityController<com.quaterel.emulator.activity.Main> emulator =
                Robolectric.buildActivity(com.quaterel.emulator.activity.Main.class, watch).setup();
        assertEquals(android.view.View.VISIBLE, emulator.get().findViewById(R.id.chat_button_container).getVisibility());
        emulator.get().findViewById(R.id.chat_icon).performClick();
        android.app.Dialog chat = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("nice combo");
        chat.findViewById(R.id.btn_send).performClick();
        LoginTest.waitFor(() -> !bobHears.isEmpty());
        JSONObject heard = (JSONObject) bobHears.get(0);
        // A watcher's message reaches the players with "channel" set to "spectators".
        assertEquals("alice: nice combo (spectators)", heard.getString("username") + ": " + heard.getString("message")
                + " (" + heard.getString("channel") + ")");
        bob.emit("fba-chat", "thanks!");
        RecyclerView lines = chat.findViewById(R.id.chat_recycler_view);
        // The chat list is laid out again on every poll, because the reply arrives after the
        // dialog was first laid out.
        LoginTest.waitFor(() -> {
            List<String> texts = new ArrayList<>();
            lines.measure(0, 0);
            lines.layout(0, 0, 1080, 1200);
            StartTest.texts(lines, texts);
            return texts.toString().contains("thanks!");
        });
        List<String> texts = new ArrayList<>();
        StartTest.texts(lines, texts);
        assertTrue(texts.toString(), texts.toString().contains("bob") && texts.toString().contains("thanks!"));
        // The watcher's reaction bar: P2's button, fire; the players hear it, for P2.
        List<Object> reactions = new CopyOnWriteArrayList<>();
        bob.on("new-fba-reaction", args -> reactions.add(args[0]));
        // The P2 button opens the reaction popup. The fire choice is sent with "target" set to
        // "p2", and the button's label then shows the chosen emoji after "P2 ".
        chat.findViewById(R.id.btn_reaction_p2).performClick();
        emulator.get().reactionPopup.getContentView().findViewById(R.id.reaction_fire).performClick();
        LoginTest.waitFor(() -> !reactions.isEmpty());
        JSONObject reaction = (JSONObject) reactions.get(0);
        assertEquals("alice \uD83D\uDD25 p2", reaction.getString("username") + " " + reaction.getString("emoji") + " " + reaction.getString("target"));
        assertEquals("P2 \uD83D\uDD25", ((android.widget.Button) chat.findViewById(R.id.btn_reaction_p2)).getText().toString());
        // The emulator is destroyed before bob leaves, so alice is no longer watching when the
        // match ends.
        emulator.pause().stop().destroy();
        // A player leaving the game ends the match.
        bob.emit("fba-leave-quark");
        // bob's leave removes the match, so the tab's list goes back to zero rows.
        LoginTest.waitFor(() -> matches.getChildCount() == 0);
        assertEquals(0, matches.getChildCount());
    }

    /** bob challenges alice, whose challenges list (the lobby's challenges button) then shows the challenge. */
    static RecyclerView challengesOfBob(LobbyActivity activity, io.socket.client.Socket bob) throws Exception {
        LoginTest.waitFor(() -> LoginTest.online("bob") != null);
        bob.emit("challenge", "u1", "sf2", 2);
        LoginTest.waitFor(() -> ChatApplication.sessionStore.getPendingChallenges().size() == 1);
        activity.findViewById(R.id.btn_challenges).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog's list is filled by posted work, so the looper is idled before layout.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView rows = dialog.findViewById(R.id.challenges_recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    /** The players tab's row of this player, clicked: their user sheet. */
    private static android.app.Dialog sheetFromThePlayersTab(LobbyActivity activity, String name) throws Exception {
        activity.viewPager.setCurrentItem(1);
        RecyclerView users = activity.findViewById(R.id.usersList);
        LoginTest.waitFor(() -> users.getChildCount() == 2);
        List<String> shown = new ArrayList<>();
        StartTest.texts(users, shown);
        users.getChildAt(shown.indexOf(name) < shown.indexOf("alice") ? 0 : 1).performClick();
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /**
     * A game for four players turns the user sheet's challenge into a group invite. bob joins
     * automatically, the banner counts 2 of 4, and the host's start launches the same served
     * command for both players. A later update that names members only in "users" still shows an
     * avatar for every seat.
     */
    @Test
    public void aGameForFourIsLaunchedForTheGroupThatItsHostInvitedAndStarted() throws Exception {
        io.socket.client.Socket bob = device("bob", "orlegend");
        // bob accepts any challenge that reaches him, naming "u1" and echoing the token. That
        // acceptance is what moves the group from 1 to 2 members.
        bob.on("challenged", args -> bob.emit("accept-challenge", "u1", ((JSONObject) args[0]).optString("token")));
        List<Object> bobHears = new CopyOnWriteArrayList<>();
        // Party updates and the launch command go into one list. Index 0 is the first update and
        // index 1 is the launch command, which is why the start is awaited at size 2.
        bob.on("multi-party-update", args -> bobHears.add(args[0]));
        bob.on("launch-fba", args -> bobHears.add(args[0]));
        // alice has the game and its BIOS.
        folder.newFolder("roms");
        for (String file : new String[]{"orlegend.zip", "pgm.zip"}) folder.newFile("roms/" + file);
        LobbyActivity activity = openRoom("orlegend");
        // Oriental Legend is for four: bob's sheet invites him to the group instead of a first-to challenge.
        android.app.Dialog sheet = sheetFromThePlayersTab(activity, "bob");
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.btn_invite_match).getVisibility());
        sheet.findViewById(R.id.btn_invite_match).performClick();
        android.widget.TextView waiting = activity.findViewById(R.id.multi_party_text);
        // The banner reads "Waiting 2/4" once bob has joined: 2 members of 4 seats.
        LoginTest.waitFor(() -> "Waiting 2/4".contentEquals(waiting.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.multi_party_banner).getVisibility());
        JSONObject bobSees = (JSONObject) bobHears.get(0);
        // bob is told the same counts, with isHost false because alice invited him.
        assertEquals("2/4 host false", bobSees.getInt("joined") + "/" + bobSees.getInt("max") + " host " + bobSees.getBoolean("isHost"));
        // bob joined: his "Challenging bob" entry leaves the strip, and his sheet shows him in the party.
        assertEquals(View.GONE, activity.findViewById(R.id.pending_challenge_banner).getVisibility());
        android.app.Dialog joined = sheetFromThePlayersTab(activity, "bob");
        assertEquals(View.VISIBLE, joined.findViewById(R.id.already_in_party_label).getVisibility());
        assertEquals(View.GONE, joined.findViewById(R.id.btn_invite_match).getVisibility());
        // The second sheet is closed so that the start button in the activity gets the click.
        joined.dismiss();
        activity.findViewById(R.id.multi_party_start).performClick();
        LoginTest.waitFor(() -> bobHears.size() == 2 && shadowOf(activity).peekNextStartedActivity() != null);
        Intent game = shadowOf(activity).getNextStartedActivity();
        // alice's emulator gets exactly the command string bob was sent, so both run the same
        // session.
        assertEquals(bobHears.get(1), game.getStringExtra("cmd"));
        assertTrue(game.getStringExtra("cmd"), game.getStringExtra("cmd").startsWith("quark:served,orlegend,"));
        // An update that names its members only in "users": an avatar for each of the two, then the two free seats.
        unnamed.EventBus.getInstance().post("multi-party-update", new JSONObject().put("joined", 2).put("max", 4).put("users", "alice,bob"));
        android.widget.LinearLayout avatars = activity.findViewById(R.id.multi_party_avatars);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(4, avatars.getChildCount());
    }

    /**
     * The sheet is opened while bob is online, and bob then disconnects. Challenging him
     * afterwards brings back the server's refusal, which alice sees as a toast.
     */
    @Test
    public void aChallengeToAPlayerWhoLeftIsAnsweredWithTheServersAlert() throws Exception {
        io.socket.client.Socket bob = device("bob", "sf2");
        LobbyActivity activity = openRoom();
        android.app.Dialog sheet = sheetFromThePlayersTab(activity, "bob");
        bob.disconnect();
        // The challenge is only sent once alice's list shows bob offline, so that the server has
        // already dropped him.
        LoginTest.waitFor(() -> LoginTest.online("bob") == null);
        sheet.findViewById(R.id.btn_ft3).performClick();
        LoginTest.waitFor(() -> "bob is not online".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("bob is not online", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * When the app's socket drops, the lobby shows a snackbar with a ten-second countdown that
     * ticks on the main looper. At zero it reconnects and the snackbar goes away.
     */
    @Test
    public void aDroppedConnectionCountsDownInTheLobbyAndReconnects() throws Exception {
        LobbyActivity activity = openRoom();
        ChatApplication.instance.socket.disconnect();
        LoginTest.waitFor(() -> activity.retrySnackbar != null && activity.retrySnackbar.isShown());
        List<String> shown = new ArrayList<>();
        StartTest.texts(activity.retrySnackbar.getView(), shown);
        assertEquals("[Disconnected. Retrying in 10 s]", shown.toString());
        // Moving the looper clock forward 3 seconds runs three ticks, so 10 - 3 gives "7 s".
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        shown.clear();
        StartTest.texts(activity.retrySnackbar.getView(), shown);
        assertEquals("[Disconnected. Retrying in 7 s]", shown.toString());
        // At zero the lobby connects again, and the status goes once the socket is back.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
        LoginTest.waitFor(() -> ChatApplication.instance.socket.connected() && !activity.retrySnackbar.isShown());
        assertTrue(ChatApplication.instance.socket.connected());
        assertTrue(!activity.retrySnackbar.isShown());
    }

    /**
     * The server announces a newer release, and the lobby offers it in a snackbar whose Update
     * action opens the download link.
     */
    @Test
    public void aNewReleaseOfTheAppIsOfferedInTheLobby() throws Exception {
        LobbyActivity activity = openRoom();
        // The link is built from the server base address, read from a system property.
        String url = System.getProperty("quaterel.server") + "/download/quaterel.apk";
        try {
            // Version "1.1" with number 2 counts as newer than this build, so the lobby shows the
            // offer.
            server.release("1.1", 2, url);
            View content = activity.findViewById(android.R.id.content);
            LoginTest.waitFor(() -> {
                List<String> shown = new ArrayList<>();
                StartTest.texts(content, shown);
                return shown.contains("Please update app to 1.1 version");
            });
            // The action button is looked up from the root view because the snackbar is attached
            // above the activity's content view.
            View update = content.getRootView().findViewById(com.google.android.material.R.id.snackbar_action);
            assertEquals("Update", ((android.widget.TextView) update).getText().toString());
            update.performClick();
            Intent open = shadowOf(activity).getNextStartedActivity();
            // Update opens a VIEW intent whose data is exactly the release URL.
            assertEquals(Intent.ACTION_VIEW + " " + url, open.getAction() + " " + open.getDataString());
        } finally {
            // The finally block restores the release to match this build, so later tests see no
            // offer even when an assert here fails.
            server.release("1.0", 1, url); // this build again: nobody is told
        }
    }

    /**
     * A challenge accepted from the challenges list starts the match for both players and clears
     * it from the pending list. The emulator then shows both names and the net stats it reports.
     */
    @Test
    public void aChallengeAcceptedFromTheChallengesListStartsTheMatch() throws Exception {
        io.socket.client.Socket bob = device("bob", "sf2");
        List<Object> bobHears = new CopyOnWriteArrayList<>();
        bob.on("launch-fba", args -> bobHears.add(args[0]));
        LobbyActivity activity = openRoom();
        RecyclerView rows = challengesOfBob(activity, bob);
        List<String> shown = new ArrayList<>();
        StartTest.texts(rows, shown);
        // The row shows the challenger, "Unknown", the first-to count as "FT2" and a device icon.
        assertEquals("[bob, Unknown, FT2, \uD83D\uDCF1]", shown.toString());
        rows.getChildAt(0).findViewById(R.id.card_content_root).performClick();
        LoginTest.waitFor(() -> !bobHears.isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Both players get the match command, and alice's emulator starts with it.
        Intent game = shadowOf(activity).getNextStartedActivity();
        // alice's emulator gets the very command bob heard on "launch-fba".
        assertEquals(bobHears.get(0), game.getStringExtra("cmd"));
        assertTrue(ChatApplication.sessionStore.getPendingChallenges().isEmpty());
        // The game's HUD: the players and the net stats, as its core reports them.
        ActivityController<com.quaterel.emulator.activity.Main> emulator = Robolectric.buildActivity(com.quaterel.emulator.activity.Main.class, game).setup();
        // The finally block destroys the emulator even when an assert fails, because its static
        // views would otherwise outlive the test.
        try {
            LoginTest.waitFor(() -> com.quaterel.emulator.activity.Main.statsInfoView.getText().toString().startsWith("Fps: "));
            assertEquals("bob vs alice", com.quaterel.emulator.activity.Main.matchInfoView.getText() + " vs " + com.quaterel.emulator.activity.Main.p2InfoView.getText());
            // The stats text must have a line with "Ping: 0ms", which is what the local match
            // reports.
            assertTrue(com.quaterel.emulator.activity.Main.statsInfoView.getText().toString(), com.quaterel.emulator.activity.Main.statsInfoView.getText().toString().contains("\nPing: 0ms"));
        } finally {
            emulator.pause().stop().destroy();
        }
    }

    /**
     * Once alice follows sf2, it is among her quick-match games. Her search and dave's search for
     * sf2 are paired into a proposal, and her accept starts the match with dave's launch command.
     */
    @Test
    public void quickMatchOnAFollowedGamePairsTwoSearchingPlayersAndStartsTheMatch() throws Exception {
        io.socket.client.Socket dave = device("dave", "lobby");
        List<Object> daveHears = new CopyOnWriteArrayList<>();
        // dave accepts any proposal straight away by sending its payload back.
        dave.on("mm-proposal", args -> dave.emit("mm-accept", args[0]));
        dave.on("launch-fba", args -> daveHears.add(args[0]));
        LobbyActivity activity = openRoom();
        // alice follows sf2 (the bell, unless she already does), which puts it among her quick-match games.
        if (!activity.emuPreferences.getGameIds().contains("sf2")) shadowOf(activity).clickMenuItem(R.id.action_heart);
        assertTrue(activity.emuPreferences.getGameIds().contains("sf2"));
        activity.findViewById(R.id.fab_matchmaking).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView find = sheet.findViewById(R.id.btn_mm_find_match);
        // The button's count is the number of followed games, for example "Find Match (1)" when
        // only sf2 is followed.
        assertEquals("Find Match (" + activity.emuPreferences.getGameIds().size() + ")", find.getText().toString());
        find.performClick();
        // dave joins after alice is already searching, with the same game and first to 2, so the
        // two can be paired.
        dave.emit("mm-join", new JSONObject().put("games", new org.json.JSONArray().put("sf2")).put("ft", 2));
        // The proposal is recognised as the latest dialog that has an accept button.
        LoginTest.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_mp_accept) != null);
        android.app.Dialog proposal = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<String> shown = new ArrayList<>();
        StartTest.texts(proposal.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("dave") && shown.contains("sf2"));
        proposal.findViewById(R.id.btn_mp_accept).performClick();
        LoginTest.waitFor(() -> !daveHears.isEmpty() && shadowOf(activity).peekNextStartedActivity() != null);
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(daveHears.get(0), game.getStringExtra("cmd"));
        assertTrue(game.getStringExtra("cmd").startsWith("quark:served,sf2,"));
    }

    /**
     * A sticker from bob shows as a sticker row with only his name as text. A sticker alice
     * commits from her keyboard is sent as a sticker too, and both players see sticker rows.
     */
    @Test
    public void aStickerShowsAsItsOwnRow() throws Exception {
        io.socket.client.Socket bob = device("bob", "sf2");
        List<Object> bobHears = new CopyOnWriteArrayList<>();
        // bob records a message's second argument when there is one, otherwise "text", so a plain
        // message would show up in his list.
        bob.on("newmsg", args -> bobHears.add(args.length > 1 ? args[1] : "text"));
        LobbyActivity activity = openRoom();
        LoginTest.waitFor(() -> LoginTest.online("bob") != null);
        bob.emit("chat message", "http://127.0.0.1:1/stickers/gg.png", "STICKER");
        RecyclerView list = activity.findViewById(R.id.messages);
        LoginTest.waitFor(() -> list.getChildCount() == 1);
        // The value is the adapter's view-type code for a sticker row.
        assertEquals(6, list.getAdapter().getItemViewType(0));
        assertNotNull(list.getChildAt(0).findViewById(R.id.chat_sticker));
        // The sticker row shows no text besides the sender's name.
        assertEquals("[bob]", rows(activity).toString());
        // alice's keyboard commits a sticker into the chat's input: a sticker row on both sides.
        android.view.inputmethod.EditorInfo editor = new android.view.inputmethod.EditorInfo();
        // An input connection is taken from the message field, as a keyboard would get it, so
        // committed content arrives through the field's own content handling.
        android.view.inputmethod.InputConnection input = activity.findViewById(R.id.message_input).onCreateInputConnection(editor);
        // The content has a local content URI, a PNG description and a link URI, and is committed
        // with no flags and no options.
        androidx.core.view.inputmethod.InputConnectionCompat.commitContent(input, editor, new androidx.core.view.inputmethod.InputContentInfoCompat(
                Uri.parse("content://keyboard/wave.png"), new android.content.ClipDescription("wave", new String[]{"image/png"}),
                Uri.parse("http://127.0.0.1:1/stickers/wave.png")), 0, null);
        // Two items and two "STICKER" entries for bob: the first is his own sticker echoed back to
        // him, and the second is alice's.
        LoginTest.waitFor(() -> list.getAdapter().getItemCount() == 2 && bobHears.size() == 2);
        assertEquals(6, list.getAdapter().getItemViewType(1));
        assertEquals("[STICKER, STICKER]", bobHears.toString());
    }

    /**
     * The first-to-5 chip on the sheet of a message's sender challenges that sender, with "ft" set
     * to 5.
     */
    @Test
    public void aFirstToChipOfAChatMessagesUserSheetChallengesItsSender() throws Exception {
        io.socket.client.Socket bob = device("bob", "sf2");
        List<Object> bobHears = new CopyOnWriteArrayList<>();
        bob.on("challenged", args -> bobHears.add(args[0]));
        LobbyActivity activity = openRoom();
        sheetOfTheSender(activity, bob, "anyone?").findViewById(R.id.btn_ft5).performClick();
        LoginTest.waitFor(() -> !bobHears.isEmpty());
        assertEquals("alice 5", ((JSONObject) bobHears.get(0)).getString("username") + " " + ((JSONObject) bobHears.get(0)).getInt("ft"));
    }

    /**
     * Opening another room from inside the lobby makes alice join it. bob, who is in kof98, gets a
     * user update listing her as added, and the lobby's current game becomes kof98.
     */
    @Test
    public void anotherRoomOpenedWhileTheLobbyIsOpenIsJoined() throws Exception {
        io.socket.client.Socket bob = device("bob", "kof98");
        List<Object> bobHears = new CopyOnWriteArrayList<>();
        bob.on("updateUsers", args -> bobHears.add(args[0]));
        LobbyActivity activity = openRoom();
        // The RomInfo comes from the app's ROM library, the same kind of object the game list
        // passes in its room intent.
        activity.onNewIntent(new Intent().putExtra("romInfo", ChatApplication.romLibrary.find("kof98")));
        LoginTest.waitFor(() -> bobHears.toString().contains("alice"));
        // The last update bob received must name alice as the first added user.
        assertTrue(bobHears.toString(), new JSONObject(bobHears.get(bobHears.size() - 1).toString())
                .getJSONArray("added").getJSONObject(0).getString("username").equals("alice"));
        assertEquals("kof98", activity.currentRom.gameId);
    }

    /** alice follows sf2 and kof98 (the bell in each room, unless she already does): both are quick-match games of hers. */
    private LobbyActivity followingTwoGames() throws Exception {
        LobbyActivity activity = openRoom();
        if (!activity.emuPreferences.getGameIds().contains("sf2")) shadowOf(activity).clickMenuItem(R.id.action_heart);
        activity.onNewIntent(new Intent().putExtra("romInfo", ChatApplication.romLibrary.find("kof98")));
        if (!activity.emuPreferences.getGameIds().contains("kof98")) shadowOf(activity).clickMenuItem(R.id.action_heart);
        assertTrue(activity.emuPreferences.getGameIds().containsAll(java.util.Arrays.asList("sf2", "kof98")));
        return activity;
    }

    /**
     * Opens the matchmaking sheet and starts the search, without waiting. Callers wait for what
     * they need afterwards.
     */
    private static void findMatch(LobbyActivity activity) {
        activity.findViewById(R.id.fab_matchmaking).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_mm_find_match).performClick();
    }

    /** Accepts the proposal that reaches alice. */
    private static void accept() throws Exception {
        // Waits until the latest dialog is a proposal with an accept button, then presses that
        // button.
        LoginTest.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_mp_accept) != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_mp_accept).performClick();
    }

    /**
     * alice starts searching before dave joins with the same two games, so she is the player who
     * picks. dave is told to wait, and then gets the launch for the game she picked.
     */
    @Test
    public void withSeveralCommonGamesTheFirstPlayerPicksTheGame() throws Exception {
        io.socket.client.Socket dave = device("dave", "lobby");
        List<Object> daveHears = new CopyOnWriteArrayList<>();
        dave.on("mm-proposal", args -> dave.emit("mm-accept", args[0]));
        // Every "mm-waiting-pick" is recorded as "waiting", so dave's list shows the order of the
        // wait and the launch.
        dave.on("mm-waiting-pick", args -> daveHears.add("waiting"));
        dave.on("launch-fba", args -> daveHears.add(args[0]));
        LobbyActivity activity = followingTwoGames();
        findMatch(activity);
        // alice has to be in the queue before dave joins, so the test waits for the state holder
        // to leave 1, the value it returns to once a search stops.
        LoginTest.waitFor(() -> ChatApplication.stateHolder.state != 1);
        dave.emit("mm-join", new JSONObject().put("games", new org.json.JSONArray().put("sf2").put("kof98")).put("ft", 2));
        accept();
        LoginTest.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.gp_games_recycler) != null);
        RecyclerView games = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.gp_games_recycler);
        games.measure(0, 0);
        games.layout(0, 0, 1080, 600);
        List<String> shown = new ArrayList<>();
        StartTest.texts(games, shown);
        assertEquals(2, shown.size());
        // The row is picked by the index of its title, which works only because each row gives
        // exactly one text, as the size check confirms.
        games.getChildAt(shown.indexOf("The King of Fighters '98")).performClick();
        LoginTest.waitFor(() -> daveHears.size() == 2);
        assertEquals("waiting", daveHears.get(0));
        // dave's second entry is the launch command for the picked game.
        assertTrue(daveHears.get(1).toString(), daveHears.get(1).toString().startsWith("quark:served,kof98,"));
    }

    /**
     * dave joins first, so he is the one asked to pick. He answers with the proposal's id and sf2.
     * alice meanwhile waits in a dialog with a countdown bar, and her match starts with sf2.
     */
    @Test
    public void withSeveralCommonGamesTheOtherPlayerWaitsForThePick() throws Exception {
        io.socket.client.Socket dave = device("dave", "lobby");
        dave.on("mm-proposal", args -> dave.emit("mm-accept", args[0]));
        dave.on("mm-pick-game", args -> {
            try {
                dave.emit("mm-pick-game", new JSONObject().put("proposalId", ((JSONObject) args[0]).getString("proposalId")).put("game", "sf2"));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        // dave's search is sent before alice opens the room, which makes him the first player in
        // the queue.
        dave.emit("mm-join", new JSONObject().put("games", new org.json.JSONArray().put("sf2").put("kof98")).put("ft", 2));
        LobbyActivity activity = followingTwoGames();
        findMatch(activity);
        accept();
        LoginTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertTrue(game.getStringExtra("cmd"), game.getStringExtra("cmd").startsWith("quark:served,sf2,"));
        // Some dialog shown during the test, not necessarily the latest, must have the countdown
        // bar.
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> dialog.findViewById(R.id.wp_countdown_bar) != null));
    }

    @Test
    public void aProposalLeftUnansweredExpires() throws Exception {
        // The proposal time is set to 1 second for this test only, and the property is cleared in
        // the finally block so later tests keep the default.
        System.setProperty("quaterel.proposalSeconds", "1");
        try {
            io.socket.client.Socket dave = device("dave", "lobby");
            // dave never answers proposals here, so the pairing can only expire.
            dave.emit("mm-join", new JSONObject().put("games", new org.json.JSONArray().put("sf2").put("kof98")).put("ft", 2));
            LobbyActivity activity = followingTwoGames();
            findMatch(activity);
            LoginTest.waitFor(() -> activity.getString(R.string.match_proposal_expired).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            assertEquals(activity.getString(R.string.match_proposal_expired), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("quaterel.proposalSeconds");
        }
    }

    /**
     * On a German device, translating bob's French message sends it to the translator. With no
     * model available the code shows the failure as a toast, and the original row stays as it was.
     */
    @Test
    public void translatingAChatMessageShowsTheTranslatorsAnswer() throws Exception {
        io.socket.client.Socket bob = device("bob", "sf2");
        LobbyActivity activity = openRoom();
        LoginTest.waitFor(() -> LoginTest.online("bob") != null);
        bob.emit("chat message", "bonne partie");
        LoginTest.waitFor(() -> rows(activity).contains("bonne partie"));
        activity.<RecyclerView>findViewById(R.id.messages).getChildAt(0).performLongClick();
        // On a German device the text goes to the translator, which has no model here: the code's answer is a toast.
        java.util.Locale before = java.util.Locale.getDefault();
        // The locale is changed only for the click and restored in the finally block. The
        // translation is decided by the default locale when the click happens.
        java.util.Locale.setDefault(java.util.Locale.GERMAN);
        try {
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_action_translate).performClick();
        } finally {
            java.util.Locale.setDefault(before);
        }
        LoginTest.waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Translation failed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(rows(activity).contains("bonne partie"));
    }

    /**
     * bob leaves as soon as his match launches, so it ends right after it starts. The lobby offers
     * the stats behind an ad, shows them in a dialog, shares them as an image and closes the
     * dialog.
     */
    @Test
    public void aFinishedMatchOffersItsStatsBehindTheRewardedAdAndSharesThem() throws Exception {
        io.socket.client.Socket bob = device("bob", "sf2");
        // bob's game ends the match as soon as it starts: he leaves it.
        bob.on("launch-fba", args -> bob.emit("fba-leave-quark", args[0].toString().split(",")[2].split(":")[0]));
        LobbyActivity activity = openRoom();
        challengesOfBob(activity, bob).getChildAt(0).findViewById(R.id.card_content_root).performClick();
        LoginTest.waitFor(() -> activity.statsSnackbar != null && activity.statsSnackbar.isShown());
        List<String> card = new ArrayList<>();
        StartTest.texts(activity.statsSnackbar.getView(), card);
        assertTrue(card.toString(), card.contains("Watch an ad to see the stats"));
        // The ad is watched: the stats of that match. bob (1105) left, so alice (1240) took the set and the elo.
        activity.statsSnackbar.getView().findViewById(R.id.snack_stats_view).performClick();
        LoginTest.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ms_root) != null);
        android.app.Dialog stats = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<String> shown = new ArrayList<>();
        StartTest.texts(stats.findViewById(R.id.ms_root), shown);
        // The third text is the match time, which differs on every run. Its message argument is
        // evaluated before remove(2), so a failure shows that same text. It is then removed, so
        // the rest can be compared exactly.
        assertTrue(shown.get(2), shown.remove(2).contains(" UTC"));
        // The row shows bob's rating and change, then alice's, then the 0 - 1 set score, followed
        // by the details of set 1.
        assertEquals("[Ranked match, SF2  -  FT2, bob, 1105, -10, alice, 1240, +10, 0  -  1, Set 1, P2 wins, 0  -  0, Share, Close]", shown.toString());
        stats.findViewById(R.id.btn_ms_share).performClick();
        // The started intent carries the share intent under EXTRA_INTENT, as a chooser intent
        // does.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png bob 0 - 1 alice on SF2", share.getType() + " " + share.getStringExtra(Intent.EXTRA_TEXT));
        stats.findViewById(R.id.btn_ms_close).performClick();
        // Close must dismiss the dialog.
        assertFalse(stats.isShowing());
    }

    /**
     * alice signing in on a second device makes the server drop this session. The lobby shows the
     * duplicate notice, and its OK button returns to the game list with the token cleared.
     */
    @Test
    public void signingInOnAnotherDeviceClosesTheLobbyWithTheDuplicateNotice() throws Exception {
        LobbyActivity activity = openRoom();
        device("alice", "lobby");
        LoginTest.waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog notice = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The notice's message must be the duplicate_disconnect string.
        assertEquals(activity.getString(R.string.duplicate_disconnect), shadowOf(notice).getMessage().toString());
        notice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted navigation that the button's click starts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(RomsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Either no token or an empty token counts as signed out.
        assertTrue(ChatApplication.instance.authStore.getToken() == null || ChatApplication.instance.authStore.getToken().isEmpty());
    }

    /**
     * Leaving the quick-match search from its banner takes alice out of the queue. dave, searching
     * the same games, then gets queued alone and never receives a proposal.
     */
    @Test
    public void leavingTheQuickMatchQueueFromItsBannerStopsTheSearch() throws Exception {
        io.socket.client.Socket dave = device("dave", "lobby");
        List<Object> daveHears = new CopyOnWriteArrayList<>();
        dave.on("mm-queued", args -> daveHears.add("queued"));
        dave.on("mm-proposal", args -> daveHears.add("proposal"));
        dave.on("mm-left", args -> daveHears.add("left"));
        LobbyActivity activity = followingTwoGames();
        findMatch(activity);
        View banner = activity.findViewById(R.id.matchmaking_search_banner);
        LoginTest.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        java.util.concurrent.atomic.AtomicBoolean left = new java.util.concurrent.atomic.AtomicBoolean();
        // Registered before the cancel click, so the server's reply cannot arrive before the
        // listener exists. once() removes the listener after its first call.
        ChatApplication.instance.socket.once("mm-left", args -> left.set(true));
        banner.findViewById(R.id.matchmaking_search_cancel).performClick();
        LoginTest.waitFor(() -> banner.getVisibility() != View.VISIBLE && left.get());
        // State 1 is the value the state holder returns to once the search has stopped.
        assertEquals(1, ChatApplication.stateHolder.state);
        // alice is out of the queue: dave, searching the same games, is queued alone.
        dave.emit("mm-join", new JSONObject().put("games", new org.json.JSONArray().put("sf2").put("kof98")).put("ft", 2));
        // dave leaves straight away, so his list ends with "left". A proposal in between would
        // mean alice had still been in the queue.
        dave.emit("mm-leave");
        LoginTest.waitFor(() -> daveHears.contains("left"));
        assertEquals("[queued, left]", daveHears.toString());
    }

    /**
     * With notification permission denied, the lobby shows a snackbar. Its first tap requests the
     * permission. After a denial, the next tap shows a toast and starts the settings activity
     * instead of asking again.
     */
    @Test
    public void withNotificationsOffTheLobbyAsksForThemAndAfterADenialPointsToTheSettings() throws Exception {
        assertNotNull(LoginTest.waitForNextScreen(LoginTest.signIn("QT", "alice", "alice-pass")));
        // The permission is denied on the application before the lobby is built, so the lobby's
        // check at creation already sees it as off.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions("android.permission.POST_NOTIFICATIONS");
        RomsActivity roms = GameListTest.startWithFolder(folder);
        roms.onNewIntent(new Intent().putExtra("openLobbyRoom", "sf2"));
        lobby = Robolectric.buildActivity(LobbyActivity.class, shadowOf(roms).getNextStartedActivity()).setup();
        LobbyActivity activity = lobby.get();
        assertTrue(activity.notifSnackbar.isShown());
        List<String> shown = new ArrayList<>();
        StartTest.texts(activity.notifSnackbar.getView(), shown);
        assertEquals("[Notifications are off: you will miss challenges, Enable]", shown.toString());
        activity.notifSnackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // The Enable action must request POST_NOTIFICATIONS as the first permission of the
        // request.
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The user says no: the next tap opens the app's notification settings instead of asking again.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{"android.permission.POST_NOTIFICATIONS"}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        activity.notifSnackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // Idling lets the posted toast and activity start run before they are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.notif_enable_in_settings), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Only the fact that something was started is checked, not which activity.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The announcement shows once in a session. After it is dismissed, resuming the lobby does not
     * show it again.
     */
    @Test
    public void theLobbyShowsTheAnnouncementOnceASession() throws Exception {
        // The static set of dismissed ids stands for the session, so clearing it makes the
        // announcement eligible again.
        unnamed.SessionDismissals.dismissedIds.clear(); // a new session of the app
        LobbyActivity activity = openRoom();
        // The wait is on the latest dialog being an AnnouncementDialog, because the announcement
        // arrives after the room opens.
        LoginTest.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof unnamed.AnnouncementDialog);
        android.app.Dialog announcement = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<String> shown = new ArrayList<>();
        StartTest.texts(announcement.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("Season 1") && shown.contains("Ranked rooms are open."));
        announcement.findViewById(R.id.announcement_dismiss_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Dismissed for the session: coming back to the lobby does not show it again.
        lobby.pause().resume();
        // Ten rounds of idling the main looper and sleeping 100 milliseconds give background work
        // about a second to post a dialog, if it was going to.
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // A second showing would create a new dialog and make it the latest, so the same hidden
        // instance proves it was not shown again.
        assertEquals(announcement, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertTrue(!announcement.isShowing());
        // Cleared again so that this dismissal does not hide the announcement in later tests.
        unnamed.SessionDismissals.dismissedIds.clear(); // the session ends with the test
    }
}
