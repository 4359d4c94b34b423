/*
 * Shows a direct-message thread with one peer. onCreate takes the peer name from the intent, fills
 * the header with name, avatar, flag and presence subtitle, loads up to 200 stored messages from
 * the local dm_messages table into the adapter, and wires the input and buttons. Outgoing text is
 * emitted on the shared socket as "dm-send". onResume marks the thread read, records the peer as
 * the active challenge target and registers presence and database listeners. onPause removes those
 * listeners, onDestroy drops the event-bus topics, and both cancel any pending challenge.
 */
package com.quaterel.app.activities;

import androidx.core.view.ViewCompat;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaterel.app.ChatApplication;
import com.quaterel.app.models.DmMessage;
import com.quaterel.app.tabs.usersTab.User;
import com.quaterel.app.utils.UserProfileCache;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import unnamed.ActiveChallengeHolder;
import unnamed.AbstractMapBase;
import unnamed.BottomInsetPaddingListener;
import unnamed.ChallengeController;
import unnamed.ChallengeJson;
import unnamed.ChatSendListener;
import unnamed.ChatSessionState;
import unnamed.DmDatabase;
import unnamed.DmMessageAdapter;
import unnamed.DmPresenceListener;
import unnamed.DmThreadConsumer;
import unnamed.EventBus;
import unnamed.FriendRequest;
import unnamed.LayoutIds;
import unnamed.Logger2;
import unnamed.DownloadDao;
import unnamed.NewDmListener;
import unnamed.ProfileLoadCallback;
import unnamed.RomInfo;
import unnamed.SocialManager;
import unnamed.SafStateHelper;
import unnamed.DmThreadUiTask;
import unnamed.UserProfile;
import unnamed.ViewClickListener;
import unnamed.ViewIds;

public class DmThreadActivity extends AppCompatActivity {

    /**
     * Assigned in the static initializer instead of inline, so it is not a compile-time constant
     * and is not inlined into other classes.
     */
    public static final int NO_VALUE;

    static {
        NO_VALUE = 0;
    }

    public String peerUsername;
    public DmMessageAdapter messageAdapter;
    public RecyclerView recyclerView;
    public EditText inputField;
    /**
     * Only while this is true does cancelChallenge emit a withdrawal; it is cleared before
     * emitting, so the withdrawal goes out once.
     */
    public boolean challengePending;
    public ImageView avatarView;
    /**
     * Read from preferences in onCreate; loadMessages and updateLastMessageMeta do nothing while
     * it is null.
     */
    public String accountUsername;
    /**
     * Created lazily in onResume and kept, so onPause removes the same instance that was added.
     */
    public DmPresenceListener presenceListener;
    public ImageView flagView;
    public NewDmListener newDmListener;

    /**
     * Does nothing when the id is not found under root.
     */
    public static void hideView(int id, View root) {
        View view = root.findViewById(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for a null, empty or "lobby" name, or when the application's library is not
     * set; otherwise the lookup is left to that library.
     */
    public static RomInfo resolvePeer(String peerUsername) {
        if (peerUsername == null || peerUsername.isEmpty() || "lobby".equals(peerUsername)) return null;
        ChatSessionState lib = ChatApplication.romLibrary;
        return lib != null ? lib.find(peerUsername) : null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(LayoutIds.activity_dm_thread);

        peerUsername = getIntent().getStringExtra("fromUsername");
        // Without a peer nothing can be queried or sent, so the activity closes before any view is
        // set up.
        if (peerUsername == null) {
            finish();
            return;
        }

        AbstractMapBase.logEvent("dm_thread_opened", new Bundle());

        // Kept as a local so loadPeerInfo can read the stored avatar from the same preferences.
        ChallengeController preferenceReader = new ChallengeController(this, 14);
        accountUsername = preferenceReader.getUserId();

        TextView title = findViewById(ViewIds.dm_thread_title);
        title.setText(peerUsername);

        avatarView = findViewById(ViewIds.dm_thread_avatar);
        flagView = findViewById(ViewIds.dm_thread_flag);
        // Runs after both image views are looked up, because loadAvatar and loadFlag return early
        // when their view is null.
        loadAvatar();

        View headerClickable = findViewById(ViewIds.dm_thread_header_clickable);
        if (headerClickable != null) {
            headerClickable.setOnClickListener(new ViewClickListener(this, 0));
        }

        recyclerView = findViewById(ViewIds.dm_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Anchors the list to the bottom, so a short thread sits just above the input and the
        // newest message is nearest to it.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        messageAdapter = new DmMessageAdapter();
        messageAdapter.listener = new DownloadDao(this, 16);
        recyclerView.setAdapter(messageAdapter);

        // Must follow creation of messageAdapter, since it writes the avatar, country and presence
        // fields straight into it.
        loadPeerInfo(preferenceReader);

        inputField = findViewById(ViewIds.dm_input);

        ImageButton sendBtn = findViewById(ViewIds.dm_btn_send);
        sendBtn.setOnClickListener(new ViewClickListener(this, 1));
        inputField.setOnEditorActionListener(new ChatSendListener(this, 0));

        ImageButton challengeBtn = findViewById(ViewIds.dm_btn_challenge);
        if (challengeBtn != null) {
            challengeBtn.setOnClickListener(new ViewClickListener(this, 2));
        }

        ImageButton backBtn = findViewById(ViewIds.dm_btn_back);
        if (backBtn != null) {
            backBtn.setOnClickListener(new ViewClickListener(this, 3));
        }

        View root = findViewById(android.R.id.content);
        if (root != null) {
            ViewCompat.setOnApplyWindowInsetsListener(root, new Logger2(26));
        }

        View inputRow = findViewById(ViewIds.dm_input_row);
        if (inputRow != null) {
            // Read once, before any insets are applied, so the listener is given the layout's own
            // bottom padding as its base.
            int basePaddingBottom = inputRow.getPaddingBottom();
            ViewCompat.setOnApplyWindowInsetsListener(inputRow, new BottomInsetPaddingListener(basePaddingBottom));
        }

        // Needs accountUsername and the adapter, both set above.
        loadMessages();

        // All four topics use the "DmThreadActivity" key, and onDestroy unsubscribes the same key
        // and topics.
        EventBus bus = EventBus.getInstance();
        bus.subscribe("DmThreadActivity", "new-dm", new DmThreadConsumer(this, 3));
        bus.subscribe("DmThreadActivity", "challenge-canceled", new DmThreadConsumer(this, 0));
        bus.subscribe("DmThreadActivity", "challenge-declined", new DmThreadConsumer(this, 1));
        bus.subscribe("DmThreadActivity", "launch-fba", new DmThreadConsumer(this, 2));
    }

    /**
     * Own avatar comes from the "gravatar" preference; an empty value counts as absent, otherwise
     * it is prefixed, e.g. "abc" becomes "gravatar:abc". The peer's data comes from the session
     * cache when present. Otherwise the subtitle is hidden, the stored profile is shown as offline
     * with status 0, and a fresh fetch is started.
     */
    public final void loadPeerInfo(ChallengeController pref) {
        String avatar = ((SharedPreferences) pref.preferences).getString("gravatar", "");
        if (avatar != null && avatar.isEmpty()) avatar = null;
        if (avatar != null) avatar = "gravatar:" + avatar;
        String country = null;
        if (ChatApplication.userManager != null && ChatApplication.userId != null) {
            User me = ChatApplication.userManager.getUser(ChatApplication.userId);
            if (me != null) country = me.getCountry();
        }
        messageAdapter.myAvatar = avatar;
        messageAdapter.myCountry = country;

        SocialManager caches = ChatApplication.sessionCaches;
        FriendRequest cached = caches != null ? caches.getRomInfo(peerUsername) : null;
        if (cached != null) {
            messageAdapter.opponentAvatar = cached.avatar;
            messageAdapter.opponentCountry = cached.country;
            messageAdapter.opponentOnline = cached.online;
            messageAdapter.opponentStatus = cached.status;
            messageAdapter.notifyDataSetChanged();
            updateStatus(cached);
        } else {
            updateStatus(null);
            UserProfileCache cache = UserProfileCache.getInstance(this);
            UserProfile opp = cache.getCachedProfile(peerUsername);
            if (opp != null) {
                messageAdapter.opponentAvatar = opp.avatar;
                messageAdapter.opponentCountry = opp.country;
                messageAdapter.opponentOnline = false;
                messageAdapter.opponentStatus = 0;
                messageAdapter.notifyDataSetChanged();
            }
            cache.fetchProfile(peerUsername, new ProfileLoadCallback(this, 1));
        }
    }

    /**
     * Avatar and country are each taken from the session cache, and any that are missing are
     * filled from the stored profile. For example, a cached avatar with no country plus a profile
     * country of "DE" fills both and skips the fetch. The image is loaded even when the avatar is
     * still null, and a network fetch is started only while either value is missing.
     */
    public final void loadAvatar() {
        if (avatarView == null) return;
        SocialManager caches = ChatApplication.sessionCaches;
        FriendRequest cached = caches != null ? caches.getRomInfo(peerUsername) : null;
        String avatar = cached != null ? cached.avatar : null;
        String country = cached != null ? cached.country : null;
        if (avatar == null || country == null) {
            UserProfileCache cache = UserProfileCache.getInstance(this);
            UserProfile opp = cache.getCachedProfile(peerUsername);
            if (opp != null) {
                if (avatar == null) avatar = opp.avatar;
                if (country == null) country = opp.country;
            }
        }
        SafStateHelper.loadAvatarGlide(this, avatar, avatarView, true);
        loadFlag(country);
        if (avatar == null || country == null) {
            UserProfileCache cache = UserProfileCache.getInstance(this);
            cache.fetchProfile(peerUsername, new ProfileLoadCallback(this, 0));
        }
    }

    /**
     * Looks up a drawable named after the lowercased code, e.g. "US" becomes "us_flag".
     * getIdentifier returns 0 for an unknown name, and then the flag is hidden.
     */
    public final void loadFlag(String country) {
        if (flagView == null) return;
        if (country == null || country.isEmpty()) {
            flagView.setVisibility(View.GONE);
            return;
        }
        int resId = getResources().getIdentifier(
                country.toLowerCase(Locale.ROOT) + "_flag",
                "drawable",
                getPackageName());
        if (resId != 0) {
            Glide.with(this)
                    .load(Integer.valueOf(resId))
                    .into(flagView);
            flagView.setVisibility(View.VISIBLE);
        } else {
            flagView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without touching the adapter when the database or account is missing. When they
     * exist, the adapter list is replaced even if no rows match.
     */
    public final void loadMessages() {
        SQLiteOpenHelper db = DmDatabase.instance;
        if (db == null || accountUsername == null) return;
        ArrayList<DmMessage> msgs = new ArrayList<>();
        if (peerUsername != null) {
            // newest 200 rows, reversed below into chronological order
            try (Cursor cursor = db.getReadableDatabase().rawQuery(
                    "SELECT id, server_id, message, created_at, from_me, meta FROM dm_messages WHERE account = ? AND peer = ? ORDER BY created_at DESC, id DESC LIMIT ?",
                    new String[]{accountUsername, peerUsername, String.valueOf(200)})) {
                while (cursor.moveToNext()) {
                    long localId = cursor.getLong(0);
                    // A NULL server_id is read as 0, so the local row id is used as the message id
                    // instead.
                    long serverId = cursor.isNull(1) ? 0L : cursor.getLong(1);
                    String text = cursor.getString(2);
                    long createdAt = cursor.getLong(3);
                    // Only a stored 1 counts as sent by this account; any other value means
                    // received.
                    boolean fromMe = cursor.getInt(4) == 1;
                    String meta = cursor.isNull(5) ? null : cursor.getString(5);
                    msgs.add(new DmMessage(serverId > 0L ? serverId : localId, text, createdAt, fromMe, meta));
                }
            }
            Collections.reverse(msgs);
        }
        // The adapter's own list is cleared and refilled in place, not swapped for a new list.
        ArrayList messages = messageAdapter.messages;
        messages.clear();
        messages.addAll(msgs);
        messageAdapter.notifyDataSetChanged();
        // Jumps to the last index, which holds the newest message after the reversal.
        recyclerView.scrollToPosition(messageAdapter.messages.size() - 1);
    }

    /**
     * The trimmed text must be non-empty. The field is cleared only after the emit and the log
     * call succeed. Any exception, including one from a missing socket, is logged and leaves the
     * text in the field to send again.
     */
    public final void sendMessage() {
        String text = inputField.getText().toString().trim();
        if (text.isEmpty()) return;

        try {
            JSONObject data = new JSONObject();
            data.put("to", peerUsername);
            data.put("msg", text);
            ChatApplication.instance.socket.emit("dm-send", data);
            AbstractMapBase.logEvent("dm_sent", new Bundle());
            inputField.setText("");
        } catch (Exception e) {
            Log.w("DmThreadActivity", "send error: " + e.getMessage());
        }
    }

    /**
     * Runs on every resume. The server is told through "dm-read". The local unread state changes
     * only when the session caches, the database and the current user id all exist; note that it
     * uses ChatApplication.userId, not accountUsername. Errors are ignored.
     */
    public final void markRead() {
        if (ChatApplication.instance.socket == null) return;
        try {
            JSONObject data = new JSONObject();
            data.put("friendUsername", peerUsername);
            ChatApplication.instance.socket.emit("dm-read", data);

            SocialManager caches = ChatApplication.sessionCaches;
            if (caches != null) {
                DmDatabase db = DmDatabase.instance;
                String account = ChatApplication.userId;
                if (db != null && account != null) db.markAsRead(account, peerUsername);
            }
        } catch (Exception ignored) {}
    }

    // Rewrites the resolution in the newest challenge message's meta and refreshes the thread.
    public final void updateLastMessageMeta(String resolvedType) {
        DmDatabase db = DmDatabase.instance;
        if (db == null || accountUsername == null) return;
        String lastMeta = null;
        // Scans from the end of the list, i.e. newest first, and stops at the first message with
        // meta. If none has meta, null is passed to the parser.
        for (int i = messageAdapter.messages.size() - 1; i >= 0; i--) {
            DmMessage msg = (DmMessage) messageAdapter.messages.get(i);
            if (msg != null && msg.getMeta() != null) {
                lastMeta = msg.getMeta();
                break;
            }
        }
        ChallengeJson cj = ChallengeJson.parse(lastMeta);
        // Keeps the parsed ft, game and from values and replaces only the resolution.
        String updatedMeta = ChallengeJson.build(cj.ft, (String) cj.game, resolvedType, (String) cj.from);
        if (accountUsername != null && peerUsername != null) {
            // The row is found in the table with the same newest-first ordering as loadMessages.
            // Adapter ids cannot be used here, because they may be server ids and the update
            // matches the local id column.
            try (Cursor cursor = db.getReadableDatabase().rawQuery(
                    "SELECT id FROM dm_messages WHERE account = ? AND peer = ? AND meta IS NOT NULL ORDER BY created_at DESC, id DESC LIMIT 1",
                    new String[]{accountUsername, peerUsername})) {
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(0);
                    ContentValues values = new ContentValues();
                    values.put("meta", updatedMeta);
                    SQLiteDatabase writable = db.getWritableDatabase();
                    // Change listeners are notified only when a row was actually rewritten.
                    if (writable.update("dm_messages", values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                        db.notifyChanged();
                    }
                }
            }
        }
        // Posted through runOnUiThread, so it runs on the main thread whichever thread called this
        // method.
        runOnUiThread(new DmThreadUiTask(this, 2));
    }

    /**
     * The live badge shows only when the peer is online with status 2. A null argument hides the
     * subtitle. Online status codes map to text, and an offline peer with a positive
     * lastConnection, in milliseconds, gets a relative time.
     */
    public final void updateStatus(FriendRequest cached) {
        boolean live = cached != null && cached.online && cached.status == 2;
        View liveEl = findViewById(ViewIds.dm_thread_live);
        if (liveEl != null) liveEl.setVisibility(live ? View.VISIBLE : View.GONE);

        TextView subtitle = findViewById(ViewIds.dm_thread_subtitle);
        if (subtitle == null) return;
        String statusText = null;
        if (cached != null) {
            if (cached.online) {
                statusText = switch (cached.status) {
                    case 2 -> "In a match";
                    case 3 -> "Away";
                    case 1 -> "Away (AFK)";
                    default -> "Online";
                };
            } else {
                long seen = cached.lastConnection;
                if (seen > 0) {
                    // Elapsed seconds are floored at 1, so a timestamp in the future still reads
                    // "just now".
                    long seconds = Math.max(1L, (System.currentTimeMillis() - seen) / 1000L);
                    long minutes = seconds / 60L;
                    long hours = minutes / 60L;
                    long days = hours / 24L;
                    long weeks = days / 7L;
                    long months = days / 30L;
                    // Each unit is tried in turn. 90 minutes gives 5400 s, hours 1, "1h ago". 32
                    // days gives weeks 4, "4w ago". 40 days gives weeks 5 and months 1, "1mo ago".
                    // 400 days gives months 13, so 400/365 is 1, "1y ago".
                    statusText = "Last seen " + (
                            seconds < 60L ? "just now" :
                            minutes < 60L ? minutes + "m ago" :
                            hours < 24L   ? hours + "h ago" :
                            days < 7L     ? days + "d ago" :
                            weeks < 5L    ? weeks + "w ago" :
                            months < 12L  ? months + "mo ago" :
                            Math.max(1L, days / 365L) + "y ago");
                } else {
                    statusText = "Offline";
                }
            }
        }
        if (statusText != null) {
            subtitle.setText(statusText);
            subtitle.setVisibility(View.VISIBLE);
        } else {
            subtitle.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus bus = EventBus.getInstance();
        bus.unsubscribe("DmThreadActivity", "new-dm");
        bus.unsubscribe("DmThreadActivity", "challenge-canceled");
        bus.unsubscribe("DmThreadActivity", "challenge-declined");
        bus.unsubscribe("DmThreadActivity", "launch-fba");
        // After onPause has already run, challengePending is false, so this call sends nothing.
        cancelChallenge();
    }

    // Withdraws a pending challenge on the server and marks it canceled locally.
    public final void cancelChallenge() {
        if (!challengePending) return;
        // Cleared before emitting, so the calls from both onPause and onDestroy produce one
        // withdrawal.
        challengePending = false;
        Socket socket = ChatApplication.instance.socket;
        if (socket != null) {
            try {
                // Sends the bare peer name as the payload, unlike the JSON objects used for
                // "dm-send" and "dm-read".
                socket.emit("cancel-challenge", peerUsername);
            } catch (Exception ignored) {}
        }
        // The local meta is marked canceled even when there is no socket or the emit failed.
        updateLastMessageMeta("canceled");
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clears the active challenge target that onResume set to this peer.
        ActiveChallengeHolder.activeChallenge = null;

        SocialManager caches = ChatApplication.sessionCaches;
        // Removes the same instance onResume added; the cast treats the cache's quaternary field
        // as the listener list.
        if (caches != null && presenceListener != null) ((CopyOnWriteArrayList) caches.quaternary).remove(presenceListener);

        DmDatabase db = DmDatabase.instance;
        if (db != null && newDmListener != null) db.removeListener(newDmListener);

        // Leaving the screen withdraws any pending challenge.
        cancelChallenge();
    }

    @Override
    public final void onResume() {
        super.onResume();
        markRead();
        // Set after markRead and kept until onPause clears it.
        ActiveChallengeHolder.activeChallenge = peerUsername;

        SocialManager caches = ChatApplication.sessionCaches;
        if (caches != null) {
            // Created only once, so repeated resumes add the same instance that onPause removes.
            if (presenceListener == null) {
                presenceListener = new DmPresenceListener(this, 0);
            }
            ((CopyOnWriteArrayList) caches.quaternary).add(presenceListener);
        }

        DmDatabase db = DmDatabase.instance;
        // When the database is absent at resume, no listener is added, and onPause's removal is
        // skipped for the same reason.
        if (db != null) {
            if (newDmListener == null) {
                newDmListener = new NewDmListener(this, 0);
            }
            db.addListener(newDmListener);
        }
    }
}
