package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Kind 14 is the app's preferences store (session token, saved credentials, room and flags).
 * Kind 20 holds the pending challenges of this session (ChatMessage rows, one per challenger),
 * with the listeners (ChallengesListener) told of each change. Kind 9 receives the server's
 * announcements for a lobby room and shows the first that applies.
 */
public final class ChallengeController implements FileStore, retrofit2.Callback<List<com.quaterel.app.models.Announcement>> {
    public static final String PREFS_NAME = "quaterel_prefs";
    /** The keys of ChallengeCrypto's scheme; not in this tree. */
    public static String challengeKey;
    public static String key;

    public final int kind;
    public final Object preferences;
    public final Object editor;
    public final Object pendingChallenges;
    /** Kind 3, a match's stats dialog: the screen it shows on and the dialog while it is up. */
    public final Object context;
    public Object dialog;
    public final Object listeners;
    /** The download queue's requests by id and its serial counter. */
    public final Object requests = new ConcurrentHashMap<Integer, Object>();
    public final Object counter = new AtomicInteger();
    public static final ChallengeController downloads = new ChallengeController(0);

    public static ChallengeController getInstance() {
        return downloads;
    }

    /** The emulator's folders in app storage: base, the games under it, and the save states. */
    public static String baseDir;
    public static String gamesDir;
    public static String romPath;
    public static String statesPath;

    public ChallengeController(Context context, int kind) {
        this.kind = kind;
        if (baseDir == null) {
            baseDir = context.getApplicationContext().getFilesDir() + "/ggpo";
            gamesDir = baseDir + "/roms";
            romPath = gamesDir + "/";
            statesPath = baseDir + "/states/";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.rootDir = null;
        this.context = context;
        this.preferences = prefs;
        this.editor = prefs.edit();
        this.pendingChallenges = null;
        this.listeners = null;
    }

    /** The folder browser's root over a storage folder (TV): paths are absolute file paths. */
    public final File rootDir;

    /** Kind 3: the match stats dialog's holder; its readers take the Context from preferences. */
    public ChallengeController(Object context, int kind) {
        this.kind = kind;
        this.context = context;
        this.rootDir = null;
        this.preferences = context;
        this.editor = null;
        this.pendingChallenges = null;
        this.listeners = null;
    }

    /** Kind 9: the room whose announcements are fetched. */
    public String announcementRoom;

    public ChallengeController(int kind, android.app.Activity activity, String room) {
        this(activity, kind);
        this.announcementRoom = room;
    }

    /**
     * Kind 9: the first announcement for this room, this app version and free users (the app has
     * no paid tier) that was not dismissed, before (read ids) or in this session.
     */
    @Override
    public void onResponse(retrofit2.Call<List<com.quaterel.app.models.Announcement>> call,
                           retrofit2.Response<List<com.quaterel.app.models.Announcement>> response) {
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) context;
        if (!response.isSuccessful() || response.body() == null || activity.isFinishing()) return;
        int versionCode;
        try {
            versionCode = (int) activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        java.util.Set read = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getStringSet("read_announcement_ids", new java.util.HashSet<String>());
        for (com.quaterel.app.models.Announcement a : response.body()) {
            if (!a.appliesToRoom(announcementRoom) || !a.appliesToAudience(true) || !a.appliesToVersion(true, versionCode)) continue;
            if (read.contains(a.getId()) || SessionDismissals.dismissedIds.contains(a.getId())) continue;
            new AnnouncementDialog(activity, a, a.resolve(java.util.Locale.getDefault().getLanguage()), null).show();
            return;
        }
    }

    @Override
    public void onFailure(retrofit2.Call<List<com.quaterel.app.models.Announcement>> call, Throwable t) {
    }

    public ChallengeController(File rootDir) {
        this.kind = 0;
        this.context = null;
        this.rootDir = rootDir;
        this.preferences = null;
        this.editor = null;
        this.pendingChallenges = null;
        this.listeners = null;
    }

    public ChallengeController(int kind) {
        this.kind = kind;
        this.rootDir = null;
        this.context = null;
        this.preferences = null;
        this.editor = null;
        this.pendingChallenges = new ArrayList<ChatMessage>();
        this.listeners = new CopyOnWriteArrayList<Object>();
    }

    private SharedPreferences prefs() {
        return (SharedPreferences) preferences;
    }

    public String getToken() {
        return prefs().getString("token", "");
    }

    /** Drops the session token; the saved credentials stay. */
    public void clearToken() {
        ((SharedPreferences.Editor) editor).remove("token").commit();
    }

    /** Kind 14: logs out, dropping the token and the user id; the saved credentials stay. */
    public void reset() {
        switch (kind) {
            case 14:
                ((SharedPreferences.Editor) editor).remove("token").remove("user_id").commit();
                return;
            default:
                clear();
        }
    }

    /** The game of the newest challenge waiting for this user, or "" when none waits. */
    public String getChallengedGame() {
        ChallengeController store = com.quaterel.app.ChatApplication.sessionStore;
        if (store == null) return "";
        ArrayList pending = store.getPendingChallenges();
        if (pending.isEmpty()) return "";
        String game = ((ChatMessage) pending.get(pending.size() - 1)).game;
        return game == null ? "" : game;
    }

    /** The title of the room's game, or the room itself when the catalog lacks it. */
    public String getGameName() {
        String room = getRoom();
        RomInfo rom = room == null ? null : com.quaterel.app.ChatApplication.romLibrary.find(room);
        return rom != null ? rom.title : room;
    }

    public String getRoom() {
        return prefs().getString("room", "lobby");
    }

    /** The background service's handshake: the signed-in user's name and avatar, as the session keeps them. */
    public void saveUser(String username, String gravatar) {
        ((SharedPreferences.Editor) editor).putString("gravatar", gravatar).commit();
        com.quaterel.app.ChatApplication.username = username;
    }

    /** Whether the user is away (the lobby's afk setting). */
    public boolean getAfk() {
        return prefs().getBoolean("afk", false);
    }

    public void setRoom(String room) {
        ((SharedPreferences.Editor) editor).putString("room", room).commit();
    }

    /** The ROM folder the user picked, or null before the first pick. */
    public Uri getFolderUri() {
        String uri = prefs().getString("SAVED_FOLDER_URI", null);
        return uri == null ? null : Uri.parse(uri);
    }

    /** The login name saved by "remember password". */
    public String getSavedUsername() {
        return prefs().getString("username", "");
    }

    /** The id of the signed-in user, which keys what is stored per account. */
    public String getUserId() {
        return prefs().getString("user_id", "");
    }

    public String getPassword() {
        return prefs().getString("password", "");
    }

    /** What the lobby shows of this user: the login name, the prefix and the avatar. */
    public JSONObject getUserData() {
        JSONObject data = new JSONObject();
        try {
            data.put("username", com.quaterel.app.ChatApplication.username);
            data.put("prefix", prefs().getString("prefix", ""));
            data.put("gravatar", prefs().getString("gravatar", ""));
        } catch (JSONException ignored) {
        }
        return data;
    }

    public void clear() {
        synchronized (pendingChallenges) {
            ((ArrayList) pendingChallenges).clear();
        }
        refresh();
    }

    /** Drops the challenge from this user. */
    public void clearChallenge(String fromUser) {
        removeWhere(fromUser, null);
    }

    /** Drops the challenge with this id (the match token). */
    public void remove(String challengeId) {
        removeWhere(null, challengeId);
    }

    private void removeWhere(String fromUser, String challengeId) {
        synchronized (pendingChallenges) {
            Iterator it = ((ArrayList) pendingChallenges).iterator();
            while (it.hasNext()) {
                ChatMessage c = (ChatMessage) it.next();
                if ((fromUser != null && fromUser.equals(c.fromUser))
                        || (challengeId != null && challengeId.equals(c.challengeId))) {
                    it.remove();
                }
            }
        }
        refresh();
    }

    /** A new challenge replaces an earlier one from the same user. */
    public void register(ChatMessage challenge) {
        synchronized (pendingChallenges) {
            ArrayList list = (ArrayList) pendingChallenges;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ChatMessage c = (ChatMessage) it.next();
                if (c.fromUser != null && c.fromUser.equals(challenge.fromUser)) it.remove();
            }
            list.add(challenge);
        }
        refresh();
    }

    public ArrayList getPendingChallenges() {
        synchronized (pendingChallenges) {
            return new ArrayList((ArrayList) pendingChallenges);
        }
    }

    /** Tells every listener the current challenges. */
    public void refresh() {
        ArrayList current = getPendingChallenges();
        for (Object listener : (CopyOnWriteArrayList) listeners) {
            if (listener instanceof ChallengesListener) {
                ((ChallengesListener) listener).updateChallenges(current);
            }
        }
    }

    /** The DM copy of the challenge with this id takes its outcome (accepted, declined, canceled). */
    public static void notifyEnded(String challengeId, String outcome) {
        DmDatabase db = DmDatabase.instance;
        String account = com.quaterel.app.ChatApplication.userId;
        if (db != null && account != null) db.updateChallengeStatus(account, null, challengeId, outcome);
    }

    /** The pending DM challenges from this user take the status. */
    public static void setChallengeStatus(String fromUser, String status) {
        DmDatabase db = DmDatabase.instance;
        String account = com.quaterel.app.ChatApplication.userId;
        if (db != null && account != null) db.updateChallengeStatus(account, fromUser, null, status);
    }

    @Override
    public String getDirectory() {
        return rootDir.getAbsolutePath();
    }

    @Override
    public Uri getUri(String path) {
        return Uri.fromFile(new File(path));
    }

    @Override
    public List listFiles(String path) {
        ArrayList<BrowserEntry> entries = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File f : files) {
                entries.add(new BrowserEntry(f.getName(), f.getAbsolutePath(), f.isDirectory(), f.isDirectory() ? 0 : f.length()));
            }
        }
        return entries;
    }

    /** Listings are read from the disk each time, so there is nothing to forget. */
    @Override
    public void invalidate(String path) {
    }

    @Override
    public boolean exists(String path) {
        return new File(path).exists();
    }

    @Override
    public Uri createFileUri(String parentPath, String name) {
        File dir = new File(parentPath, name);
        return dir.mkdir() ? Uri.fromFile(dir) : null;
    }

    @Override
    public Uri getFileUri(String path, String newName) {
        File from = new File(path);
        File to = new File(from.getParentFile(), newName);
        return !to.exists() && from.renameTo(to) ? Uri.fromFile(to) : null;
    }

    @Override
    public void deleteFile(String path) {
        AppUtils.deleteRecursively(new File(path));
    }

    /** Kind 3: one player's column of the stats dialog (avatar, name, Elo, its change, rank). */
    public void bindPlayer(android.view.View root, PlayerInfo player, int avatarId, int nameId, int eloId, int deltaId, int rankId) {
        android.content.Context ctx = root.getContext();
        android.widget.ImageView avatar = root.findViewById(avatarId);
        if (avatar != null) SafStateHelper.loadAvatarGlide(ctx, player.avatar, avatar, true);
        android.widget.TextView name = root.findViewById(nameId);
        if (name != null) name.setText(player.name);
        android.widget.TextView elo = root.findViewById(eloId);
        if (elo != null) elo.setText(String.valueOf(player.elo));
        android.widget.TextView delta = root.findViewById(deltaId);
        if (delta != null) {
            delta.setText(player.eloDelta >= 0 ? "+" + player.eloDelta : String.valueOf(player.eloDelta));
            delta.setTextColor(player.eloDelta >= 0 ? 0xFF4CAF50 : 0xFFFF5252);
        }
        android.widget.ImageView rank = root.findViewById(rankId);
        if (rank != null && player.rank != null) {
            int res = ctx.getResources().getIdentifier(player.rank.toLowerCase(java.util.Locale.ROOT) + "_rank", "raw", ctx.getPackageName());
            if (res != 0) com.squareup.picasso.Picasso.get().load(res).into(rank);
        }
    }

    /** The view drawn into a bitmap of its size, for sharing. */
    public static android.graphics.Bitmap captureView(android.view.View view) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** Kind 1: the D-pad keys that the hat or left stick holds now. */
    public int heldDirections;

    /** Kind 1: a gamepad's hat and left stick pressed and released as D-pad keys through the sink. */
    public void dispatch(android.view.MotionEvent event, MainActivityCallbacks sink) {
        float x = event.getAxisValue(android.view.MotionEvent.AXIS_HAT_X);
        float y = event.getAxisValue(android.view.MotionEvent.AXIS_HAT_Y);
        if (x == 0f && y == 0f) {
            x = event.getAxisValue(android.view.MotionEvent.AXIS_X);
            y = event.getAxisValue(android.view.MotionEvent.AXIS_Y);
        }
        int[] keys = {android.view.KeyEvent.KEYCODE_DPAD_LEFT, android.view.KeyEvent.KEYCODE_DPAD_RIGHT,
                android.view.KeyEvent.KEYCODE_DPAD_UP, android.view.KeyEvent.KEYCODE_DPAD_DOWN};
        boolean[] held = {x < -0.5f, x > 0.5f, y < -0.5f, y > 0.5f};
        for (int i = 0; i < keys.length; i++) {
            boolean was = (heldDirections & (1 << i)) != 0;
            if (held[i] == was) continue;
            heldDirections ^= 1 << i;
            sink.onKeyEvent(new android.view.KeyEvent(event.getEventTime(), event.getEventTime(),
                    held[i] ? android.view.KeyEvent.ACTION_DOWN : android.view.KeyEvent.ACTION_UP, keys[i], 0, 0,
                    event.getDeviceId(), 0, 0, event.getSource()));
        }
    }
}
