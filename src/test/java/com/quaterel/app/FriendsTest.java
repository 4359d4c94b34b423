/*
 * Covers friend invites, removal, reports, profile Elo, presence, DM read marks and notification
 * actions between alice, who uses the app, and bob, a raw socket client. A StandInServer is
 * started once for the class. Each test builds bob with bob(room, events), whose listeners store
 * each event's first argument in bobHears for heard() to poll. Alice signs in through the login
 * screen, sometimes opening sf2's lobby through the game list. stop() tears down bob's socket, any
 * lobby or thread activity, the saved token and the app socket so the next test starts signed out.
 */
package com.quaterel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.app.activities.DmThreadActivity;
import com.quaterel.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.SocialManager;

/**
 * Friends, reports, DM read marks and the notifications' replies between alice (the app) and bob (a second
 * device), each test against a new backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FriendsTest {
    /**
     * This is a fresh temporary directory for each test, used as the ROM folder when a test opens
     * the game list.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * It is created in start() before the first test and stopped in stopServer() after the last,
     * so all tests share its state.
     */
    private static StandInServer server;
    private io.socket.client.Socket bob;
    /** What bob's device hears, by event: the first argument of each. */
    private final HashMap<String, List<Object>> bobHears = new HashMap<>();
    /**
     * The lobby and thread controllers are kept in fields so that stop() can pause, stop and
     * destroy whatever activities a test opened.
     */
    private ActivityController<LobbyActivity> lobby;
    private ActivityController<DmThreadActivity> thread;

    @org.junit.BeforeClass
    public static void start() throws Exception {
        server = StartTest.serve();
    }

    @org.junit.AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Null checks are needed because not every test creates bob, a lobby or a DM thread. Clearing
     * the token ensures the next test's sign-in does not start from a saved session.
     */
    @After
    public void stop() {
        if (bob != null) bob.disconnect();
        if (lobby != null) lobby.pause().stop().destroy();
        if (thread != null) thread.pause().stop().destroy();
        ChatApplication.instance.authStore.clearToken();
        if (ChatApplication.instance.socket != null) ChatApplication.instance.socket.disconnect();
    }

    /** bob's device, in a room, noting what it hears of these events. */
    private void bob(String room, String... events) throws Exception {
        // This replaces any earlier bob socket in the field; the presence test calls it again
        // after disconnecting to bring bob back online.
        bob = LoginTest.connect("bob", "bob-pass", room);
        for (String event : events) {
            // A CopyOnWriteArrayList is used because the socket's listener adds entries on its own
            // thread while the test thread polls the same list.
            List<Object> heard = new CopyOnWriteArrayList<>();
            bobHears.put(event, heard);
            // An event with no arguments is recorded as "" so that the list still grows and
            // isEmpty() checks still see it.
            bob.on(event, args -> heard.add(args.length == 0 ? "" : args[0]));
        }
    }

    private List<Object> heard(String event) {
        return bobHears.get(event);
    }

    /** alice signs in (keeping her password) and opens sf2's room from the game list. */
    private LobbyActivity aliceInTheRoom() throws Exception {
        signIn();
        RomsActivity roms = GameListTest.startWithFolder(folder);
        // This asks the game list to open sf2's lobby room; the activity it starts in response is
        // then built and set up as the LobbyActivity.
        roms.onNewIntent(new Intent().putExtra("openLobbyRoom", "sf2"));
        lobby = Robolectric.buildActivity(LobbyActivity.class, shadowOf(roms).getNextStartedActivity()).setup();
        // This waits until bob shows as online, so the room's player list can include him when
        // bobsSheet counts its rows.
        LoginTest.waitFor(() -> LoginTest.online("bob") != null);
        return lobby.get();
    }

    private static void signIn() throws Exception {
        LoginActivity login = LoginTest.fill("QT", "alice", "alice-pass");
        login.findViewById(R.id.pwd_checkbox).performClick();
        login.findViewById(R.id.sign_in_button).performClick();
        assertNotNull(LoginTest.waitForNextScreen(login));
        // Sign-in finishes asynchronously, so this polls until the app socket exists and is
        // connected and the server lists alice as online.
        LoginTest.waitFor(() -> ChatApplication.instance.socket != null && ChatApplication.instance.socket.connected()
                && LoginTest.online("alice") != null);
    }

    /** bob invites alice and she accepts: they are friends on both sides. */
    private void friends() throws Exception {
        // It returns at once if bob is already in the friend map, so calling it twice sends no
        // second invite.
        if (friendList().containsKey("bob")) return;
        bob.emit("friend-invite", new JSONObject().put("to", "alice"));
        // The accept is sent only after bob's name is in alice's invite set, so the server has
        // recorded the invite before alice answers it.
        LoginTest.waitFor(() -> invites().contains("bob"));
        ChatApplication.instance.socket.emit("friend-accept", new JSONObject().put("from", "bob"));
        LoginTest.waitFor(() -> friendList().containsKey("bob"));
        assertTrue(friendList().containsKey("bob"));
    }

    private static HashSet<?> invites() {
        // The test reads sessionCaches.secondary as a set of user names with pending invites, as
        // the contains("bob") checks show.
        return (HashSet<?>) ChatApplication.sessionCaches.secondary;
    }

    private static HashMap<?, ?> friendList() {
        // It reads sessionCaches.primary as a map keyed by friend name.
        return (HashMap<?, ?>) ChatApplication.sessionCaches.primary;
    }

    /** The user sheet of bob, from his row in the Players tab. */
    private static Dialog bobsSheet(LobbyActivity activity) throws Exception {
        // Page 1 of the view pager is the tab that holds the usersList rows.
        activity.viewPager.setCurrentItem(1);
        RecyclerView users = activity.findViewById(R.id.usersList);
        // The room is expected to hold exactly two players, alice and bob.
        LoginTest.waitFor(() -> users.getChildCount() == 2);
        List<String> shown = new ArrayList<>();
        StartTest.texts(users, shown);
        // The row order is not fixed, so the child index is chosen by comparing where each name
        // falls in the collected texts. For example, shown [alice, bob] gives alice at 0 and bob
        // at 1, so child 1 is clicked.
        users.getChildAt(shown.indexOf("bob") < shown.indexOf("alice") ? 0 : 1).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a sheet's friend button and confirms. */
    private static String friendButton(Dialog sheet) {
        TextView button = sheet.findViewById(R.id.btn_friend_action);
        // The label is read before the click because the tap changes it; the invite test expects
        // "Add friend" first and "Request pending" on the second sheet.
        String label = button.getText().toString();
        button.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // This runs the work posted by the confirmation on the paused main looper before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
        return label;
    }

    @Test
    public void aFriendInviteSentFromTheUserSheetIsWithdrawnThere() throws Exception {
        bob("sf2", "friend-invite-received", "friend-invite-cancelled");
        LobbyActivity activity = aliceInTheRoom();
        assertEquals("Add friend", friendButton(bobsSheet(activity)));
        LoginTest.waitFor(() -> !heard("friend-invite-received").isEmpty());
        assertEquals("alice", ((JSONObject) heard("friend-invite-received").get(0)).getString("from"));
        // A second sheet for bob now offers "Request pending"; confirming it withdraws the invite,
        // which bob hears as friend-invite-cancelled.
        assertEquals("Request pending", friendButton(bobsSheet(activity)));
        LoginTest.waitFor(() -> !heard("friend-invite-cancelled").isEmpty());
        assertEquals("alice", ((JSONObject) heard("friend-invite-cancelled").get(0)).getString("from"));
        // After the withdrawal, bob is no longer in the tertiary session cache.
        assertFalse(((HashSet<?>) ChatApplication.sessionCaches.tertiary).contains("bob"));
    }

    @Test
    public void aFriendRemovedFromTheProfileSheetLeavesBothLists() throws Exception {
        // bob joins the "lobby" room here rather than sf2, yet alice still finds him through
        // aliceInTheRoom's online check.
        bob("lobby", "friend-removed");
        LobbyActivity activity = aliceInTheRoom();
        friends();
        activity.findViewById(R.id.btn_profile).performClick();
        Dialog profile = ShadowDialog.getLatestDialog();
        RecyclerView list = profile.findViewById(R.id.profile_friends_recycler);
        // Without measure and layout, the RecyclerView creates no child rows and getChildAt(0)
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 400);
        // A long press on the first friend row opens a confirmation; its positive button removes
        // the friend.
        list.getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // This waits for both effects: the server's notice to bob and the friend leaving alice's
        // local map.
        LoginTest.waitFor(() -> !heard("friend-removed").isEmpty() && !friendList().containsKey("bob"));
        assertEquals("alice", ((JSONObject) heard("friend-removed").get(0)).getString("username"));
        assertFalse(friendList().containsKey("bob"));
        // Once the list has no friends, the profile shows its empty-state view.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_friends_empty).getVisibility());
    }

    @Test
    public void theProfileSheetRevealsTheUsersEloAndPlaceOnceTheAdIsWatched() throws Exception {
        LobbyActivity activity = aliceInTheRoom();
        activity.findViewById(R.id.btn_profile).performClick();
        Dialog profile = ShadowDialog.getLatestDialog();
        profile.findViewById(R.id.elo_reveal_button).performClick();
        TextView hint = profile.findViewById(R.id.elo_spoiler_hint);
        // This polls until the hint reads "Tap to hide", which marks the reveal as finished,
        // before the values are read.
        LoginTest.waitFor(() -> "Tap to hide".contentEquals(hint.getText()));
        // alice's 1240 is the highest of the four players'.
        assertEquals("1240 #1", ((TextView) profile.findViewById(R.id.elo_your_value)).getText() + " "
                + ((TextView) profile.findViewById(R.id.elo_position)).getText());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.elo_content).getVisibility());
    }

    @Test
    public void aFriendInviteDeclinedFromItsNotificationIsDropped() throws Exception {
        bob("lobby", "friend-added", "friend-invite-received");
        signIn();
        // Setting up the game list and then pausing and stopping it puts the app in the
        // background, so the invite arrives as a system notification.
        Robolectric.buildActivity(RomsActivity.class).setup().pause().stop();
        bob.emit("friend-invite", new JSONObject().put("to", "alice"));
        LoginTest.waitFor(() -> shadowOf(notifications()).size() == 1);
        Notification invite = shadowOf(notifications()).getAllNotifications().get(0);
        // actions[1] is the invite notification's Decline button.
        assertEquals("Decline", invite.actions[1].title.toString());
        invite.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining cancels the notification and removes bob from the invite set.
        assertEquals(0, shadowOf(notifications()).size());
        assertFalse(invites().contains("bob"));
        // The stand-in dropped the invite: accepting it now makes nobody friends.
        ChatApplication.instance.socket.emit("friend-accept", new JSONObject().put("from", "bob"));
        // This emit acts as a marker: the accept was sent first on the same socket, so once bob
        // hears this invite, any friend-added caused by the accept should already have reached
        // him.
        ChatApplication.instance.socket.emit("friend-invite", new JSONObject().put("to", "bob"));
        LoginTest.waitFor(() -> !heard("friend-invite-received").isEmpty());
        assertTrue(heard("friend-added").isEmpty());
    }

    private static android.app.NotificationManager notifications() {
        return ChatApplication.instance.getSystemService(android.app.NotificationManager.class);
    }

    /** alice opens her DM thread with this user. */
    private DmThreadActivity thread(String user) {
        // The fromUsername extra picks the peer whose thread the activity shows.
        thread = Robolectric.buildActivity(DmThreadActivity.class, new Intent().putExtra("fromUsername", user)).setup();
        return thread.get();
    }

    private static String subtitle(DmThreadActivity thread) {
        return ((TextView) thread.findViewById(R.id.dm_thread_subtitle)).getText().toString();
    }

    @Test
    public void aFriendsPresenceShowsInTheirDmThread() throws Exception {
        bob("lobby");
        signIn();
        friends();
        DmThreadActivity thread = thread("bob");
        assertEquals("Online", subtitle(thread));
        // Presence "background" is shown in the thread's subtitle as "Away".
        bob.emit("user-presence", "background");
        LoginTest.waitFor(() -> subtitle(thread).equals("Away"));
        assertEquals("Away", subtitle(thread));
        bob.disconnect();
        // After bob disconnects, the subtitle turns to "Last seen …"; since he left moments ago it
        // reads "just now".
        LoginTest.waitFor(() -> subtitle(thread).startsWith("Last seen"));
        assertEquals("Last seen just now", subtitle(thread));
        // Reconnecting with no events leaves bobHears as it was; the subtitle returns to "Online".
        bob("lobby");
        LoginTest.waitFor(() -> subtitle(thread).equals("Online"));
        assertEquals("Online", subtitle(thread));
    }

    @Test
    public void aMessageAndAPlayerAreReportedFromTheirUserSheets() throws Exception {
        bob("sf2");
        LobbyActivity activity = aliceInTheRoom();
        // sheetOfTheSender opens the user sheet for the lobby message bob sends with this text,
        // and the report button there reports that message.
        LobbyTest.sheetOfTheSender(activity, bob, "buy gold here").findViewById(R.id.btn_report).performClick();
        report(R.id.reason_spam);
        bobsSheet(activity).findViewById(R.id.btn_report).performClick();
        report(R.id.reason_insult);
        // The reports are sent asynchronously, so this polls the server's list until both have
        // arrived, in the order they were sent.
        LoginTest.waitFor(() -> server.reports().size() == 2);
        List<String> reports = server.reports();
        // A message report reads "message from <reporter>: <id>, <reason>, <text>"; the id is
        // matched only as hex digits and dashes.
        assertTrue(reports.toString(), reports.get(0).matches("message from alice: [-0-9a-f]+, spam, buy gold here"));
        // A user report carries bob's id u2 and the reason, but no message text.
        assertEquals("user from alice: u2, insult", reports.get(1));
        // The server thanks the reporter with a popup, which the app shows as a toast.
        LoginTest.waitFor(() -> "Thanks, your report was sent to the moderators.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("Thanks, your report was sent to the moderators.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Picks a reason in the report sheet and submits it. */
    private static void report(int reason) {
        // This lets the report sheet opened by the tap show before it is fetched as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reasons = ShadowDialog.getLatestDialog();
        View submit = reasons.findViewById(R.id.btn_submit_report);
        // Submit stays disabled until a reason is checked, so the radio button must be set before
        // the click.
        assertFalse(submit.isEnabled());
        ((android.widget.RadioButton) reasons.findViewById(reason)).setChecked(true);
        submit.performClick();
    }

    @Test
    public void readingADirectMessageMarksItReadForBothSides() throws Exception {
        bob("lobby", "dm-read");
        signIn();
        GameListTest.startWithFolder(folder);
        bob.emit("dm-send", new JSONObject().put("to", "alice").put("msg", "you there?"));
        // bob's message arrives asynchronously; this waits until it counts as alice's only unread
        // DM.
        LoginTest.waitFor(() -> SocialManager.countUnreadDms() == 1);
        assertEquals(1, SocialManager.countUnreadDms());
        thread("bob");
        // Opening the thread marks bob's message read; the server relays this to bob as dm-read
        // naming alice, and the unread count drops to 0.
        LoginTest.waitFor(() -> !heard("dm-read").isEmpty());
        assertEquals("alice", ((JSONObject) heard("dm-read").get(0)).getString("friendUsername"));
        assertEquals(0, SocialManager.countUnreadDms());
    }

    /** bob's DM reaches alice while her app is in the background: it comes as a notification. */
    private Notification directMessageNotification(String text) throws Exception {
        Robolectric.buildActivity(RomsActivity.class).setup().pause().stop();
        bob.emit("dm-send", new JSONObject().put("to", "alice").put("msg", text));
        LoginTest.waitFor(() -> shadowOf(notifications()).size() == 1);
        return shadowOf(notifications()).getAllNotifications().get(0);
    }

    /** Answers a DM notification inline with this text. */
    private static void reply(Notification notification, String text) throws Exception {
        // actions[0] is the DM notification's Reply action, which carries the RemoteInput.
        Notification.Action action = notification.actions[0];
        Intent answer = new Intent();
        android.os.Bundle typed = new android.os.Bundle();
        // addResultsToIntent stores the bundle's values under the RemoteInput result keys, so
        // "key_reply_text" must match that RemoteInput's key or the receiver reads no text.
        typed.putCharSequence("key_reply_text", text);
        android.app.RemoteInput.addResultsToIntent(action.getRemoteInputs(), answer, typed);
        // Sending with a fill-in intent merges the reply results into the PendingIntent's own
        // intent.
        action.actionIntent.send(RuntimeEnvironment.getApplication(), 0, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDirectMessageIsAnsweredFromItsNotificationOverTheSocketOrTheApi() throws Exception {
        bob("lobby", "new-dm", "dm-read");
        signIn();
        Notification notification = directMessageNotification("rematch?");
        assertEquals("Reply", notification.actions[0].title.toString());
        // An empty reply is dropped: nothing is sent and the notification stays as it was.
        reply(notification, "   ");
        // The whitespace-only reply leaves the same notification object posted, so nothing was
        // re-posted or cancelled.
        assertEquals(notification, shadowOf(notifications()).getAllNotifications().get(0));
        reply(notification, "on my way");
        // The reply is the second new-dm event bob hears, and the dm-read shows alice's side also
        // marked his message read.
        LoginTest.waitFor(() -> heard("new-dm").size() == 2 && !heard("dm-read").isEmpty());
        assertEquals("alice: on my way", ((JSONObject) heard("new-dm").get(1)).getString("from") + ": "
                + ((JSONObject) heard("new-dm").get(1)).getString("msg"));
        // A successful reply clears the notification.
        assertEquals(0, shadowOf(notifications()).size());
        // Not connected: the reply goes through POST /dm/send.
        ChatApplication.instance.socket.disconnect();
        LoginTest.waitFor(() -> !ChatApplication.instance.socket.connected());
        // The old notification's Reply action is reused after the disconnect; a third new-dm
        // reaching bob shows the reply went out without the app socket.
        reply(notification, "see you");
        LoginTest.waitFor(() -> heard("new-dm").size() == 3);
        assertEquals("see you", ((JSONObject) heard("new-dm").get(2)).getString("msg"));
    }

    @Test
    public void aChallengeDeclinedFromItsNotificationWhileDisconnectedGoesThroughTheApi() throws Exception {
        bob("lobby", "challenge-declined");
        signIn();
        Robolectric.buildActivity(RomsActivity.class).setup().pause().stop();
        bob.emit("challenge", "alice", "sf2", 3);
        LoginTest.waitFor(() -> shadowOf(notifications()).size() == 1);
        Notification challenge = shadowOf(notifications()).getAllNotifications().get(0);
        // The challenge id is taken from the session store's first pending challenge so the
        // decline bob hears can be matched to it.
        String token = ((unnamed.ChatMessage) ChatApplication.sessionStore.getPendingChallenges().get(0)).challengeId;
        // The socket is dropped before the decline, so it has to be sent without it.
        ChatApplication.instance.socket.disconnect();
        LoginTest.waitFor(() -> !ChatApplication.instance.socket.connected());
        // actions[1] is the challenge notification's decline button.
        challenge.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        LoginTest.waitFor(() -> !heard("challenge-declined").isEmpty());
        // bob hears the declined challenge's id as the first argument of challenge-declined.
        assertEquals(token, heard("challenge-declined").get(0));
    }

    @Test
    public void theDmThreadShowsThePeersProfileAndTellsSentFromReceivedBubbles() throws Exception {
        bob("lobby", "new-dm");
        signIn();
        DmThreadActivity thread = thread("bob");
        // bob is no friend of alice: his country comes from his profile on the server.
        View flag = thread.findViewById(R.id.dm_thread_flag);
        // The flag becomes visible only once bob's profile has been fetched from the server, so
        // this is polled.
        LoginTest.waitFor(() -> flag.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, flag.getVisibility());
        // bob's "hi" is received while alice's "hello" is typed and sent from the thread, giving
        // one bubble of each kind.
        bob.emit("dm-send", new JSONObject().put("to", "alice").put("msg", "hi"));
        ((android.widget.EditText) thread.findViewById(R.id.dm_input)).setText("hello");
        thread.findViewById(R.id.dm_btn_send).performClick();
        RecyclerView rows = thread.findViewById(R.id.dm_recycler);
        LoginTest.waitFor(() -> LoginTest.withText(rows, "hi") != null && LoginTest.withText(rows, "hello") != null);
        assertEquals(R.drawable.bg_dm_bubble_received, bubble(rows, "hi"));
        assertEquals(R.drawable.bg_dm_bubble_sent, bubble(rows, "hello"));
    }

    /** The art behind a message's text. */
    private static int bubble(View rows, String text) {
        View behind = (View) LoginTest.withText(rows, text).getParent();
        // The background drawable sits on the text view's parent; the shadow's creating resource
        // id identifies which bubble art was used.
        return shadowOf(behind.getBackground()).getCreatedFromResId();
    }
}
