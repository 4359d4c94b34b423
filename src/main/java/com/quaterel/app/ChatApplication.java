/*
 * Application subclass that sets up process-wide services at start: analytics, ads, push-topic
 * subscriptions, a notification channel, the downloader, a static ROM library parsed from the
 * bundled roms.json, and manager singletons with their EventBus subscribers. It also owns one
 * socket.io connection. connectIfNeeded and initSocket create or reconnect that socket only when
 * the stored token decodes as a JWT carrying the required claims. runWhenConnected runs a task at
 * once or queues it in pendingTasks and starts a connection. Each name in SOCKET_EVENTS gets a
 * SocketEventRelay, and handlers subscribe on the EventBus under the same event names. The static
 * session fields and managers are shared across the app and reset together by clearSession.
 */
package com.quaterel.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.auth0.android.jwt.DecodeException;
import com.auth0.android.jwt.JWT;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.quaterel.app.utils.UserManager;
import com.quaterel.emulator.utility.EmuPreferences;
import com.quaterel.emulator.utility.Utility;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.SwitchRunnable;
import unnamed.RomCache;
import unnamed.ActiveChallengeHolder;
import unnamed.AbstractMapBase;
import unnamed.ChallengeController;
import unnamed.ChallengeEventHandler2;
import unnamed.AdsInitListener;
import unnamed.DmDatabase;
import unnamed.ActivityLifecycleTracker;
import unnamed.SocketEventHandler;
import unnamed.BasicSocketListener;
import unnamed.AdLoader;
import unnamed.AdsManager;
import unnamed.ActivityHost;
import unnamed.SocialManager;
import unnamed.SocketEventRelay;
import unnamed.LobbyUpdateConsumer;
import unnamed.RomInfo;
import unnamed.Logger2;
import unnamed.ChatConnection;
import unnamed.UpnpPortMapTask;
import unnamed.IceMessageConsumer;
import unnamed.NetworkChangeCallback;
import unnamed.AppActivityCallbacks;
import unnamed.EmulatorSession;
import unnamed.CoroutineStackFrame;
import unnamed.ChatSessionState;
import unnamed.EventBus;
import unnamed.SafStateHelper;
import unnamed.PlatformApiHelper2;
import unnamed.ThemeIds;
import unnamed.ChatEventConsumer;
import unnamed.GameGroups;
import unnamed.HttpClientFactory;
import unnamed.StringResourceIds;

public class ChatApplication extends Application {
    /**
     * onCreate assigns this before any other setup, so getInstance returns null only before the
     * framework has called onCreate.
     */
    public static ChatApplication instance;

    public static ChatApplication getInstance() {
        return instance;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public static String defaultValue = "";
    /**
     * Assigned only after roms.json parses; if loading fails, onCreate returns early and this
     * stays null.
     */
    public static ChatSessionState romLibrary;
    public static final RomCache romCache = new RomCache();

    // Session cache — reset on logout
    public static String userId = null;
    public static String username = null;
    public static String sessionKey = null;
    public static double[] cachedCoordinates = null;

    // Manager singletons — also reset on logout
    public static UserManager userManager;
    public static ActivityHost dataStore;
    public static ChallengeController sessionStore;
    public static ChatConnection stateHolder;
    public static SocialManager sessionCaches;

    /**
     * Preferences-backed store built in onCreate with argument 14; it holds the token and the
     * "afk" flag. sendPresence, connectIfNeeded and runWhenConnected check it for null, but
     * initSocket dereferences it directly, so initSocket must not run before onCreate has set it.
     */
    public ChallengeController authStore;
    public EmuPreferences emulatorpreferences;

    public String pendingToken = null;
    public String deviceFingerprint = null;
    public volatile boolean backgrounded = false;
    public NetworkChangeCallback networkCallback;

    /**
     * Any Throwable from the analytics call is swallowed so that a failing analytics reset cannot
     * stop the rest of the logout clearing; each manager is touched only if it was created.
     */
    public static void clearSession() {
        try {
            FirebaseAnalytics analytics = AbstractMapBase.analytics;
            if (analytics != null)
                analytics.setUserId(null);
        } catch (Throwable ignore) {
        }

        userId = null;
        username = null;
        sessionKey = null;
        cachedCoordinates = null;

        if (userManager != null)
            userManager.clear();
        if (dataStore != null)
            dataStore.clear();
        if (sessionStore != null)
            sessionStore.clear();
        // The connection holder is not cleared; its state is set back to 1.
        if (stateHolder != null)
            stateHolder.state = 1;
        // The three caches are cast to HashMap and HashSet, so their runtime types must match or
        // this throws ClassCastException.
        if (sessionCaches != null) {
            ((HashMap) sessionCaches.primary).clear();
            ((HashSet) sessionCaches.secondary).clear();
            ((HashSet) sessionCaches.tertiary).clear();
        }
    }

    /**
     * Decodes the token and only checks that each claim is present with the expected type; a
     * string that cannot be decoded as a JWT returns false.
     */
    public static boolean isValidToken(String s) {
        JWT jwt;
        try {
            jwt = new JWT(s);
        } catch (DecodeException e) {
            return false;
        }
        // A missing claim makes asString, asBoolean and asDate return null, so the chain stops at
        // the first absent or mistyped claim; an "id" that is present alone is not enough.
        return jwt.getClaim("id").asString() != null &&
                jwt.getClaim("username").asString() != null &&
                jwt.getClaim("room").asString() != null &&
                jwt.getClaim("hasGravatar").asBoolean() != null &&
                jwt.getClaim("iat").asDate() != null;
    }

    /**
     * All four consumers share the "ChatApp_ice" tag; the integer passed with the session selects
     * offer, answer or candidate handling.
     */
    public static void registerIceListeners(EmulatorSession es) {
        EventBus.getInstance().subscribe("ChatApp_ice", "ice-offer", new IceMessageConsumer(es, 0));
        EventBus.getInstance().subscribe("ChatApp_ice", "ice-answer", new IceMessageConsumer(es, 1));
        EventBus.getInstance().subscribe("ChatApp_ice", "ice-candidate", new IceMessageConsumer(es, 2));
        // The server's word that the players cannot reach each other directly: the session starts.
        EventBus.getInstance().subscribe("ChatApp_ice", "stun-fallback", args -> es.start(new JSONObject(((Object[]) args)[0].toString())));
    }

    /**
     * The single live socket; initSocket replaces it and onTerminate sets it back to null.
     */
    public Socket socket;
    public boolean reconnecting = false;
    public boolean joined = false;
    public volatile String activeRoom = null;
    /**
     * Holds tasks that runWhenConnected deferred while offline; ConcurrentLinkedQueue lets callers
     * on any thread add without locking.
     */
    public final ConcurrentLinkedQueue pendingTasks = new ConcurrentLinkedQueue();
    /**
     * Set by connectIfNeeded just before connect() so that a second call during the attempt
     * returns early; this class clears it only when connect() throws.
     */
    public volatile boolean connectInProgress = false;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Every name here gets a SocketEventRelay. connect, disconnect and connect_error also get
     * dedicated handlers in initSocket, and socket.io calls every listener registered for an
     * event, so both fire for those events.
     */
    private final String[] SOCKET_EVENTS = {
            "connect", "disconnect", "connect_error", "connect_timeout", "error",
            "newmsg", "chat-reaction",
            "challenge-declined", "challenge-canceled", "challenge-alert", "challenged",
            "new-fba-msg", "new-fba-reaction", "fba-spectators", "launch-fba",
            "initialUsers", "initialMatchs", "updateUsers", "updateMatchs",
            "multi-party-update", "clear", "update", "duplicate", "internal-startStreamSession",
            "internal-removeAllChallenges", "internal-pingUser", "internal-notifyUserAdapter",
            "internal-clearChallengedUsers", "internal-notifyUsersList", "internal-joinRoom",
            "mm-queued", "mm-proposal", "mm-proposal-expired", "mm-proposal-declined",
            "mm-pick-game", "mm-waiting-pick", "mm-launching", "mm-left", "mm-error",
            "ice-offer", "ice-answer", "ice-candidate", "stun-fallback",
            "INITIAL_FRIENDS", "new-dm",
            "friend-added", "friend-removed", "friend-online", "friend-offline", "friend-status",
            "friend-invite-received", "friend-invite-cancelled",
            "match-stats"
    };

    public int retryCount = 0;

    // Reports foreground/background state unless the user is marked AFK
    public final void sendPresence(boolean foreground) {
        // A null store counts as not AFK; when the socket is absent or disconnected the presence
        // update is dropped, not queued.
        ChallengeController store = authStore;
        if (store == null || !((SharedPreferences) store.preferences).getBoolean("afk", false)) {
            if (socket != null && socket.connected()) {
                socket.emit("user-presence", foreground ? "foreground" : "background");
            }
        }
    }

    public final void connectIfNeeded() {
        // Three outcomes: with no usable token it does nothing; with no socket, initSocket builds
        // one and connects it; with an existing socket that is neither connected nor already
        // connecting, it reconnects that socket.
        String token = authStore != null ? authStore.getToken() : null;
        if (token == null || token.isEmpty() || !isValidToken(token))
            return;

        if (socket == null) {
            initSocket();
            // Returns straight away because initSocket already calls connect() on the new socket.
            return;
        }
        if (socket.connected() || connectInProgress)
            return;

        connectInProgress = true;
        try {
            socket.connect();
        } catch (Exception e) {
            connectInProgress = false;
        }
    }

    public final void runWhenConnected(Runnable task) {
        // With no valid token the task is dropped, neither run nor queued.
        String token = authStore != null ? authStore.getToken() : null;
        if (token == null || token.isEmpty() || !isValidToken(token))
            return;

        if (socket != null && socket.connected()) {
            try {
                // Exceptions from the task are swallowed so they never reach the caller.
                task.run();
            } catch (Exception ignored) {
            }
        } else {
            // Queued before the connection is started, so the task is already waiting whenever the
            // connect event arrives.
            pendingTasks.add(task);
            connectIfNeeded();
        }
    }

    /**
     * Maps the active network's transport to a label and returns an empty string when there is no
     * service, network or capabilities, or for any other transport. Checks run in order: a network
     * reporting both WIFI and CELLULAR gives "WIFI", and every cellular link is reported as "4G"
     * whatever its generation.
     */
    public final String getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Log.e("QUATEREL - ChatApplication", "ConnectivityManager is null.");
            return "";
        }

        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            return "";
        }

        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (capabilities == null) {
            return "";
        }

        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "4G";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ETH";
        } else {
            return "";
        }
    }

    public final synchronized void initSocket() {

        // getToken must not return null, since isEmpty is called on it. A non-empty token that
        // fails isValidToken is removed from the store, so later calls also see an empty token and
        // stop at the next check.
        String token = authStore.getToken();
        if (!token.isEmpty() && !isValidToken(token)) {
            authStore.clearToken();
            token = "";
        }
        if (token.isEmpty()) {

            return;
        }

        if (this.socket != null) {
            // off() removes all listeners before disconnect(), so the old socket's disconnect
            // event reaches none of the handlers that were bound to it.
            this.socket.off();
            this.socket.disconnect();
            this.socket = null;
        }

        try {
            // The URL comes from HttpClientFactory.serverUrl, which is given a fixed address as
            // its argument.
            String url = HttpClientFactory.serverUrl("https://mobile.quaterel.com");
            IO.Options opts = new IO.Options();
            // Websocket only: socket.io will not fall back to long-polling, so a network that
            // blocks websockets gets connect_error.
            opts.transports = new String[] { "websocket" };

            this.socket = IO.socket(url, opts);

            // Relays and handlers are all attached before connect(), so no event that arrives
            // right after the handshake is missed.
            this.registerSocketListeners(Arrays.asList(SOCKET_EVENTS));

            // Register Core Lifecycle Events
            this.socket.io().on(Manager.EVENT_TRANSPORT, new SocketEventHandler(this, 0));
            this.socket.on(Socket.EVENT_CONNECT, new SocketEventHandler(this, 1));
            this.socket.on(Socket.EVENT_DISCONNECT, new BasicSocketListener(0));
            this.socket.on(Socket.EVENT_CONNECT_ERROR, new SocketEventHandler(this, 2));
            this.socket.on("init-favs", new SocketEventHandler(this, 3));
            this.socket.on("lobby-ping", new BasicSocketListener(1));
            this.socket.on("popup", new BasicSocketListener(2));

            this.socket.connect();

            // Called after every successful build; it returns early once a callback exists, so
            // repeated initSocket calls register only one.
            registerNetworkCallback();

        } catch (URISyntaxException e) {
            Log.e("QUATEREL - ChatApplication", "Socket initialization error: ", e);
            // A malformed URL is rethrown unchecked and crashes the caller.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;

        try {
            // Analytics is created only once; the user property is set only on that first
            // creation, and any Throwable is swallowed so startup continues.
            if (AbstractMapBase.analytics == null) {
                AbstractMapBase.analytics = FirebaseAnalytics.getInstance(getApplicationContext());
                AbstractMapBase.setUserProperty("flavor", "mobileFree");
            }
        } catch (Throwable ignore) {
        }

        new EmuPreferences(this).migrate();

        Context appCtx = getApplicationContext();
        // The static flag lets only the first initialization through this path run.
        if (!AdLoader.initialized && appCtx != null) {
            AdLoader.initialized = true;
            MobileAds.initialize(appCtx.getApplicationContext(), new AdsInitListener(2));
        }

        Context ctx = getApplicationContext();
        // AdsManager.context is set before the next MobileAds.initialize call, which reads it.
        AdsManager.context = ctx;
        AdsManager.preferences = new ChallengeController(ctx, 14);

        MobileAds.initialize(AdsManager.context, new AdsInitListener(0));

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(0));

        // subscribe to announcements topic for broadcast messages
        FirebaseMessaging.getInstance().subscribeToTopic("announcements");

        // subscribe to game, platform and series topics based on locally saved game IDs
        {
            EmuPreferences prefs = new EmuPreferences(this);
            List<String> gameIds = prefs.getGameIds();
            HashSet<String> desired = new HashSet<>();
            if (gameIds != null) {
                for (String gid : gameIds) {
                    if (gid == null || gid.isEmpty())
                        continue;
                    desired.add("game-" + gid);
                    // Each entry is an array whose index 0 is the platform and index 1 the series;
                    // a null element is skipped. For example, game "7" with groups {"A","B"}
                    // yields game-7, platform-A and series-B.
                    String[] ps = (String[]) GameGroups.groupsByGameId.get(gid);
                    if (ps == null)
                        continue;
                    if (ps[0] != null)
                        desired.add("platform-" + ps[0]);
                    if (ps[1] != null)
                        desired.add("series-" + ps[1]);
                }
            }

            // sync with previously subscribed topics
            ChallengeController topicStore = new ChallengeController(this, 14);
            Set<String> previous = ((SharedPreferences) topicStore.preferences).getStringSet("subscribed_topics",
                    new HashSet<>());
            // The set returned by getStringSet must not be modified, so it is copied before use.
            HashSet<String> prev = new HashSet<>(previous);
            FirebaseMessaging fm = FirebaseMessaging.getInstance();
            // subscribe to new topics
            for (String t : desired) {
                if (!prev.contains(t)) {
                    fm.subscribeToTopic(t);
                }
            }
            // unsubscribe from stale topics
            for (String t : prev) {
                if (!desired.contains(t)) {
                    fm.unsubscribeFromTopic(t);
                }
            }
            // persist the new set
            ((SharedPreferences.Editor) topicStore.editor).putStringSet("subscribed_topics", new HashSet<>(desired))
                    .commit();
        }

        FirebaseInstallations.getInstance().getId()
                .addOnSuccessListener(new Logger2(10));

        FirebaseInAppMessaging inAppMessaging = FirebaseInAppMessaging.getInstance();
        inAppMessaging.addImpressionListener(new Logger2(11));
        inAppMessaging.addClickListener(new Logger2(12));
        inAppMessaging.addDismissListener(new Logger2(13));
        inAppMessaging.addDisplayErrorListener(new Logger2(9));

        // Notification channels exist from API 26; the channel is created only when the lookup
        // finds none, so an existing channel and the user's settings for it are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                NotificationChannel channel = PlatformApiHelper2.getAnnouncementChannel(nm);
                if (channel == null) {
                    channel = PlatformApiHelper2.createAnnouncementChannel();
                    PlatformApiHelper2.setAnnouncementDescription(channel);
                    nm.createNotificationChannel(channel);
                }
            }
        }

        // PRDownloader global settings
        PRDownloader.initialize(getApplicationContext(), PRDownloaderConfig.newBuilder()
                .setReadTimeout(20_000).setConnectTimeout(20_000).setUserAgent("PRDownloader").build());

        // Create ChatSessionState singleton
        ChatSessionState ctrl = new ChatSessionState(0);
        ctrl.roms = new ArrayList<>();
        ctrl.biosRoms = new ArrayList<>();
        ctrl.romsById = new HashMap<>();
        ctrl.years = new ArrayList<>();
        ctrl.groups = new ArrayList<>();
        ctrl.biosGroups = new ArrayList<>();

        ArrayList<RomInfo> parsed;
        // Bytes are collected in 8192-byte chunks and decoded as UTF-8 only after the whole file
        // is read, so a multibyte character split across two chunks still decodes correctly.
        try (InputStream is = getAssets().open("roms.json")) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1)
                bos.write(buf, 0, len);
            String jsonStr = bos.toString("UTF-8");
            JSONArray array = new JSONArray(jsonStr);
            parsed = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                // Each element is itself a JSON array, which parseRom reads by position.
                JSONArray r = array.getJSONArray(i);
                parsed.add(CoroutineStackFrame.parseRom(r));
            }
            ctrl.roms = parsed;
        } catch (Exception e) {
            // Any failure here, whether I/O, JSON or row parsing, returns from onCreate.
            // Everything after it is then skipped: romLibrary, authStore, the managers, the
            // EventBus subscriptions and the lifecycle callbacks.
            Logger2.logError("Failed to load roms.json", e);
            return;
        }

        HashSet<Integer> seenYears = new HashSet<>();
        HashSet<String> seenGroups = new HashSet<>();
        // A single pass fills romsById, where a later duplicate id overwrites the earlier one, and
        // collects years and groups once each in first-seen order. For years "1994", "1992",
        // "1994" the list is [1994, 1992], and after sorting it is [1992, 1994].
        for (RomInfo rom : parsed) {
            ((HashMap) ctrl.romsById).put(rom.id, rom);
            if (seenYears.add(Utility.parseInt(rom.year)))
                ((ArrayList) ctrl.years).add(Integer.valueOf(Utility.parseInt(rom.year)));
            if (seenGroups.add(rom.group))
                ((ArrayList) ctrl.groups).add(rom.group);
        }

        ArrayList biosRoms = (ArrayList) ctrl.biosRoms;
        ArrayList roms = (ArrayList) ctrl.roms;
        // Only a status exactly equal to "BIOS only" counts. biosGroups is neither deduplicated
        // nor sorted, so a group appears once for each BIOS ROM in it.
        for (int i = 0; i < roms.size(); i++)
            if ("BIOS only".equals(((RomInfo) roms.get(i)).status)) {
                biosRoms.add((RomInfo) roms.get(i));
                ((ArrayList) ctrl.biosGroups).add(((RomInfo) roms.get(i)).group);
            }

        Collections.sort((ArrayList) ctrl.years);
        Collections.sort((ArrayList) ctrl.groups);

        ChatApplication.romLibrary = ctrl;

        SafStateHelper.probeLocalPorts();

        // authStore is created only here, after the ROM load, so the socket methods find it null
        // if that load failed.
        this.authStore = new ChallengeController(this, 14);
        this.emulatorpreferences = new EmuPreferences(this);
        ChatApplication.userManager = new UserManager(this);
        ChatApplication.dataStore = new ActivityHost(14);
        ChatApplication.sessionStore = new ChallengeController(20);
        // The challenges waiting for this user: received, canceled, declined, launched, and gone with the connection.
        EventBus.getInstance().subscribe("ChallengeManager", "challenged", new ChallengeEventHandler2(sessionStore, 0));
        EventBus.getInstance().subscribe("ChallengeManager", "challenge-canceled", new ChallengeEventHandler2(sessionStore, 1));
        EventBus.getInstance().subscribe("ChallengeManager", "challenge-declined", new ChallengeEventHandler2(sessionStore, 2));
        EventBus.getInstance().subscribe("ChallengeManager", "launch-fba", new ChallengeEventHandler2(sessionStore, 4));
        EventBus.getInstance().subscribe("ChallengeManager", "disconnect", new ChallengeEventHandler2(sessionStore, 5));
        ChatApplication.stateHolder = new ChatConnection(3);
        // The database is created only if none exists yet, and the check runs under the class
        // lock.
        synchronized (DmDatabase.class) {
            if (DmDatabase.instance == null) {
                DmDatabase.instance = new DmDatabase(getApplicationContext());
            }
        }
        ChatApplication.sessionCaches = new SocialManager(9);
        WeakReference holder = ActiveChallengeHolder.current;

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(1));
        registerActivityLifecycleCallbacks(new AppActivityCallbacks(this));

        int themeId = ThemeIds.themeId;
        getSharedPreferences("theme_prefs", Context.MODE_PRIVATE);

        // The runnable executes on its own thread, so onCreate returns without waiting for it.
        Thread thread = new Thread(new SwitchRunnable(this, 7));
        thread.start();
    }

    /** The handshake carries the device fingerprint, so the socket connects once it is known. */
    public final void onFingerprintReady() {
        connectIfNeeded();
    }

    /**
     * Called from initSocket after the new socket has been assigned, because socket.on
     * dereferences it.
     */
    public final void registerSocketListeners(List<String> events) {
        for (String event : events) {
            SocketEventRelay listener = new SocketEventRelay(this, event);

            socket.on(event, listener);
        }

        EventBus.getInstance().subscribe("QUATEREL - ChatApplication", "clear", new ChatEventConsumer(1));
        EventBus.getInstance().subscribe("QUATEREL - ChatApplication", "initialUsers", new LobbyUpdateConsumer(this, 0));
        EventBus.getInstance().subscribe("QUATEREL - ChatApplication", "updateUsers", new LobbyUpdateConsumer(this, 1));
        EventBus.getInstance().subscribe("QUATEREL - ChatApplication", "initialMatchs", new LobbyUpdateConsumer(this, 2));
        EventBus.getInstance().subscribe("QUATEREL - ChatApplication", "updateMatchs", new LobbyUpdateConsumer(this, 3));
        EventBus.getInstance().subscribe("QUATEREL - ChatApplication", "match-stats", new ChatEventConsumer(2));
    }

    public final void registerNetworkCallback() {
        // registerDefaultNetworkCallback requires API 24 (N); an existing callback also ends the
        // method, so it registers at most once.
        if (networkCallback != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm == null)
            return;
        networkCallback = new NetworkChangeCallback(this, 0);
        try {
            cm.registerDefaultNetworkCallback(networkCallback);
        } catch (Exception e) {
            Log.e("QUATEREL - ChatApplication", "Failed to register network callback", e);
            // The field is reset on failure so that a later call can try to register again.
            networkCallback = null;
        }
    }

    public final void onPermissionsResult(AppCompatActivity activity, int requestCode, String[] permissions,
            int[] grantResults) {
        // permissions and grantResults are read in parallel and must be the same length. Each
        // denied permission shows its own toast and starts LoginActivity again, so two denials
        // give two toasts and two starts.
        if (requestCode == 124) {
            for (int i = 0; i < permissions.length; i++) {
                String perm = permissions[i];

                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), StringResourceIds.accept_perm_continue,
                            Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    // started from the application context, so a new task is required
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * The framework documents onTerminate as called only in emulated process environments, never
     * on production devices, so this cleanup cannot be relied on.
     */
    @Override
    public final void onTerminate() {
        super.onTerminate();

        Integer[] ports = { 6000, 6009 };
        // Ports 6000 and 6009 are handed to UpnpPortMapTask(1).
        new UpnpPortMapTask(1).execute(ports);

        if (socket != null) {
            // disconnect() is followed by close(), and the field is nulled so that connectIfNeeded
            // would build a new socket.
            this.socket.disconnect();
            this.socket.close();
            this.socket = null;
        }

        if (this.socket != null) {
            this.socket.off();
        }
    }
}
