/*
 * Drives LoginActivity and the screens it leads to inside Robolectric with a paused main looper,
 * against a server that StartTest.serve() starts once for the class. Tests fill the login fields
 * through fill or signIn, then poll with waitForNextScreen or waitFor. Both helpers idle the main
 * looper and sleep in 100 ms steps, because server replies arrive on other threads. A second
 * device is simulated by connect, which logs in over HTTP and opens its own socket.io connection
 * to emit events and record what the server sends. The static fields screen and roms hand
 * controllers from helpers to tests, and leave() tears the session down after every test.
 */
package com.quaterel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import com.quaterel.app.tabs.usersTab.User;

import unnamed.ChallengeController;

/** Logging in on LoginActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginTest {
    /**
     * Shared by every test in the class; it is created in startServer and stopped in stopServer.
     */
    private static StandInServer server;
    /**
     * Gives each test a fresh temporary folder, which the game-list tests pass to
     * GameListTest.startWithFolder.
     */
    @org.junit.Rule
    public org.junit.rules.TemporaryFolder folder = new org.junit.rules.TemporaryFolder();
    /**
     * Read only after serve() returns; connect reads the same property again on its own.
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test, so every test talks to the same server and sees the accounts
        // it serves, such as alice and bob.
        server = StartTest.serve();
        url = System.getProperty("quaterel.server");
    }

    /**
     * Each test's device signs out of the stand-in (a late connect from its start, such as the one
     * after the device fingerprint, then finds no token), so no test finds another's session there.
     */
    /** The DM thread a test opened, closed after it. */
    private ActivityController<com.quaterel.app.activities.DmThreadActivity> dmThread;

    /**
     * Runs after each test. Any DM thread the test opened goes through pause, stop and destroy
     * before the session is cleared.
     */
    @org.junit.After
    public void leave() {
        // Only the two DM tests assign dmThread, so in every other test it stays null and this
        // step is skipped.
        if (dmThread != null) dmThread.pause().stop().destroy();
        // Without an application instance there is no token store or socket to clear.
        if (ChatApplication.instance == null) return;
        // The token is cleared before the socket is dropped, matching the ordering the comment on
        // dmThread describes.
        ChatApplication.instance.authStore.clearToken();
        // The socket can be null here, as in the stored-token test, where initSocket refuses the
        // token and leaves it unset.
        if (ChatApplication.instance.socket != null) ChatApplication.instance.socket.disconnect();
    }

    @AfterClass
    public static void stopServer() {
        // Stops the server once, after the last test of the class.
        server.stop();
    }

    /** Runs the main looper until the login screen starts another screen or the time is up. */
    static Intent waitForNextScreen(LoginActivity activity) throws InterruptedException {
        // 100 rounds of idling plus a 100 ms sleep bound the wait at about ten seconds.
        for (int i = 0; i < 100; i++) {
            // In PAUSED looper mode, main-thread work posted by the login reply runs only when the
            // looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // getNextStartedActivity removes each intent it returns. An intent with no component,
            // such as a page opened by ACTION_VIEW, is therefore consumed and skipped.
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(100);
        }
        // Null means no screen was started within the time; wrongPasswordStaysOnTheLoginScreen and
        // anEmptyFieldShowsTheRequiredErrorAndSendsNothing assert exactly this.
        return null;
    }

    /**
     * Holds the controller of the login screen most recently built by fill. The lobby test later
     * pauses and stops that screen through this field.
     */
    private static ActivityController<LoginActivity> screen;

    /**
     * Clicks the sign-in button and returns at once; callers wait for the outcome with
     * waitForNextScreen.
     */
    static LoginActivity signIn(String prefix, String user, String password) {
        LoginActivity activity = fill(prefix, user, password);
        activity.findViewById(R.id.sign_in_button).performClick();
        return activity;
    }

    static LoginActivity fill(String prefix, String user, String password) {
        // Granted before the activity is built, so any notification-permission check made while
        // the activity starts sees the permission as granted.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // setup() takes the new activity through create, start and resume, so its views exist
        // before the fields are filled.
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = screen.get();
        ((EditText) activity.findViewById(R.id.prefix_input)).setText(prefix);
        ((EditText) activity.findViewById(R.id.username_input)).setText(user);
        ((EditText) activity.findViewById(R.id.password_input)).setText(password);
        // Returns the filled screen without submitting anything, so a test can choose how to
        // submit it.
        return activity;
    }

    @Test
    public void signInStoresTheTokenAndOpensTheGameList() throws Exception {
        // Both the prefix and the credentials are filled in, as in the other sign-in tests.
        LoginActivity activity = signIn("QT", "alice", "alice-pass");
        Intent next = waitForNextScreen(activity);
        assertNotNull("no screen after sign in", next);
        // The screen started after a successful sign-in is the game list, RomsActivity.
        assertEquals(RomsActivity.class.getName(), next.getComponent().getClassName());
        // Reads the stored token back through a fresh ChallengeController on the same activity.
        // Splitting it on dots must give three parts, the header, claims and signature that a JWT
        // has.
        String token = new ChallengeController(activity, 14).getToken();
        assertTrue("token " + token, token != null && token.split("\\.").length == 3);
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreen() throws Exception {
        LoginActivity activity = signIn("QT", "alice", "wrong");
        // Waiting the full time without any screen starting is the pass condition here.
        assertNull(waitForNextScreen(activity));
        String token = new ChallengeController(activity, 14).getToken();
        // Both a token that was never stored (null) and one that was cleared ("") are accepted.
        assertTrue("token " + token, token == null || token.isEmpty());
    }

    /**
     * Stops as soon as the condition holds or after 100 rounds, without failing on timeout, so
     * callers assert afterwards. The condition is checked before idling, so one that already holds
     * returns immediately.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    static User online(String name) {
        // Scans the user manager's users linearly and returns the first one with that exact name.
        // It returns null before the user arrives, which is why the waitFor lambdas check for null
        // first.
        for (User u : ChatApplication.userManager.getAllUsers()) if (name.equals(u.getUsername())) return u;
        return null;
    }

    @Test
    public void anEmptyFieldShowsTheRequiredErrorAndSendsNothing() throws Exception {
        // A password of a single space gets the required-field error, so blank input counts as
        // empty.
        LoginActivity activity = signIn("QT", "alice", " ");
        assertEquals(activity.getString(R.string.error_field_required),
                ((EditText) activity.findViewById(R.id.password_input)).getError().toString());
        // The error alone does not prove nothing was sent; the wait confirms that no screen was
        // started.
        assertNull(waitForNextScreen(activity));
    }

    @Test
    public void theKeyboardDoneActionSignsInAndRememberedCredentialsComeBack() throws Exception {
        // Uses fill rather than signIn, because submission here goes through the keyboard action
        // instead of the button.
        LoginActivity activity = fill("QT", "bob", "bob-pass");
        ((CheckBox) activity.findViewById(R.id.pwd_checkbox)).setChecked(true);
        ((EditText) activity.findViewById(R.id.username_input)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNotNull(waitForNextScreen(activity));
        // A second login screen built from scratch must show the credentials remembered because
        // pwd_checkbox was checked.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("bob", ((EditText) again.findViewById(R.id.username_input)).getText().toString());
        assertEquals("bob-pass", ((EditText) again.findViewById(R.id.password_input)).getText().toString());
    }

    @Test
    public void signUpOpensItsPageAndThePrefixButtonTogglesTheField() throws Exception {
        // Empty fields are enough, since neither the sign-up button nor the prefix toggle needs
        // credentials.
        LoginActivity activity = fill("", "", "");
        activity.findViewById(R.id.sign_up_button).performClick();
        // Read without idling the looper, so the sign-up page must be started within the click
        // itself.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Only the path of the page is checked, not its host.
        assertEquals("/signup", page.getData().getPath());
        TextView toggle = activity.findViewById(R.id.show_prefix_btn);
        // Only a change of visibility is asserted, so the test passes whichever way the toggle
        // flips the field.
        int before = activity.prefixInput.getVisibility();
        toggle.performClick();
        assertFalse(before == activity.prefixInput.getVisibility());
    }

    @Test
    public void theLiveConnectionJoinsTheLobbyReportsTheAppGoingAwayAndReconnects() throws Exception {
        LoginActivity activity = signIn("QT", "alice", "alice-pass");
        assertNotNull(waitForNextScreen(activity));
        waitFor(() -> online("alice") != null);
        assertNotNull("alice not in the lobby's users", online("alice"));
        // Once alice appears in the lobby's users, her status reads 0.
        assertEquals(0, online("alice").getStatus());
        // Pauses and stops the login screen, the app's only foreground screen at this point.
        screen.pause().stop();
        // After that, the status of alice seen through the lobby changes to 3.
        waitFor(() -> online("alice").getStatus() == 3);
        assertEquals(3, online("alice").getStatus());
        // A network coming up again reconnects a dropped connection.
        ChatApplication.instance.socket.disconnect();
        // Waits until the drop is observed, so the reconnect below is not mistaken for the old
        // connection.
        waitFor(() -> !ChatApplication.instance.socket.connected());
        android.net.ConnectivityManager cm = activity.getSystemService(android.net.ConnectivityManager.class);
        // Each callback registered with the shadow ConnectivityManager is told the active network
        // is available, simulating a network coming back.
        for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        waitFor(() -> ChatApplication.instance.socket.connected());
        assertTrue(ChatApplication.instance.socket.connected());
    }

    @Test
    public void aStoredTokenWithoutTheClaimsTheAppNeedsIsClearedAndNotUsed() throws Exception {
        // Builds a claims segment holding only id and username, URL-safe Base64 without padding as
        // JWT segments are encoded.
        String claims = java.util.Base64.getUrlEncoder().withoutPadding()
                .encodeToString("{\"id\":\"u1\",\"username\":\"alice\"}".getBytes("UTF-8"));
        ChallengeController store = ChatApplication.instance.authStore;
        ((android.content.SharedPreferences.Editor) store.editor).putString("token", "eyJhbGciOiJIUzI1NiJ9." + claims + ".c2ln").commit();
        // With claims the app cannot use, initSocket clears the token and creates no socket.
        ChatApplication.instance.initSocket();
        // A refused token is cleared to the empty string, not removed.
        assertEquals("", store.getToken());
        assertNull(ChatApplication.instance.socket);
        // A stored token that is no JWT at all is cleared the same way.
        ((android.content.SharedPreferences.Editor) store.editor).putString("token", "not-a-token").commit();
        ChatApplication.instance.initSocket();
        assertEquals("", store.getToken());
        assertNull(ChatApplication.instance.socket);
    }

    /** alice signs in and the game list opens. */
    private static RomsActivity signedInGameList() throws InterruptedException {
        // Only checks that a screen was started; the started intent itself is not used.
        assertNotNull(waitForNextScreen(signIn("QT", "alice", "alice-pass")));
        // The game list is built directly instead of from that intent, on the session the sign-in
        // left behind.
        return Robolectric.buildActivity(RomsActivity.class).setup().get();
    }

    @Test
    public void aRecreatedGameListLeavesNoListenerOfTheOldScreenOnTheUsers() throws Exception {
        assertNotNull(waitForNextScreen(signIn("QT", "alice", "alice-pass")));
        ActivityController<RomsActivity> roms = Robolectric.buildActivity(RomsActivity.class).setup();
        // Reads the user manager's private listeners list by reflection. The size after recreation
        // is taken from this same list object.
        java.util.List<?> listeners = org.robolectric.util.ReflectionHelpers.getField(ChatApplication.userManager, "listeners");
        int listening = listeners.size();
        // recreate destroys the screen and builds a new one, so an unchanged count means the old
        // screen removed its listener.
        roms.recreate();
        assertEquals(listening, listeners.size());
    }

    @Test
    public void disconnectFromTheGameListMenuClearsTheSession() throws Exception {
        RomsActivity roms = signedInGameList();
        shadowOf(roms).clickMenuItem(R.id.menu_item_disconnect);
        // Runs work posted by the menu action before the session state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", new ChallengeController(roms, 14).getToken());
        assertNull(ChatApplication.userId);
        // The socket still exists here, but it must no longer be connected.
        assertFalse(ChatApplication.instance.socket.connected());
    }

    @Test
    public void deleteAccountClosesTheSessionAndOpensTheAccountPage() throws Exception {
        RomsActivity roms = signedInGameList();
        shadowOf(roms).clickMenuItem(R.id.menu_item_delete_account);
        // The account page is read without idling the looper, so it is started within the menu
        // click.
        Intent page = shadowOf(roms).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("/user/deleteAccount", page.getData().getPath());
        // The session is already closed by the time the page opens.
        assertEquals("", new ChallengeController(roms, 14).getToken());
    }

    @Test
    public void aNotificationTapOpensTheLobbyRoom() throws Exception {
        LoginActivity activity = signIn("QT", "alice", "alice-pass");
        assertNotNull(waitForNextScreen(activity));
        waitFor(() -> online("alice") != null);
        RomsActivity roms = Robolectric.buildActivity(RomsActivity.class).setup().get();
        // Delivers the notification's extra directly through onNewIntent, as a notification tap
        // would.
        roms.onNewIntent(new Intent().putExtra("openLobbyRoom", "sf2"));
        Intent room = shadowOf(roms).getNextStartedActivity();
        // The started intent carries the room as a serialized RomInfo whose romName matches the
        // extra.
        assertEquals("sf2", ((unnamed.RomInfo) room.getSerializableExtra("romInfo")).romName);
        ActivityController<LobbyActivity> lobby = Robolectric.buildActivity(LobbyActivity.class, room).setup();
        java.util.List<String> shown = new java.util.ArrayList<>();
        // Collects the texts shown anywhere in the lobby window into the list before it is torn
        // down.
        StartTest.texts(lobby.get().getWindow().getDecorView(), shown);
        // Leaving the lobby ends its subscriptions to the app's events.
        lobby.pause().stop().destroy();
        assertTrue(shown.toString(), shown.contains("Chat") && shown.contains("Players") && shown.contains("Matches"));
    }

    @Test
    public void anAnnouncementNotificationTapShowsThatAnnouncement() throws Exception {
        // Needs no sign-in; the announcement comes from the intent extras alone.
        RomsActivity roms = Robolectric.buildActivity(RomsActivity.class).setup().get();
        roms.onNewIntent(new Intent().putExtra("type", "announcement").putExtra("id", "season-1"));
        // Waits until the latest dialog is an AnnouncementDialog, which may be shown only after
        // later main-thread work.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof unnamed.AnnouncementDialog);
        java.util.List<String> shown = new java.util.ArrayList<>();
        StartTest.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
        // Both the title and the body of the announcement must appear in the dialog.
        assertTrue(shown.toString(), shown.contains("Season 1") && shown.contains("Ranked rooms are open."));
    }

    /** Another device: the user signs in over REST and joins a room over socket.io. */
    static io.socket.client.Socket connect(String user, String password, String room) throws Exception {
        // Each call reads the server address from the system property on its own.
        String url = System.getProperty("quaterel.server");
        // Logs in synchronously with execute(), so the response holds the token before any socket
        // is opened.
        okhttp3.Response login = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url + "/login")
                .post(okhttp3.RequestBody.create("{\"prefix\":\"QT\",\"username\":\"" + user + "\",\"password\":\"" + password + "\"}",
                        okhttp3.MediaType.get("application/json"))).build()).execute();
        String token = new org.json.JSONObject(login.body().string()).getString("token");
        io.socket.client.IO.Options options = new io.socket.client.IO.Options();
        // Limits socket.io to the websocket transport.
        options.transports = new String[]{"websocket"};
        // Sends the token in an extra header named "query".
        options.extraHeaders = java.util.Collections.singletonMap("query", java.util.Collections.singletonList(token));
        io.socket.client.Socket socket = io.socket.client.IO.socket(url, options);
        // Joins the room on every connect event, so a reconnect rejoins it too.
        socket.on(io.socket.client.Socket.EVENT_CONNECT, args -> socket.emit("roomSwitch", room));
        // connect() is asynchronous and returns before the socket is connected; callers wait for
        // the user to show up online.
        socket.connect();
        return socket;
    }

    @Test
    public void aFriendRequestAcceptedFromItsNotificationMakesBothFriends() throws Exception {
        io.socket.client.Socket bob = connect("bob", "bob-pass", "lobby");
        // A copy-on-write list, because socket callbacks add to it on another thread while the
        // test thread reads it.
        java.util.List<Object> bobHears = new java.util.concurrent.CopyOnWriteArrayList<>();
        bob.on("friend-added", args -> bobHears.add(args[0]));
        try {
            LoginActivity activity = signIn("QT", "alice", "alice-pass");
            assertNotNull(waitForNextScreen(activity));
            // Both users must be online before bob invites alice.
            waitFor(() -> online("alice") != null && online("bob") != null);
            bob.emit("friend-invite", new org.json.JSONObject().put("to", "alice"));
            // The secondary cache is a set holding the names of users who invited alice.
            java.util.HashSet<?> invites = (java.util.HashSet<?>) ChatApplication.sessionCaches.secondary;
            waitFor(() -> invites.contains("bob"));
            assertTrue(invites.contains("bob"));
            RomsActivity roms = Robolectric.buildActivity(RomsActivity.class).setup().get();
            // The notification's accept extra is delivered straight to the game list.
            roms.onNewIntent(new Intent().putExtra("friendAcceptFrom", "bob"));
            // The primary cache is a map keyed by friend name.
            java.util.HashMap<?, ?> friends = (java.util.HashMap<?, ?>) ChatApplication.sessionCaches.primary;
            // Waits for both sides: alice's friend map and bob's event.
            waitFor(() -> friends.containsKey("bob") && !bobHears.isEmpty());
            assertTrue(friends.containsKey("bob"));
            assertFalse(invites.contains("bob"));
            assertEquals("alice", ((org.json.JSONObject) bobHears.get(0)).getString("username"));
        } finally {
            // Bob's socket is closed even when an assertion fails, so later tests do not find him
            // connected.
            bob.disconnect();
        }
    }

    /** alice's game list, in the background while bob's challenge comes. */
    private static ActivityController<RomsActivity> roms;

    /** bob challenges alice while her app is in the background: the challenge comes as a notification. */
    private static android.app.Notification challengeNotification(io.socket.client.Socket bob) throws Exception {
        // alice signs in first, so her session is live on the server.
        assertNotNull(waitForNextScreen(signIn("QT", "alice", "alice-pass")));
        // Builds the game list and sends it straight to the background, so the challenge arrives
        // as a notification. The accept test later resumes it through the roms field.
        roms = Robolectric.buildActivity(RomsActivity.class).setup().pause().stop();
        waitFor(() -> online("alice") != null && online("bob") != null);
        // Targets alice by the id from her user entry, so that entry must already exist.
        bob.emit("challenge", online("alice").getId(), "sf2", 3);
        // Waits for exactly one notification, the challenge.
        waitFor(() -> shadowOf(notifications()).size() == 1);
        return shadowOf(notifications()).getAllNotifications().get(0);
    }

    /**
     * The notification manager of the application, whose shadow lists the posted notifications.
     */
    private static android.app.NotificationManager notifications() {
        return ChatApplication.instance.getSystemService(android.app.NotificationManager.class);
    }

    @Test
    public void aChallengeAcceptedFromItsNotificationLaunchesTheMatchForBoth() throws Exception {
        io.socket.client.Socket bob = connect("bob", "bob-pass", "lobby");
        java.util.List<Object> bobHears = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Records the first argument of each launch-fba event bob receives.
        bob.on("launch-fba", args -> bobHears.add(args[0]));
        try {
            android.app.Notification notification = challengeNotification(bob);
            // Reads the challenge id from the first pending challenge before it is accepted.
            String token = ((unnamed.ChatMessage) ChatApplication.sessionStore.getPendingChallenges().get(0)).challengeId;
            assertEquals("Accept", notification.actions[0].title.toString());
            // Delivers the Accept action's saved intent to the backgrounded game list, then brings
            // that screen to the front.
            roms.newIntent(shadowOf(notification.actions[0].actionIntent).getSavedIntent()).start().resume();
            waitFor(() -> !bobHears.isEmpty());
            // The launch string bob receives embeds the challenge id read above.
            assertEquals("quark:served,sf2," + token + ":7000,bob,alice", bobHears.get(0));
            // The challenge notification is removed after accepting.
            assertEquals(0, shadowOf(notifications()).size());
        } finally {
            bob.disconnect();
        }
    }

    @Test
    public void aChallengeDeclinedFromItsNotificationTellsTheChallenger() throws Exception {
        io.socket.client.Socket bob = connect("bob", "bob-pass", "lobby");
        java.util.List<Object> bobHears = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Records the third argument of each challenge-declined event.
        bob.on("challenge-declined", args -> bobHears.add(args[2]));
        try {
            android.app.Notification notification = challengeNotification(bob);
            assertEquals("Decline", notification.actions[1].title.toString());
            // The Decline action's PendingIntent is sent directly, without bringing any screen to
            // the front.
            notification.actions[1].actionIntent.send();
            waitFor(() -> !bobHears.isEmpty());
            assertEquals("alice", bobHears.get(0));
            assertEquals(0, shadowOf(notifications()).size());
            // Declining also clears the pending challenge.
            assertTrue(ChatApplication.sessionStore.getPendingChallenges().isEmpty());
        } finally {
            bob.disconnect();
        }
    }

    /** The view in the tree that shows this text, or null. */
    static android.view.View withText(android.view.View view, String text) {
        // The view itself is checked before its children, and only an exact match of the whole
        // text counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Searches depth-first and returns the first match, so an earlier view with the
                // same text hides later ones.
                android.view.View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when no view in the tree shows exactly that text.
        return null;
    }

    @Test
    public void aDirectMessageShowsAsABannerWhoseReplyOpensTheThread() throws Exception {
        io.socket.client.Socket bob = connect("bob", "bob-pass", "lobby");
        java.util.List<Object> bobHears = new java.util.concurrent.CopyOnWriteArrayList<>();
        bob.on("new-dm", args -> bobHears.add(args[0]));
        try {
            RomsActivity roms = signedInGameList();
            waitFor(() -> online("alice") != null && online("bob") != null);
            bob.emit("dm-send", new org.json.JSONObject().put("to", "alice").put("msg", "rematch tonight?"));
            // The banner's Reply text appearing marks the message as shown.
            waitFor(() -> withText(roms.getWindow().getDecorView(), "Reply") != null);
            assertNotNull(withText(roms.getWindow().getDecorView(), "bob: rematch tonight?"));
            // Clicking the banner card opens the thread.
            roms.getWindow().getDecorView().findViewById(R.id.inapp_notif_card).performClick();
            // The thread intent is looked up on the application's shadow rather than the game
            // list's.
            Intent thread = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("bob", thread.getStringExtra("fromUsername"));
            com.quaterel.app.activities.DmThreadActivity dm =
                    (dmThread = Robolectric.buildActivity(com.quaterel.app.activities.DmThreadActivity.class, thread).setup()).get();
            java.util.List<String> shown = new java.util.ArrayList<>();
            StartTest.texts(dm.findViewById(R.id.dm_recycler), shown);
            assertTrue(shown.toString(), shown.contains("rematch tonight?"));
            // Cleared so that index 0 holds alice's reply.
            bobHears.clear();
            ((EditText) dm.findViewById(R.id.dm_input)).setText("sure, 9pm");
            dm.findViewById(R.id.dm_btn_send).performClick();
            waitFor(() -> !bobHears.isEmpty());
            org.json.JSONObject reply = (org.json.JSONObject) bobHears.get(0);
            assertEquals("alice", reply.getString("from"));
            assertEquals("sure, 9pm", reply.getString("msg"));
        } finally {
            bob.disconnect();
        }
    }

    @Test
    public void aFriendIsChallengedFromTheDmThreadOnOneOfTheirGamesAndTheChallengeCanBeCanceled() throws Exception {
        io.socket.client.Socket bob = connect("bob", "bob-pass", "lobby");
        java.util.List<Object> bobHears = new java.util.concurrent.CopyOnWriteArrayList<>();
        bob.on("challenged", args -> bobHears.add(args[0]));
        // Cancel events add their second argument, so the list holds the challenge first and the
        // canceled token second.
        bob.on("challenge-canceled", args -> bobHears.add(args[1]));
        try {
            signedInGameList();
            waitFor(() -> online("alice") != null && online("bob") != null);
            // bob stars sf2, making it one of his games for the DM challenge picker.
            bob.emit("add-fav", "sf2");
            com.quaterel.app.activities.DmThreadActivity dm = (dmThread = Robolectric.buildActivity(
                    com.quaterel.app.activities.DmThreadActivity.class, new Intent().putExtra("fromUsername", "bob")).setup()).get();
            dm.findViewById(R.id.dm_btn_challenge).performClick();
            // Runs the click's posted work so the challenge sheet is shown before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // Waits until the picker is shown, which may happen only after later main-thread work.
            waitFor(() -> sheet.findViewById(R.id.dm_challenge_picker_container).getVisibility() == android.view.View.VISIBLE);
            sheet.findViewById(R.id.dm_challenge_send_btn).performClick();
            waitFor(() -> !bobHears.isEmpty());
            org.json.JSONObject challenge = (org.json.JSONObject) bobHears.get(0);
            // Checks the sender, the room and the dm flag of the challenge together in one string.
            assertEquals("alice sf2 dm", challenge.getString("username") + " " + challenge.getString("room") + " "
                    + (challenge.getBoolean("dm") ? "dm" : ""));
            // The thread shows the pending challenge, which alice cancels.
            waitFor(() -> withText(dm.findViewById(R.id.dm_recycler), "Cancel") != null);
            withText(dm.findViewById(R.id.dm_recycler), "Cancel").performClick();
            waitFor(() -> bobHears.size() == 2);
            // The cancel names the same token the challenge carried.
            assertEquals(challenge.getString("token"), bobHears.get(1));
        } finally {
            bob.disconnect();
        }
    }

    @Test
    public void theOnlineGameListShowsTheRoomsWherePlayersAre() throws Exception {
        // bob sits in the sf2 room, so that room has one player.
        io.socket.client.Socket bob = connect("bob", "bob-pass", "sf2");
        try {
            LoginActivity activity = signIn("QT", "alice", "alice-pass");
            assertNotNull(waitForNextScreen(activity));
            RomsActivity roms = GameListTest.startWithFolder(folder);
            // Waits for the room list and the roomsLoaded flag together.
            waitFor(() -> roms.rooms.size() == 1 && roms.roomsLoaded);
            assertEquals(1, ChatApplication.romLibrary.find("sf2").userCount);
            assertEquals("[[sf2] Street Fighter II: The World Warrior]", GameListTest.shown(roms).toString());
            // Coming back to the list refreshes the rooms: alice's tablet has joined sf2, a ranked room.
            io.socket.client.Socket tablet = connect("alice", "alice-pass", "sf2");
            // A fixed sleep gives the tablet time to join the room, since nothing observable marks
            // that join.
            Thread.sleep(1000);
            // Pausing and resuming the game list fetches the rooms again.
            GameListTest.controller.pause().resume();
            waitFor(() -> ChatApplication.romLibrary.find("sf2").userCount == 2);
            // The count was already refreshed before the tablet leaves, and the assertions read
            // that stored value.
            tablet.disconnect();
            assertEquals(2, ChatApplication.romLibrary.find("sf2").userCount);
            // The ranked rooms are saved in the app settings as a string set.
            assertEquals(java.util.Collections.singleton("sf2"),
                    ((android.content.SharedPreferences) roms.appSettings.preferences).getStringSet("ranked_rooms", null));
        } finally {
            bob.disconnect();
        }
    }

    @Test
    public void aFavouriteGameWithPlayersGoesToTheStripInsteadOfTheList() throws Exception {
        io.socket.client.Socket bob = connect("bob", "bob-pass", "sf2");
        // alice, on her tablet, starred sf2 and sits in the kof98 room.
        io.socket.client.Socket tablet = connect("alice", "alice-pass", "kof98");
        java.util.concurrent.CountDownLatch starred = new java.util.concurrent.CountDownLatch(1);
        // Registered after connect() returned; the connect event is still to come, and connect's
        // own handler has already switched the room.
        tablet.on(io.socket.client.Socket.EVENT_CONNECT, args -> tablet.emit("add-fav", "sf2", (io.socket.client.Ack) a -> starred.countDown()));
        try {
            // The ack confirms the server stored the favourite before the phone signs in.
            assertTrue(starred.await(10, java.util.concurrent.TimeUnit.SECONDS));
            LoginActivity activity = signIn("QT", "alice", "alice-pass");
            assertNotNull(waitForNextScreen(activity));
            // Waits until the favourite from the server appears in the emulator preferences.
            waitFor(() -> ChatApplication.instance.emulatorpreferences.getGameIds().contains("sf2"));
            RomsActivity roms = GameListTest.startWithFolder(folder);
            // Two rooms: sf2 with bob and kof98 with the tablet.
            waitFor(() -> roms.rooms.size() == 2 && roms.roomsLoaded);
            // The favourites strip holds only sf2.
            assertEquals(java.util.Collections.singletonList(ChatApplication.romLibrary.find("sf2")), roms.favoritesAdapter.items);
            assertEquals(android.view.View.VISIBLE, roms.favRomsStrip.getVisibility());
            // sf2 leaves the main list, which now shows kof98 alone.
            assertEquals("[[kof98] The King of Fighters '98]", GameListTest.shown(roms).toString());
        } finally {
            // Both the sockets this test opened are closed, even after a failure.
            bob.disconnect();
            tablet.disconnect();
        }
    }
}
