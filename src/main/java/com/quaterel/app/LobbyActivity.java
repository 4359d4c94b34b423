/*
 * Hosts the lobby screen for one game. It resolves the current RomInfo from the launching intent
 * or from the controller's room, then builds a ViewPager of chat, users and matches tabs; the chat
 * tab is left out when the friends_only preference is set. It also wires the buttons, a navigation
 * rail and a game-hacks strip around that pager. EventBus subscriptions and the realtime helpers
 * are registered in onResume and removed in onPause, and onResume also replays events buffered in
 * the bus's pending queue into its subject. Tab and badge state lives partly in static counters
 * that other classes can change; updateTabLabels copies them onto the tabs and then onto the rail
 * through updateNavRailBadges. The room is announced to the server only after every required tab
 * has reported ready through onTabReady.
 */
package com.quaterel.app;

import androidx.lifecycle.Lifecycle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.quaterel.app.models.DownloadEntry;
import com.quaterel.app.models.GameHack;
import com.quaterel.app.models.GameHacksRegistry;
import com.quaterel.app.tabs.chatTab.ChatFragment;
import com.quaterel.app.tabs.usersTab.User;
import com.quaterel.app.utils.UserManager;
import com.quaterel.app.utils.httpUtils.Api;
import com.quaterel.emulator.utility.EmuPreferences;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigationrail.NavigationRailView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ActivityHost;
import unnamed.AdLoadState;
import unnamed.StatsCardListener;
import unnamed.AdStateHolder;
import unnamed.ThemeIds;
import unnamed.AppUtils;
import unnamed.AttrIds;
import com.google.android.material.badge.BadgeDrawable;
import unnamed.BadgeHolder;
import unnamed.ChallengeController;
import unnamed.ChannelSetup;
import unnamed.ChatConnection;
import unnamed.ChatSendListener;
import unnamed.ChatUtils;
import unnamed.CircleTransform;
import unnamed.ClassRegistry;
import unnamed.ClickActionListener;
import unnamed.ClickHandler;
import unnamed.ClickRouter;
import unnamed.DialogHelper;
import unnamed.DispatchRunnable;
import unnamed.DispatchRunnable2;
import unnamed.DispatchRunnable5;
import unnamed.DrawableIds;
import unnamed.EventBus;
import unnamed.BackgroundTasks;
import unnamed.ActivityHolder2;
import unnamed.FcmSyncManager;
import unnamed.FocusListener;
import unnamed.GameHackAdapter;
import unnamed.HackSelectionListener;
import unnamed.HttpClientFactory;
import unnamed.LayoutIds;
import unnamed.ListCallback;
import unnamed.LobbyAckListener;
import unnamed.LobbyActionRunnable;
import unnamed.LobbyHolder;
import unnamed.LobbyListLoader;
import unnamed.MatchProposalDialog;
import unnamed.MatchesFragment;
import unnamed.MultiFunctionAdapter;
import unnamed.NavRailTabListener;
import unnamed.NotifClickListener;
import unnamed.NotificationStore;
import unnamed.PagerFragmentStateAdapter;
import unnamed.PendingChallengeBanner;
import unnamed.RomInfo;
import unnamed.RoomObserver;
import unnamed.SafFolderUtils;
import unnamed.SafStateHelper;
import unnamed.ScrollClickListener;
import unnamed.SearchTextWatcher;
import unnamed.SocialManager;
import unnamed.SocketEventListener;
import unnamed.SortComparator;
import unnamed.StateListener;
import unnamed.StringResourceIds;
import unnamed.Strings;
import unnamed.TabSelectListener;
import unnamed.UpnpPortMapTask;
import unnamed.UserListListener;
import unnamed.UsersFragment;
import unnamed.ViewClickListener;
import unnamed.ViewIds;

public class LobbyActivity extends AppCompatActivity {

    /**
     * Holds the fragment and title lists for the pager; it is created once in onCreate and
     * reattached to the new ViewPager after a configuration change, so the same fragment instances
     * are reused on the new view tree.
     */
    public PagerFragmentStateAdapter pagerAdapter;
    public ChatFragment chatFragment;
    public UsersFragment usersFragment;
    public MatchesFragment matchsFragment;

    public Menu optionsMenu;

    /**
     * Created first in onCreate; isFriendsOnly, loadRomFromIntent and checkMissingFiles read its
     * preferences, room or folder URI, and onConfigurationChanged returns early while it is still
     * null.
     */
    public ChallengeController roomController;
    public EmuPreferences emuPreferences; // Emulator preferences

    /**
     * Reassigned by loadRomFromIntent on create, restart and resume, and by onNewIntent on a room
     * switch; several methods dereference it without a null check, so it has to be set before they
     * run.
     */
    public RomInfo currentRom;

    public ViewPager viewPager;
    public ChatConnection chatRealtime;
    public PendingChallengeBanner usersRealtime;
    /**
     * Set by onTabReady as each fragment reports in; the users and matches flags, together with
     * either the chat flag or friends-only mode, gate the roomSwitch, AFK and controller
     * emissions.
     */
    public boolean chatTabReady = false;
    public boolean usersTabReady = false;
    public boolean matchsTabReady = false;
    public TabLayout tabLayout;

    /**
     * Static so that code outside this activity can update the counts; updateTabLabels reads them,
     * and it resets unreadChatCount and chatHighlighted whenever the chat tab is the selected one.
     */
    public static int unreadChatCount;
    public static boolean chatHighlighted;
    public static int onlineUserCount;
    public static int activeMatchCount;
    public Snackbar statsSnackbar = null;

    /**
     * Created on the main thread as a field initializer, so it posts to the main looper; retryTask
     * runs on it one second after showRetrySnackbar, and the callback is removed in onPause and
     * onDestroy.
     */
    public final Handler retryHandler = new Handler();
    public LobbyHolder retryTask;
    public Snackbar retrySnackbar;
    public boolean retryPending = false;
    /**
     * Seconds shown in the retry snackbar text; onResume puts it back to 10 before showing the
     * snackbar again when a retry is pending.
     */
    public int retryCountdown = 10;

    /**
     * Set after a denied notification request; once it is true, requireNotifications on API 33+
     * opens the system settings instead of prompting again.
     */
    public boolean notifPermissionDenied = false;
    /**
     * Request code used by requireNotifications; onRequestPermissionsResult handles it together
     * with 102, but runs the pending action only for this code.
     */
    private static final int PERM_REQ_NOTIFICATIONS = 103;
    /**
     * Action deferred until the notification permission is granted; it is kept across the runtime
     * request and run from onRequestPermissionsResult.
     */
    public Runnable pendingNotifAction;
    public Snackbar notifSnackbar;

    // BIOS/parent/ROM availability flags for icon desaturation
    public String biosFileName;
    /**
     * Both names are filled by checkMissingFiles; loadRomIcon keeps full colour only when both are
     * null and romInLibrary is true.
     */
    public String parentFileName;
    public boolean romInLibrary;

    // Matchmaking UI
    public ExtendedFloatingActionButton matchmakingFab;
    public ObjectAnimator pulseAnimator;
    public MatchProposalDialog matchmakingHelper;
    public SocialManager matchmakingSearch;
    /**
     * Menu item and game id stashed when the bell is tapped without notification permission, so
     * the favourite can still be added once the permission result arrives; the code-101 result
     * branch clears both.
     */
    public MenuItem pendingFavItem;
    public String pendingFavGameId;
    public EventBus socketEvents;
    /**
     * Created once by setupButtons and rebound to the current challenge buttons on every call;
     * released in onDestroy.
     */
    public BadgeHolder challengesHelper;
    public View matchmakingBanner;
    /**
     * Replaced by each setupGameHacks call that finds hacks; onResume reloads the hacks only when
     * an adapter exists.
     */
    public GameHackAdapter gameHacksAdapter;

    /**
     * Global loading overlay; loaderTimeoutTask is scheduled eight seconds after creation and
     * after each room switch, and onNewIntent shows the overlay again on a switch.
     */
    public View loaderView;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Whether the activity is still running and at least resumed.
    public static boolean isActive(LobbyActivity activity) {
        // Both checks are needed: isFinishing covers the case where finish() was called while the
        // lifecycle still reports RESUMED, and the state check rejects any activity past onPause.
        return !activity.isFinishing()
                && activity.getLifecycle().getCurrentState()
                .isAtLeast(Lifecycle.State.RESUMED);
    }

    /** Load the logged-in user's profile avatar into an ImageView (circle-cropped). */
    public static void loadProfileAvatar(android.widget.ImageView target) {
        // Looks the current user up through the application's UserManager by the stored user id;
        // if the manager, the user or the avatar URL is missing or empty, the target view is left
        // unchanged.
        com.quaterel.app.utils.UserManager um = ChatApplication.userManager;
        User me = (um != null) ? um.getUser(ChatApplication.userId) : null;
        if (me != null && me.getAvatar() != null && !me.getAvatar().isEmpty()) {
            // Picasso shows the launcher icon while the image loads and crops the result to a
            // circle before setting it on the view.
            Picasso.get().load(me.getAvatar())
                    .placeholder(DrawableIds.ic_launcher)
                    .transform(new CircleTransform(1))
                    .into(target);
        }
    }

    // Set once the one-time listener registrations in setupButtons have run
    public boolean viewsInitialized = false;

    /**
     * The platform calls this only for configuration changes the activity declares it handles
     * itself, so the activity and its fields survive; the view tree, however, is rebuilt below and
     * every view reference must be reacquired.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation/layout-size change: re-inflate the layout and re-acquire
        // all view references against the new view tree.
        if (roomController == null) return;
        // Tab position and loader visibility are captured before setContentView discards the old
        // views, so both can be restored on the new tree.
        int savedTab = (viewPager != null) ? viewPager.getCurrentItem() : 0;
        boolean loaderWasHidden = (loaderView == null || loaderView.getVisibility() != View.VISIBLE);
        // Detaching the adapter from the old pager first lets the same adapter and its fragments
        // be attached to the freshly inflated pager below.
        if (viewPager != null) viewPager.setAdapter(null);
        setContentView(LayoutIds.fragment_chat_tab);
        // Reconnect the newly-inflated views to activity fields
        viewPager = findViewById(ViewIds.pagercontainer);
        tabLayout = findViewById(ViewIds.tabs);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Three offscreen pages keep the fragment of every tab alive, as in onCreate.
        viewPager.setOffscreenPageLimit(3);
        // Same theme-driven tab styling as in onCreate, repeated because the TabLayout is a new
        // instance without any styling.
        android.util.TypedValue tv = new android.util.TypedValue();
        getTheme().resolveAttribute(AttrIds.tabBarBackground, tv, true);
        int tabBg = tv.data;
        getTheme().resolveAttribute(AttrIds.tabIndicatorColor, tv, true);
        int tabIndicator = tv.data;
        getTheme().resolveAttribute(AttrIds.tabActiveTextColor, tv, true);
        int tabActive = tv.data;
        getTheme().resolveAttribute(AttrIds.tabInactiveTextColor, tv, true);
        int tabInactive = tv.data;
        android.graphics.drawable.GradientDrawable tabBgShape = new android.graphics.drawable.GradientDrawable();
        // A 10 dp corner radius in pixels; for example, a density of 2.75 gives 27.5 px.
        tabBgShape.setCornerRadius(10 * getResources().getDisplayMetrics().density);
        tabBgShape.setColor(tabBg);
        tabLayout.setBackground(tabBgShape);
        tabLayout.setTabTextColors(tabInactive, tabActive);
        tabLayout.setSelectedTabIndicatorColor(tabIndicator);
        // The new TabLayout has no listeners, so a selection listener is added again here.
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this, 1));
        // The old helpers are detached before their replacements are created and attached, so only
        // one pair stays attached at a time.
        if (chatRealtime != null) chatRealtime.detach();
        if (usersRealtime != null) usersRealtime.detach();
        chatRealtime = new ChatConnection(this);
        usersRealtime = new PendingChallengeBanner(this);
        chatRealtime.attach();
        usersRealtime.attach();
        // setupButtons now sees viewsInitialized already true, so the user-list listener is not
        // added twice, and the helpers it creates only when null are reused.
        setupButtons();
        setupGameHacks();
        setupNavRail();
        View newLoader = findViewById(ViewIds.global_loader_view);
        loaderView = newLoader;
        // If the loader was already gone before the change, the newly inflated copy is hidden too
        // and the pending timeout is cancelled; if it was still showing, the timeout scheduled
        // earlier stays pending.
        if (loaderWasHidden && newLoader != null) {
            newLoader.setVisibility(View.GONE);
            mainHandler.removeCallbacks(loaderTimeoutTask);
        }
        // getTabAt returns null when the saved index does not exist in the new tab bar; in that
        // case no tab is reselected.
        TabLayout.Tab savedTabRef = tabLayout.getTabAt(savedTab);
        if (savedTabRef != null) savedTabRef.select();
        updateTabLabels();
        // Cleared so that the next showStatsSnackbar builds a fresh snackbar instead of skipping
        // because of the old instance.
        statsSnackbar = null;
        // Posting to the decor view defers the action until this callback has returned and the new
        // layout is in place.
        getWindow().getDecorView().post(new LobbyActionRunnable(this, 9));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and before any attribute is resolved
        // below.
        setTheme(ThemeIds.themeId);
        // Chat bubble & accent colors, resolved from the theme
        android.util.TypedValue tv = new android.util.TypedValue();
        android.content.res.Resources.Theme theme = getTheme();
        // Each bubble colour falls back to a platform attribute when the app-specific one is not
        // defined; if neither resolves, the static value in ChatUtils is left as it was.
        if (theme.resolveAttribute(AttrIds.chatBubbleNormal, tv, true)) {
            ChatUtils.normalBubbleColor = ChatUtils.withAlpha(80, tv.data);
        } else if (theme.resolveAttribute(R.attr.colorSurface, tv, true)) {
            ChatUtils.normalBubbleColor = ChatUtils.withAlpha(80, tv.data);
        }
        if (theme.resolveAttribute(AttrIds.chatBubbleRight, tv, true)) {
            ChatUtils.rightBubbleColor = ChatUtils.withAlpha(80, tv.data);
        } else if (theme.resolveAttribute(R.attr.colorAccent, tv, true)) {
            ChatUtils.rightBubbleColor = ChatUtils.withAlpha(80, tv.data);
        }
        if (theme.resolveAttribute(R.attr.colorAccent, tv, true)) {
            int c = tv.data;
            // Both highlight colours come from the accent colour, using different alpha values for
            // the two bubble sides.
            ChatUtils.normalHighlightColor = ChatUtils.withAlpha(70, c);
            ChatUtils.rightHighlightColor  = ChatUtils.withAlpha(45, c);
        } else if (theme.resolveAttribute(R.attr.colorAccent, tv, true)) {
            int c = tv.data;
            ChatUtils.normalHighlightColor = ChatUtils.withAlpha(70, c);
            ChatUtils.rightHighlightColor  = ChatUtils.withAlpha(45, c);
        }
        super.onCreate(savedInstanceState);

        // Built before anything reads it: isFriendsOnly, loadRomFromIntent and checkMissingFiles
        // all go through this controller.
        roomController = new ChallengeController(this, 14);

        emuPreferences = new EmuPreferences(this);

        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        setContentView(LayoutIds.fragment_chat_tab);

        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }

        // Initialize the ChatConnection and the users realtime helper
        chatRealtime = new ChatConnection(this);
        usersRealtime = new PendingChallengeBanner(this);

        ChatApplication esta = (ChatApplication) getApplication();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Base content - romInfo - extract it from intent
        loadRomFromIntent();
        // Clear any pending notification entry for this game
        NotificationStore store = NotificationStore.INSTANCE;
        // Opening the lobby clears the room's pending notification entry; the store is saved only
        // when remove reports that an entry was actually present.
        String roomName = currentRom != null ? currentRom.gameId : "";
        if (roomName != null && store.pendingRooms.remove(roomName)) {
            store.save();
        }
        // Folder access and the missing-file check run only after loadRomFromIntent, because
        // checkMissingFiles dereferences currentRom.
        SafFolderUtils.ensureFolderAccess(this);
        checkMissingFiles();
        SafStateHelper.probeLocalPorts();

        // Set the topbar title
        setTitle(currentRom.gameId);

        // Tabs are added in the order chat, users, matches; with chat skipped in friends-only
        // mode, users sits at 0 and matches at 1, which is the layout that chatTabIndex and
        // updateTabLabels rely on.
        pagerAdapter = new PagerFragmentStateAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(ViewIds.pagercontainer);

        this.chatFragment = new ChatFragment();
        this.usersFragment = new UsersFragment();
        this.matchsFragment = new MatchesFragment();

        // Add fragments to pager.
        // In friends-only mode skip the Chat tab entirely.
        if (!this.isFriendsOnly()) {
            pagerAdapter.fragments.add(this.chatFragment);
            pagerAdapter.titles.add(getString(StringResourceIds.tab_chat));
        }
        pagerAdapter.fragments.add(this.usersFragment);
        pagerAdapter.titles.add(getString(StringResourceIds.tab_users));
        pagerAdapter.fragments.add(this.matchsFragment);
        pagerAdapter.titles.add(getString(StringResourceIds.tab_matchs));

        viewPager.setAdapter(this.pagerAdapter);
        viewPager.setOffscreenPageLimit(3); // Keep all tabs ready-to-use (pool of 3)

        tabLayout = (TabLayout) findViewById(ViewIds.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Setup buttons
        setupButtons();
        setupGameHacks();

        // Style the tab bar to match the app theme
        android.util.TypedValue tv1 = new android.util.TypedValue();
        getTheme().resolveAttribute(AttrIds.tabBarBackground, tv1, true);
        int tabBg = tv1.data;
        getTheme().resolveAttribute(AttrIds.tabIndicatorColor, tv1, true);
        int tabIndicator = tv1.data;
        getTheme().resolveAttribute(AttrIds.tabActiveTextColor, tv1, true);
        int tabActive = tv1.data;
        getTheme().resolveAttribute(AttrIds.tabInactiveTextColor, tv1, true);
        int tabInactive = tv1.data;
        android.graphics.drawable.GradientDrawable tabBgShape = new android.graphics.drawable.GradientDrawable();
        tabBgShape.setCornerRadius(10 * getResources().getDisplayMetrics().density);
        tabBgShape.setColor(tabBg);
        tabLayout.setBackground(tabBgShape);
        tabLayout.setTabTextColors(tabInactive, tabActive);
        tabLayout.setSelectedTabIndicatorColor(tabIndicator);
        // Tab 0 is selected before the selection listener is added, so this initial selection does
        // not reach TabSelectListener.
        tabLayout.getTabAt(0).select();
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this, 0));
        // Needs tabLayout to be assigned already, otherwise it returns without wiring the rail.
        setupNavRail();
        // Keep reference to custom loader
        loaderView = findViewById(ViewIds.global_loader_view);
        // Safety timeout: auto-dismiss loader after 8s to prevent being stuck forever
        mainHandler.removeCallbacks(loaderTimeoutTask);
        // The removeCallbacks just before keeps a single timeout pending.
        mainHandler.postDelayed(loaderTimeoutTask, 8000);

        new RoomObserver(new HackSelectionListener(this));
        // Loads the lobby list for the controller's current room.
        LobbyListLoader.load(this, roomController.getRoom(), null);

        // If socket is not connected, show the retry snackbar
        Socket socket = ChatApplication.instance.socket;
        // A null socket shows no snackbar; only an existing socket that is not connected triggers
        // the retry countdown.
        if (socket != null && !socket.connected()) {
            showRetrySnackbar();
        }

        // Show notification permission prompt if user hasn't granted it yet
        if (!AppUtils.hasNotificationPermission(this)) {
            showNotifSnackbar();
        } else {
            if (notifSnackbar != null) {
                notifSnackbar.dismiss();
                notifSnackbar = null;
            }
        }

        // Fetch the announcement for the current game
        String announcementRoom = currentRom != null ? currentRom.gameId : "";
        // The announcement request runs asynchronously through Retrofit, and its callback receives
        // the room id captured just above.
        new Retrofit.Builder().baseUrl(HttpClientFactory.serverUrl("https://mobile.lobby.example")).client(HttpClientFactory.newBuilder().build())
                .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class).getAnnouncement()
                .enqueue(new ChallengeController(9, this, announcementRoom));
    }

    /**
     * Show the in-app stats snackbar from the cached offer if it is less than
     * five minutes old and has not been dismissed.
     */
    public final void showStatsSnackbar() {
        // Freshness is read under the AdStateHolder class lock, the same lock used when listeners
        // are added and removed; 300000 ms is five minutes, so a banner fetched 299 s ago passes
        // and one fetched 301 s ago does not.
        boolean fresh;
        synchronized (AdStateHolder.class) {
            fresh = AdStateHolder.cachedBanner != null && !AdStateHolder.dismissed
                    && System.currentTimeMillis() - AdStateHolder.fetchedAt < 300000L;
        }
        if (!fresh) return;
        // Read again after the lock is released, so the banner can have been cleared in between; a
        // null result stops here.
        AdLoadState ad = AdStateHolder.getCachedBanner();
        if (ad == null) return;

        // Keeps at most one stats snackbar on screen.
        if (statsSnackbar != null && statsSnackbar.isShown()) return;

        View root = getWindow().getDecorView().findViewById(android.R.id.content);
        statsSnackbar = Snackbar.make(root, "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) statsSnackbar.getView();

        // Transparent background — our custom snack_stats layout owns all visuals
        layout.setPadding(0, 0, 0, 0);
        layout.setBackgroundColor(0);
        // The stock text and action views are made INVISIBLE, which leaves the inflated card as
        // the only visible content.
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setVisibility(View.INVISIBLE);
        }

        // Resolve gradient colors from theme overlay
        android.util.TypedValue tv = new android.util.TypedValue();
        android.util.TypedValue tv2 = new android.util.TypedValue();
        getTheme().resolveAttribute(AttrIds.gradientStart, tv, true);
        getTheme().resolveAttribute(AttrIds.gradientEnd,   tv2, true);
        // A zero value stands for an unresolved attribute and falls back to fixed colours; a theme
        // colour that is fully transparent black, and so also 0, is replaced in the same way.
        int startColor = tv.data  != 0 ? tv.data  : 0xFF263238;
        int endColor   = tv2.data != 0 ? tv2.data : 0xFF000000;

        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable(
                android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        float dp = getResources().getDisplayMetrics().density;
        bg.setCornerRadius(14 * dp);
        bg.setStroke((int)(1 * dp), 0x33FFFFFF);

        View card = getLayoutInflater().inflate(LayoutIds.snackbar_match_stats, layout, false);
        card.setBackground(bg);
        card.setElevation(6 * dp);

        // Inflating with the snackbar layout as parent gives FrameLayout params, which extend
        // MarginLayoutParams, so this cast holds.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) card.getLayoutParams();
        int hMargin = (int)(10 * dp);
        lp.setMargins(hMargin, hMargin, hMargin, hMargin);

        TextView tvMsg = card.findViewById(ViewIds.snack_stats_text);
        tvMsg.setText(StringResourceIds.stats_cta_free);

        card.findViewById(ViewIds.snack_stats_view).setOnClickListener(new ClickActionListener(12, this, ad));
        card.findViewById(ViewIds.snack_stats_close).setOnClickListener(new ViewClickListener(this, 1));

        // Index 0 places the card ahead of the hidden stock children.
        layout.addView(card, 0);
        statsSnackbar.show();
    }

    /**
     * If notifications are granted, invoke the action immediately.
     * Otherwise store it and, on API 33+, ask the runtime permission unless it was
     * already denied; else point the user to the system settings.
     */
    public final void requireNotifications(Runnable action) {
        if (AppUtils.hasNotificationPermission(this)) {
            action.run();
            return;
        }
        // Stored before any request is made, so onRequestPermissionsResult can run it once the
        // grant arrives.
        pendingNotifAction = action;
        // POST_NOTIFICATIONS is a runtime permission only from API 33 on; below that, the settings
        // screen is the only way to enable notifications.
        if (Build.VERSION.SDK_INT >= 33) {
            if (!notifPermissionDenied) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        PERM_REQ_NOTIFICATIONS);
                return;
            }
            Toast.makeText(this, StringResourceIds.notif_enable_in_settings, Toast.LENGTH_LONG).show();
            AppUtils.openNotificationSettings(this);
            // No callback comes back from the settings screen, so the deferred action is dropped.
            pendingNotifAction = null;
        } else {
            Toast.makeText(this, StringResourceIds.notif_enable_in_settings, Toast.LENGTH_LONG).show();
            AppUtils.openNotificationSettings(this);
            pendingNotifAction = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action-bar up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        //noinspection SimplifiableIfStatement
        if (id == ViewIds.action_start_emu) {
            new ActivityHost(22, this, this.currentRom).launch();
            return true;
        }

        // Each input-lag item stores its value, 0 to 5, and moves the checkmark; checkInputLagItem
        // uses optionsMenu, which onCreateOptionsMenu has set by the time any item can be
        // selected.
        if (id == ViewIds.menu_inplag_0) {
            emuPreferences.setInputLag(0);
            checkInputLagItem(0);
            return true;
        }
        if (id == ViewIds.menu_inplag_1) {
            emuPreferences.setInputLag(1);
            checkInputLagItem(1);
            return true;
        }
        if (id == ViewIds.menu_inplag_2) {
            emuPreferences.setInputLag(2);
            checkInputLagItem(2);
            return true;
        }
        if (id == ViewIds.menu_inplag_3) {
            emuPreferences.setInputLag(3);
            checkInputLagItem(3);
            return true;
        }
        if (id == ViewIds.menu_inplag_4) {
            emuPreferences.setInputLag(4);
            checkInputLagItem(4);
            return true;
        }
        if (id == ViewIds.menu_inplag_5) {
            emuPreferences.setInputLag(5);
            checkInputLagItem(5);
            return true;
        }

        if (id == ViewIds.action_heart) {
            final String gameId = currentRom.gameId;
            // The bell toggles the favourite: removal needs no permission and is applied locally
            // at once, while adding may first wait for the notification permission.
            if (emuPreferences.isGameStarred(gameId)) {
                // Remove: unsubscribe locally, sync to socket
                emuPreferences.removeGameId(gameId);
                item.setIcon(DrawableIds.ic_bell_outline);
                item.setChecked(false);
                syncFavorites();
                // remove-fav is emitted only on a connected socket, after syncFavorites has also
                // sent the whole list; when offline, the change stays local.
                Socket s = ChatApplication.instance.socket;
                if (s != null && s.connected()) s.emit("remove-fav", gameId, new LobbyAckListener(this, gameId, item, 0));
            } else {
                // Add: check notification permission first, then subscribe
                if (!AppUtils.hasNotificationPermission(this)) {
                    // The game id and the menu item are stored in fields before the permission
                    // flow starts, so they outlive this call.
                    pendingFavGameId = gameId;
                    pendingFavItem = item;
                    requireNotifications(new LobbyActionRunnable(this, 6));
                } else {
                    addFavorite(gameId, item);
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /** Helper: add a game to favorites and sync (only called when notifications verified). */
    public final void addFavorite(String gameId, MenuItem item) {
        // Local state and the icon are updated before the socket call, so the menu reflects the
        // change even when offline.
        emuPreferences.addGameId(gameId);
        item.setIcon(DrawableIds.ic_bell_filled);
        item.setChecked(true);
        syncFavorites();
        Socket s = ChatApplication.instance.socket;
        if (s != null && s.connected()) s.emit("add-fav", gameId, new LobbyAckListener(this, gameId, item, 1));
    }

    /** Sync local favorites to the server via socket. */
    public final void syncFavorites() {
        Socket s = ChatApplication.instance.socket;
        if (s != null && s.connected()) {
            // Sends the whole local list as a single JSON array; nothing is sent while the socket
            // is missing or disconnected.
            List<String> favorites = emuPreferences.getGameIds();
            s.emit("favs", new JSONArray(favorites));
        }
    }

    /**
     * Called by each tab fragment with its tag; the activity finishes when no game is known,
     * because there is no room to join.
     */
    public final void onTabReady(String tag) {

        if (this.currentRom == null || this.currentRom.gameId == null) {
            // Non esiste l'oggetto romInfo
            this.finish();
            return;
        }

        // Unknown tags change nothing; once all the required flags are set, every later call emits
        // the three messages again.
        if (tag.equals("CHAT_TAG")) this.chatTabReady = true;
        if (tag.equals("USERS_TAG")) this.usersTabReady = true;
        if (tag.equals("MATCHS_TAG")) this.matchsTabReady = true;

        // Friends-only mode: Chat tab hidden, so don't wait for it
        if ((this.chatTabReady || this.isFriendsOnly()) && this.usersTabReady && this.matchsTabReady) {

            // Set up the game room when ready
            ChatApplication.instance.socket.emit("roomSwitch", this.currentRom.gameId);
            // AFK comes from the controller's preferences, defaulting to false, and controller
            // from the emulator's hardware-input setting; both are sent right after the room
            // switch.
            ChatApplication.instance.socket.emit("AFK",
                    ((SharedPreferences) roomController.preferences).getBoolean("afk", false));
            ChatApplication.instance.socket.emit("controller", emuPreferences.useHwInput());

        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_lobby, menu);
        // Kept for checkInputLagItem, which looks its items up in this menu.
        this.optionsMenu = menu;

        checkInputLagItem(emuPreferences.getInputLag());

        // Set bell icon state based on current game being starred
        boolean isStarred = emuPreferences.isGameStarred(currentRom.gameId);
        // The bell's checked state and icon both follow the starred set, matching what the bell
        // handler sets when it toggles.
        this.optionsMenu.findItem(ViewIds.action_heart).setChecked(isStarred);
        this.optionsMenu.findItem(ViewIds.action_heart).setIcon(isStarred ? DrawableIds.ic_bell_filled : DrawableIds.ic_bell_outline);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Tears down what this instance registered: static registries, pending handler callbacks,
        // the matchmaking listener on the shared state holder, the pulse animation, dialogs, the
        // banner and the badge helper.
        ClassRegistry.clear();
        retryHandler.removeCallbacks(retryTask);
        mainHandler.removeCallbacks(loaderTimeoutTask);
        // Starts a UpnpPortMapTask with the port pair 6000 and 6009 when the activity is
        // destroyed.
        new UpnpPortMapTask(1).execute(new Integer[]{6000, 6009});
        // The state holder belongs to the application and outlives this activity; favsListener
        // holds this activity, so leaving it registered would keep the destroyed instance
        // referenced.
        if (ChatApplication.stateHolder != null) {
            ((ArrayList) ChatApplication.stateHolder.listeners).remove(favsListener);
        }
        cancelPulse();
        // Clean up matchmaking dialogs
        if (matchmakingHelper != null) { matchmakingHelper.release(); }
        if (matchmakingSearch != null) { matchmakingSearch.dismissDialog(); }
        if (socketEvents != null) socketEvents.dispose();
        hideMatchmakingBanner();
        if (challengesHelper != null) challengesHelper.release();
    }

    @Override
    public final boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later loadRomFromIntent calls, in onResume right after this and in
        // onRestart, read the new extras.
        setIntent(intent);

        // Handle room switch from global lobby
        if (intent.hasExtra("romInfo")) {
            RomInfo romToSwitch = (RomInfo) intent.getSerializableExtra("romInfo");
            if (romToSwitch != null) {
                final String candidate = romToSwitch.gameId;
                // The same game as the current one changes nothing, and the loader is not shown.
                if (currentRom == null || !candidate.equals(currentRom.gameId)) {
                    // The ROM is taken from the library by id rather than from the deserialized
                    // extra.
                    this.currentRom = ChatApplication.romLibrary.find(candidate);
                    ChatApplication.instance.socket.emit("roomSwitch", candidate);
                    roomController.setRoom(currentRom.gameId);
                    setTitle(currentRom.gameId);
                    // Refresh the tab icons for the new game
                    ImageView imgChat   = findViewById(ViewIds.image_tab_chat);
                    ImageView imgUsers  = findViewById(ViewIds.image_tab_users);
                    ImageView imgMatchs = findViewById(ViewIds.image_tab_matchs);
                    // Icons are reloaded only for the image views present in the current layout.
                    if (imgChat   != null) loadRomIcon(imgChat);
                    if (imgUsers  != null) loadRomIcon(imgUsers);
                    if (imgMatchs != null) loadRomIcon(imgMatchs);
                    checkMissingFiles();
                    LobbyListLoader.load(this, currentRom.gameId, null);
                    // Show loader only for room switch
                    if (loaderView != null) {
                        loaderView.animate().cancel();
                        loaderView.setAlpha(1f);
                        loaderView.setVisibility(View.VISIBLE);
                    }
                    // The loader is shown with any fade cancelled and alpha reset to 1, and a
                    // fresh eight-second timeout replaces the pending one.
                    mainHandler.removeCallbacks(loaderTimeoutTask);
                    mainHandler.postDelayed(loaderTimeoutTask, 8000);
                    // Reload game hacks for the new ROM
                    setupGameHacks();
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removed under the same class lock that onResume uses for its add, so these two paths do
        // not change the listener set at the same time.
        StateListener ez = this.roomListener;
        synchronized (AdStateHolder.class) {
            AdStateHolder.listeners.remove(ez);
        }
        // Detach this activity's event listeners
        EventBus.getInstance().unsubscribe("QUATEREL - LobbyActivity", "connect");
        // Subscriptions are removed by owner tag and event name, one call per event; every name
        // that onResume subscribes appears in this list.
        EventBus.getInstance().unsubscribe("QUATEREL - LobbyActivity", "disconnect");
        EventBus.getInstance().unsubscribe("QUATEREL - LobbyActivity", "connect_error");
        EventBus.getInstance().unsubscribe("QUATEREL - LobbyActivity", "connect_timeout");
        EventBus.getInstance().unsubscribe("QUATEREL - LobbyActivity", "error");
        EventBus.getInstance().unsubscribe("QUATEREL - LobbyActivity", "internal-startStreamSession");
        EventBus.getInstance().unsubscribe("QUATEREL - LobbyActivity", "internal-joinRoom");
        EventBus.getInstance().unsubscribe("QUATEREL - LobbyActivity", "update");
        EventBus.getInstance().unsubscribe("QUATEREL - LobbyActivity", "clear");
        EventBus.getInstance().unsubscribe("QUATEREL - LobbyActivity", "challenged");
        EventBus.getInstance().unsubscribe("QUATEREL - LobbyActivity", "initialUsers");
        EventBus.getInstance().unsubscribe("QUATEREL - LobbyActivity", "initialMatchs");
        EventBus.getInstance().unsubscribe("QUATEREL - LobbyActivity", "internal-lobbyPing");
        EventBus.getInstance().unsubscribe("QUATEREL - LobbyActivity", "internal-refreshFavs");

        // Detached here and attached again in onResume, so the helpers stay registered only while
        // the activity is resumed.
        chatRealtime.detach();
        usersRealtime.detach();
        ClassRegistry.clear();
        retryHandler.removeCallbacks(retryTask);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Three groups of request codes: 101 for the favourites flow, PERM_REQ_NOTIFICATIONS and
        // 102 for notification prompts, and any other code, which is forwarded to the application.
        if (requestCode == 101) {
            // Favorites-notification flow
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingFavGameId != null && pendingFavItem != null) {
                    addFavorite(pendingFavGameId, pendingFavItem);
                }
            } else {
                Toast.makeText(this, StringResourceIds.notif_enable_to_subscribe, Toast.LENGTH_SHORT).show();
            }
            // The stashed favourite is cleared in both outcomes.
            pendingFavGameId = null;
            pendingFavItem = null;
            return;
        } else if (requestCode == PERM_REQ_NOTIFICATIONS || requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (notifSnackbar != null) {
                    notifSnackbar.dismiss();
                    notifSnackbar = null;
                }
                // After a grant the FCM token is synced with the flag set to true, whereas
                // onResume passes false.
                FcmSyncManager.syncFcmToken(this, true);
                // Run any pending action (e.g. subscribe to favorites)
                if (requestCode == PERM_REQ_NOTIFICATIONS && pendingNotifAction != null) {
                    pendingNotifAction.run();
                }
            } else {
                // Recorded for both codes, so the next requireNotifications call on API 33+ goes
                // to settings instead of prompting.
                notifPermissionDenied = true;
                if (requestCode == PERM_REQ_NOTIFICATIONS) {
                    Toast.makeText(this, StringResourceIds.notif_enable_in_settings, Toast.LENGTH_LONG).show();
                    AppUtils.openNotificationSettings(this);
                }
            }
            // Clear pending action only on non-notification flows
            if (requestCode != PERM_REQ_NOTIFICATIONS) pendingNotifAction = null;
        } else {
            // Other request codes are handled by the application
            ((ChatApplication) getApplication()).onPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Re-reads the ROM before onStart and onResume run.
        loadRomFromIntent();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Ensure socket is connected
        ChatApplication.instance.connectIfNeeded();

        // Observe socket events
        EventBus.getInstance().subscribe("QUATEREL - LobbyActivity", "connect", new SocketEventListener(this, 7));

        // connectionListener is one shared instance for the disconnect and error events; the other
        // events get new listener objects on each resume, and onPause drops them by name.
        EventBus bus = EventBus.getInstance();
        bus.subscribe("QUATEREL - LobbyActivity", "disconnect", this.connectionListener);
        EventBus.getInstance().subscribe("QUATEREL - LobbyActivity", "connect_error", this.connectionListener);
        EventBus.getInstance().subscribe("QUATEREL - LobbyActivity", "connect_timeout", this.connectionListener);
        EventBus.getInstance().subscribe("QUATEREL - LobbyActivity", "error", this.connectionListener);

        EventBus.getInstance().subscribe("QUATEREL - LobbyActivity", "internal-startStreamSession", new SocketEventListener(this, 8));

        // Join lobby room
        EventBus.getInstance().subscribe("QUATEREL - LobbyActivity", "internal-joinRoom", new SocketEventListener(this, 0));

        // Update user's list to see connected users
        EventBus.getInstance().subscribe("QUATEREL - LobbyActivity", "update", new SocketEventListener(this, 1));
        EventBus.getInstance().subscribe("QUATEREL - LobbyActivity", "clear", new SocketEventListener(this, 2));

        // Challenges
        EventBus.getInstance().subscribe("QUATEREL - LobbyActivity", "challenged",
                new SocketEventListener(this, 3));

        EventBus.getInstance().subscribe("QUATEREL - LobbyActivity", "initialUsers", new SocketEventListener(this, 4));
        EventBus.getInstance().subscribe("QUATEREL - LobbyActivity", "initialMatchs", new SocketEventListener(this, 5));

        // The stats listener is added only if it is absent, so repeated resumes do not register
        // duplicates.
        StateListener rz = this.roomListener;
        synchronized (AdStateHolder.class) {
            if (rz != null && !AdStateHolder.listeners.contains(rz))
                AdStateHolder.listeners.add(rz);
        }

        // Show the stats CTA snackbar from cache
        showStatsSnackbar();

        // The helpers are attached before the buffered events are replayed below.
        chatRealtime.attach();
        usersRealtime.attach();

        // Deliver events that arrived before observers were registered
        EventBus pendingBus = EventBus.getInstance();
        // Events queued while no observer was subscribed are polled one by one and pushed into the
        // bus subject now that this activity's subscriptions exist; two queued events, for
        // example, give two onNext calls and set drained to true.
        ConcurrentLinkedQueue pendingEvents = (ConcurrentLinkedQueue) pendingBus.pendingEvents;
        Object event = pendingEvents.poll();
        boolean drained = false;
        while (event != null) {
            ((PublishSubject) pendingBus.subject).onNext(event);
            event = pendingEvents.poll();
            drained = true;
        }

        // Select the chat tab when buffered events were delivered
        if (drained && !this.isFriendsOnly() && this.tabLayout != null && this.tabLayout.getTabAt(this.chatTabIndex()) != null) {
            // When anything was replayed and a chat tab exists, the chat tab is brought to the
            // front.
            this.tabLayout.getTabAt(this.chatTabIndex()).select();
        }

        // Make sure 'currentRom' is up to date on resume too
        loadRomFromIntent();

        // Reload game hacks for the current ROM
        if (gameHacksAdapter != null && currentRom != null) {
            // Uses the registry list for the ROM that loadRomFromIntent has just refreshed.
            loadGameHacks(GameHacksRegistry.get(currentRom.gameId));
        }

        // A pending retry restarts the countdown at 10; otherwise, a ROM that differs from the
        // controller's room triggers a room switch, and a matching ROM leads to an empty chat
        // message being emitted.
        if (retryPending) {
            retryCountdown = 10;
            showRetrySnackbar();
        } else if (this.currentRom != null && !this.currentRom.gameId.equals(roomController.getRoom())) {
            roomController.setRoom(this.currentRom.gameId);
            setTitle(this.currentRom.gameId);
            ChatApplication.instance.socket.emit("roomSwitch", this.currentRom.gameId);
        } else {
            ChatApplication.instance.socket.emit("chat message", "");
        }

        // Ensure we have notification permission
        if (!AppUtils.hasNotificationPermission(this)) {
            // Show the enable button if not granted
            showNotifSnackbar();
        } else {
            if (notifSnackbar != null) {
                notifSnackbar.dismiss();
                notifSnackbar = null;
            }
        }
        // Runs on every resume whatever the permission state, with the flag set to false.
        FcmSyncManager.syncFcmToken(this, false);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public final void loadRomFromIntent() {
        // The intent extra takes priority; without it, the ROM is looked up in the library by the
        // controller's room id.
        if (getIntent().hasExtra("romInfo")) {
            currentRom = (RomInfo) getIntent().getSerializableExtra("romInfo");
        } else {
            currentRom = ChatApplication.romLibrary.find(roomController.getRoom());
        }
    }

    /** Check that the BIOS, parent ROM and ROM are available locally or in the cloud; warn about missing ones. */
    public final void checkMissingFiles() {
        // Get roms/bios folder (may be null if SAF not granted yet)
        Uri rootUri = roomController.getFolderUri();

        // Library membership is checked by the ROM's file name, while the cloud lookup for the ROM
        // itself uses its game id.
        String cleanFileName = currentRom.fileName;

        // Get the list of downloaded file names first
        List<String> downloadedFiles = (rootUri != null) ? SafFolderUtils.getRomFileNames(this, rootUri) : new ArrayList<>();
        // With no folder URI the list is empty, so the ROM counts as not in the library.
        romInLibrary = downloadedFiles.contains(cleanFileName);
        // Look up the BIOS and parent files this ROM needs
        biosFileName = DialogHelper.getBiosName(this, rootUri, currentRom);
        // A null BIOS or parent name skips the matching check below.
        parentFileName = DialogHelper.getParentName(this, rootUri, currentRom);

        // Is in cloud files ?
        HashMap<String, DownloadEntry> cloudFiles = emuPreferences.getCloudUrls();
        // Files with cloud URLs go into cloudFilesExists for download; the others go into
        // missingFiles and add a line to the warning message.
        ArrayList<String> missingFiles = new ArrayList<>();
        ArrayList<String> cloudFilesExists = new ArrayList<>();

        // Check BIOS, then parent ROM, then the ROM itself
        String message = "";
        // A file counts as missing when there is no cloud map or resolveDownloadUrls returns no
        // entries; for example, a needed BIOS with no URL plus a ROM that has one gives a one-line
        // warning and no download.
        if (biosFileName != null) {
            if (cloudFiles == null || AppUtils.resolveDownloadUrls(biosFileName, cloudFiles).isEmpty()) { // Non e' presente nel pacchetto per il download?
                missingFiles.add(biosFileName);
                message += String.format(getString(StringResourceIds.msg_missing_bios), biosFileName) + "\n";
            } else cloudFilesExists.add(biosFileName);
        }

        if (parentFileName != null) {
            if (cloudFiles == null || AppUtils.resolveDownloadUrls(parentFileName, cloudFiles).isEmpty()) {
                missingFiles.add(parentFileName);
                message += String.format(getString(StringResourceIds.msg_missing_parent), parentFileName) + "\n";
            } else cloudFilesExists.add(parentFileName);
        }

        if (!romInLibrary) {
            if (cloudFiles == null || AppUtils.resolveDownloadUrls(currentRom.gameId, cloudFiles).isEmpty()) {
                missingFiles.add(currentRom.gameId);
                message += String.format(getString(StringResourceIds.msg_missing_rom), currentRom.fileName) + "\n";
            } else cloudFilesExists.add(currentRom.gameId);
        }

        // Any missing file means only the warning dialog is shown, posted to the UI thread; the
        // download of the files found in the cloud starts only when nothing is missing.
        if (!message.equals("")) {
            // Some files are missing: show a warning
            final String title = getString(StringResourceIds.warning);
            runOnUiThread(new DispatchRunnable((Object) this, (Object) title, (Object) message, 13));
        } else AppUtils.startDownloadFromList(this, cloudFilesExists, null);
    }

    /**
     * A single instance so that removeCallbacks can cancel it; it is scheduled eight seconds out
     * in onCreate and on room switches, and cancelled in onDestroy and when the loader was already
     * hidden before a layout change.
     */
    public final LobbyActionRunnable loaderTimeoutTask =
            new LobbyActionRunnable(this, 0);

    // Shared listener for the disconnect and error socket events
    @SuppressWarnings("FieldCanBeLocal")
    private final SocketEventListener connectionListener =
            new SocketEventListener(this, 6);

    // Registered with AdStateHolder while the activity is resumed
    @SuppressWarnings("FieldCanBeLocal")
    private final StateListener roomListener =
            new StatsCardListener(this);

    // Matchmaking state listener, registered with ChatApplication.stateHolder
    private final ActivityHolder2 favsListener =
            new ActivityHolder2(this, 0);

    public final void loadRomIcon(ImageView img) {
        // The image loads asynchronously, while the colour filter below is applied at once.
        Uri imgUri = Uri.parse(currentRom.getImageUrl());
        Picasso.get().load(imgUri).into(img);
        // Full colour only when no BIOS or parent file is needed and the ROM is in the library;
        // otherwise a saturation of 0 turns the icon greyscale.
        if (biosFileName == null && parentFileName == null && romInLibrary) {
            img.clearColorFilter();
            return;
        }
        android.graphics.ColorMatrix cm = new android.graphics.ColorMatrix();
        cm.setSaturation(0f);
        img.setColorFilter(new android.graphics.ColorMatrixColorFilter(cm));
    }

    public final void updateTabLabels() {
        // Labels exist only in some layouts and show the counts; onlineUserCount 5, for example,
        // gives JOUEURS (5), and 0 gives just JOUEURS.
        TextView usersLabel = findViewById(ViewIds.tv_users_label);
        if (usersLabel != null) {
            usersLabel.setText(onlineUserCount > 0
                    ? "JOUEURS (" + onlineUserCount + ")"
                    : "JOUEURS");
        }
        TextView matchesLabel = findViewById(ViewIds.tv_matches_label);
        if (matchesLabel != null) {
            matchesLabel.setText(activeMatchCount > 0
                    ? "MATCHS EN COURS (" + activeMatchCount + ")"
                    : "MATCHS EN COURS");
        }
        // Without a TabLayout, or before all the tabs exist, only the rail is updated.
        if (tabLayout == null) {
            updateNavRailBadges();
            return;
        }
        // Skip if tabs weren't created yet
        if (tabLayout.getTabCount() < (isFriendsOnly() ? 2 : 3)) {
            // Two tabs are expected in friends-only mode and three otherwise.
            updateNavRailBadges();
            return;
        }
        // Positions follow the order used in onCreate: with chat, users is 1 and matches is 2;
        // without chat they are 0 and 1.
        TabLayout.Tab chatTab = chatTabIndex() >= 0 ? tabLayout.getTabAt(chatTabIndex()) : null;
        TabLayout.Tab usersTab = tabLayout.getTabAt(isFriendsOnly() ? 0 : 1);
        TabLayout.Tab matchesTab = tabLayout.getTabAt(isFriendsOnly() ? 1 : 2);

        if (chatTab != null) {
            chatTab.setText(getString(StringResourceIds.tab_chat));
            // Being on the chat tab counts as having read it, so the counts and the highlight are
            // reset here; otherwise a highlight wins over an unread number.
            if (tabLayout.getSelectedTabPosition() == chatTabIndex()) {
                // User is on chat tab — show plain label, reset state
                chatTab.setIcon((android.graphics.drawable.Drawable) null);
                chatTab.removeBadge();
                unreadChatCount = 0;
                chatHighlighted = false;
            } else if (chatHighlighted) {
                // Color highlight — no number on badge
                BadgeDrawable badge = chatTab.getOrCreateBadge();
                TypedValue tv = new TypedValue();
                getTheme().resolveAttribute(AttrIds.colorAccent, tv, true);
                int accentColor = tv.data;
                badge.setBackgroundColor(accentColor);
                // With no number the highlight badge shows color only.
                badge.clearNumber();
                badge.setVisible(true);
            } else if (unreadChatCount > 0) {
                // Number badge — user not on chat tab
                BadgeDrawable badge = chatTab.getOrCreateBadge();
                badge.setMaxCharacterCount(4); // at most four characters
                // With four characters allowed, counts above 999 appear in the badge's overflow
                // form, 999+.
                badge.setNumber(unreadChatCount);
                badge.setVisible(true);
            } else {
                chatTab.removeBadge();
            }
        }

        if (usersTab != null) {
            usersTab.setText(getString(StringResourceIds.tab_users));
            if (onlineUserCount > 0) {
                BadgeDrawable badge = usersTab.getOrCreateBadge();
                // Allows one character more than the digits, so the count is never shortened; 123
                // users, for example, allows four characters and shows 123 in full.
                badge.setMaxCharacterCount(String.valueOf(onlineUserCount).length() + 1);
                badge.setNumber(onlineUserCount);
                badge.setVisible(true);
            } else {
                usersTab.removeBadge();
            }
        }

        if (matchesTab != null) {
            matchesTab.setText(getString(StringResourceIds.tab_matchs));
            if (activeMatchCount > 0) {
                BadgeDrawable badge = matchesTab.getOrCreateBadge();
                // Matches the chat badge: up to 999 shown in full, larger counts as 999+.
                badge.setMaxCharacterCount(4); // at most four characters
                badge.setNumber(activeMatchCount);
                badge.setVisible(true);
            } else {
                matchesTab.removeBadge();
            }
        }

        // The rail is updated last, so both views show the same counts.
        updateNavRailBadges();
    }

    /**
     * Mirror the tab badges (highlight / count / hidden) on the navigation rail,
     * if the current layout has one.
     */
    public final void updateNavRailBadges() {
        com.google.android.material.navigationrail.NavigationRailView rail =
                findViewById(ViewIds.nav_rail);
        // Layouts without a rail skip the mirroring.
        if (rail == null) return;

        TabLayout p = tabLayout;
        // Chat state appears on the rail only when a chat tab exists and is not selected; unlike
        // updateTabLabels, nothing is reset here.
        boolean onChatTab = p != null && p.getSelectedTabPosition() == chatTabIndex();

        if (!isFriendsOnly() && !onChatTab && (unreadChatCount > 0 || chatHighlighted)) {
            if (chatHighlighted) {
                // Tint the badge with the accent color.
                BadgeDrawable badge = rail.getOrCreateBadge(ViewIds.rail_chat);
                TypedValue tv = new TypedValue();
                getTheme().resolveAttribute(AttrIds.colorAccent, tv, true);
                int accentColor = tv.data;
                badge.setBackgroundColor(accentColor);
                badge.clearNumber();
                badge.setVisible(true);
            } else {
                BadgeDrawable badge = rail.getOrCreateBadge(ViewIds.rail_chat);
                badge.setMaxCharacterCount(4);
                badge.setNumber(unreadChatCount);
                badge.setVisible(true);
            }
        } else {
            rail.removeBadge(ViewIds.rail_chat);
        }

        if (onlineUserCount > 0) {
            BadgeDrawable badge = rail.getOrCreateBadge(ViewIds.rail_users);
            // Same digit-plus-one sizing as the users tab badge.
            badge.setMaxCharacterCount(String.valueOf(onlineUserCount).length() + 1);
            badge.setNumber(onlineUserCount);
            badge.setVisible(true);
        } else {
            rail.removeBadge(ViewIds.rail_users);
        }

        if (activeMatchCount > 0) {
            BadgeDrawable badge = rail.getOrCreateBadge(ViewIds.rail_matchs);
            badge.setMaxCharacterCount(4);
            badge.setNumber(activeMatchCount);
            badge.setVisible(true);
        } else {
            rail.removeBadge(ViewIds.rail_matchs);
        }
    }

    public final boolean isFriendsOnly() {
        // Read from the controller's preferences on every call, and false while the controller is
        // null.
        return roomController != null
                && ((SharedPreferences) roomController.preferences).getBoolean("friends_only", false);
    }

    /** Returns the tab index for chat, or -1 when chat is hidden. */
    public final int chatTabIndex() {
        return isFriendsOnly() ? -1 : 0;
    }

    /** Remove the app's notification channel (API 26+), or cancel all notifications on older versions. */
    public final void clearNotifications() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                // Only the channel that ChannelSetup finds is deleted; when none is found, nothing
                // happens on API 26+.
                NotificationChannel channel = ChannelSetup.findChannel(nm);
                if (channel != null) nm.deleteNotificationChannel(channel.getId());
            } else {
                nm.cancelAll();
            }
        }
    }

    public final void setupButtons() {
        // Every view lookup may return null because layouts differ, so each listener is set only
        // when its view exists; this method runs again after every re-inflation.
        View backBtn = findViewById(ViewIds.btn_tv_back);
        if (backBtn != null) backBtn.setOnClickListener(new ViewClickListener(this, 2));

        View optionsBtn = findViewById(ViewIds.btn_tv_options);
        if (optionsBtn != null) optionsBtn.setOnClickListener(new ViewClickListener(this, 7));

        // Favorite (bell) button
        ImageButton favBtn = findViewById(ViewIds.btn_tv_fav);
        if (favBtn != null && currentRom != null) {
            // The icon reflects the starred state at the time of setup.
            favBtn.setImageResource(emuPreferences.isGameStarred(currentRom.gameId) ? DrawableIds.ic_bell_filled : DrawableIds.ic_bell_outline);
            favBtn.setOnClickListener(new ClickActionListener(14, this, favBtn));
        }

        // Chat input bar
        View writeBtn = findViewById(ViewIds.btn_tv_write_msg);
        EditText chatInput = (EditText) findViewById(ViewIds.tv_chat_input);
        View chatInputContainer = findViewById(ViewIds.tv_chat_input_container);
        View sendBtn = findViewById(ViewIds.btn_tv_send_msg);
        View chatOnBtn = findViewById(ViewIds.btn_tv_close_chat);

        // The input bar is wired only when all four core views exist; the close button is
        // optional.
        if (writeBtn != null && chatInputContainer != null && chatInput != null && sendBtn != null) {

            // Show input bar when the write button is clicked
            writeBtn.setOnClickListener(new NotifClickListener(this, writeBtn, chatInputContainer, chatInput, 1));

            // Shared action that toggles the input bar
            DispatchRunnable5 toggleBar = new DispatchRunnable5(this, chatInput, chatInputContainer, writeBtn, 1);

            // The close button, the focus listener and the send action all share this one toggle
            // instance.
            if (chatOnBtn != null) chatOnBtn.setOnClickListener(new ClickRouter(toggleBar, 6));

            chatInput.setOnFocusChangeListener(new FocusListener(chatInput, chatInputContainer, sendBtn, chatOnBtn, toggleBar));

            // Shared send button + keyboard action logic
            DispatchRunnable2 sendAction = new DispatchRunnable2(20, chatInput, toggleBar);

            // The send button and the keyboard action both use the same sendAction, so both paths
            // behave the same way.
            sendBtn.setOnClickListener(new ClickRouter(sendAction, 7));

            chatInput.setOnEditorActionListener(new ChatSendListener(sendAction, 1));

        }

        // Scroll-to-latest button
        View scrollBtn = findViewById(ViewIds.btn_tv_scroll_latest);
        if (scrollBtn != null) scrollBtn.setOnClickListener(new ScrollClickListener(this, 0));

        // Challenges button
        View challengesBtn = findViewById(ViewIds.btn_tv_challenges);
        if (challengesBtn != null) challengesBtn.setOnClickListener(new ViewClickListener(this, 3));

        // Play button
        View playBtn = findViewById(ViewIds.btn_tv_play);
        if (playBtn != null) {
            playBtn.setOnClickListener(new ViewClickListener(this, 4));
        }

        // User search button -> open/close search bar
        View searchBtn = findViewById(ViewIds.btn_tv_user_search);
        View sortBtn = findViewById(ViewIds.btn_tv_user_sort);
        View searchContainer = findViewById(ViewIds.tv_users_search_container);
        TextView searchInput = findViewById(ViewIds.tv_user_search_input);

        ImageButton clearSearchBtn = findViewById(ViewIds.tv_clear_search_button);

        if (searchBtn != null && searchContainer != null && searchInput != null) {
            searchBtn.setOnClickListener(new ClickHandler(this, searchContainer, searchInput, 5));
        }

        if (sortBtn != null) {
            sortBtn.setOnClickListener(new ScrollClickListener(this, 1));
        }

        // Search text watcher to toggle clear button visibility
        if (searchContainer != null && searchInput != null && clearSearchBtn != null) {
            // The clear button is wired only together with the search input it clears.
            searchInput.addTextChangedListener(new SearchTextWatcher(this, clearSearchBtn));

            // Clear button -> clear input, reset filter, hide button
            clearSearchBtn.setOnClickListener(new ClickActionListener(13, searchInput, clearSearchBtn));
        }

        // Profile bar buttons
        View profileChallengesBtn = findViewById(ViewIds.btn_challenges);
        View profileBtn = findViewById(ViewIds.btn_profile);

        if (profileChallengesBtn != null) {
            profileChallengesBtn.setOnClickListener(new ViewClickListener(this, 5));
        }
        // Quick-match FAB
        matchmakingFab = findViewById(ViewIds.fab_matchmaking);
        // These fields are reassigned on every call, so after re-inflation they point at the new
        // views, or at null when the layout lacks them.
        matchmakingBanner = findViewById(ViewIds.matchmaking_search_banner);
        if (matchmakingBanner != null) {
            ImageButton cancelBtn = matchmakingBanner.findViewById(ViewIds.matchmaking_search_cancel);
            if (cancelBtn != null) {
                cancelBtn.setOnClickListener(new ScrollClickListener(2));
            }
        }
        if (matchmakingFab != null) {
            // These helpers hold the activity, not its views, so they are made once and the set
            // that onDestroy cleans is the only one; a dialog that shows stays over a layout change.
            if (matchmakingHelper == null) matchmakingHelper = new MatchProposalDialog(this);
            if (matchmakingSearch == null) matchmakingSearch = new SocialManager(this);
            if (socketEvents == null) socketEvents = new EventBus(this);
            matchmakingFab.setOnClickListener(new ViewClickListener(this, 8));
            // Observe matchmaking state changes (only once)
            // The favsListener registration is removed in onDestroy.
            ArrayList listeners = (ArrayList) ChatApplication.stateHolder.listeners;
            // The contains check keeps a single registration across repeated setupButtons calls.
            if (!listeners.contains(favsListener)) {
                listeners.add(favsListener);
            }
            // Update FAB immediately with current state
            updateMatchmakingState(ChatApplication.stateHolder.state);
        }
        // Profile button
        if (profileBtn != null) {
            android.widget.ImageView avatarView = profileBtn.findViewById(ViewIds.bottom_profile_avatar);
            View glowView = profileBtn.findViewById(ViewIds.bottom_profile_glow);

            if (avatarView != null) {
                loadProfileAvatar(avatarView);

                if (glowView != null) {
                    UserManager um = ChatApplication.userManager;
                    User me = um != null ? um.getUser(ChatApplication.userId) : null;
                    // A missing user falls back to status 0 for the glow background.
                    int status = me != null ? me.getStatus() : 0;
                    glowView.setBackgroundResource(DialogHelper.statusGlowBackground(status));
                }

                // Guarded by viewsInitialized, so the UserManager receives one listener per
                // activity instance even though setupButtons runs again after layout changes.
                if (!viewsInitialized) {
                    UserManager um = ChatApplication.userManager;
                    if (um != null) {
                        um.addListener(new UserListListener(this, 1));
                    }
                }
            }

            profileBtn.setOnClickListener(new ViewClickListener(this, 6));
        }

        // Initialize badge helper for the challenges count
        if (challengesHelper == null) {
            challengesHelper = new BadgeHolder(this);
        }

        // Bind the challenge count badges
        View barChallengesBtn = findViewById(ViewIds.btn_challenges);
        View tabChallengesBtn = findViewById(ViewIds.btn_tv_challenges);
        // Rebound on every call with whichever buttons the current layout has; either argument may
        // be null.
        challengesHelper.bind(barChallengesBtn, tabChallengesBtn);

        // Set last, so later calls skip the one-time registrations.
        viewsInitialized = true;
    }

    public final void setupGameHacks() {
        View section = findViewById(ViewIds.game_hacks_section);
        // Nothing happens without the section in the layout or without a ROM; an empty hack list
        // hides the section.
        if (section == null || currentRom == null) return;
        List<GameHack> hacks = GameHacksRegistry.get(currentRom.gameId);
        if (hacks.isEmpty()) {
            section.setVisibility(View.GONE);
            return;
        }
        section.setVisibility(View.VISIBLE);

        TextView count = section.findViewById(ViewIds.game_hacks_count);
        ImageView chevron = section.findViewById(ViewIds.game_hacks_chevron);
        View header = section.findViewById(ViewIds.game_hacks_header);
        androidx.recyclerview.widget.RecyclerView list = section.findViewById(ViewIds.game_hacks_list);

        count.setText(String.valueOf(hacks.size()));

        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each call replaces the adapter, and gameHacksAdapter follows it, so onResume reloads
        // into the adapter on screen.
        gameHacksAdapter = new GameHackAdapter(new HackSelectionListener(this), LayoutIds.item_game_hack);
        list.setAdapter(gameHacksAdapter);
        // Initial population
        loadGameHacks(hacks);

        // Default collapsed; rotate chevron to indicate expand/collapse state
        list.setVisibility(View.GONE);
        // The list starts collapsed; the header's click listener receives the list, the chevron
        // and the hacks so it can toggle the section.
        chevron.setRotation(0f);
        header.setOnClickListener(new NotifClickListener(this, list, chevron, hacks, 2));
    }

    public final void loadGameHacks(List<GameHack> hacks) {
        final String gameId = currentRom.gameId;
        final ListCallback apply = new ListCallback(14, this, hacks);
        // A non-empty list is handed to the background executor together with the apply callback;
        // only a null or empty list is applied here directly.
        if (hacks != null && !hacks.isEmpty()) {
            // Non-empty lists are processed on the background executor
            BackgroundTasks.executor.execute(new DispatchRunnable(this, hacks, apply, 9));
            return;
        }
        // The adapter's own list is cleared and refilled, then sorted, before the change is
        // signalled.
        GameHackAdapter adapter = gameHacksAdapter;
        if (adapter != null) {
            ArrayList items = adapter.hacks;
            items.clear();
            if (hacks != null) {
                items.addAll(hacks);
            }
            Collections.sort(items, new SortComparator(3));
            adapter.notifyDataSetChanged();
        }
    }

    public final void setupNavRail() {
        NavigationRailView rail = findViewById(ViewIds.nav_rail);
        // Needs both the rail and the TabLayout; layouts without a rail return here.
        if (rail == null || tabLayout == null) return;
        // Friends-only mode hides the chat rail item, matching a pager that has no chat tab.
        if (isFriendsOnly() && rail.getMenu().findItem(ViewIds.rail_chat) != null) {
            rail.getMenu().findItem(ViewIds.rail_chat).setVisible(false);
        }

        rail.setOnItemSelectedListener(new HackSelectionListener(this));
        rail.setOnItemReselectedListener(new MultiFunctionAdapter(11));
        // A listener on the tab bar keeps the rail selection in step with tab changes.
        tabLayout.addOnTabSelectedListener(new NavRailTabListener(this, rail));

        // The initial selection is the first visible destination: users in friends-only mode, chat
        // otherwise.
        rail.setSelectedItemId(isFriendsOnly() ? ViewIds.rail_users : ViewIds.rail_chat);
    }

    public final void showNotifSnackbar() {
        // Already showing?
        if (notifSnackbar != null && notifSnackbar.isShown()) return;

        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        // Indefinite, so it stays on screen until dismissed; onResume and a granted permission
        // result dismiss it.
        notifSnackbar = Snackbar.make(
                rootView,
                rootView.getResources().getText(StringResourceIds.notif_required_message),
                Snackbar.LENGTH_INDEFINITE);
        notifSnackbar.setAction(notifSnackbar.getContext().getText(StringResourceIds.notif_enable_button),
                new ViewClickListener(this, 0));
        notifSnackbar.show();
    }

    public final void showRetrySnackbar() {
        // A new retry task is posted one second out, and retryCountdown supplies the number in the
        // message, 10 on the first show.
        retryTask = new LobbyHolder(this, 22);
        retryHandler.postDelayed(retryTask, 1000);

        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        retrySnackbar = Snackbar.make(rootView,
                String.format(getString(StringResourceIds.msg_snack_retry_countdown), retryCountdown),
                Snackbar.LENGTH_INDEFINITE);
        retrySnackbar.show();
    }

    public final void cancelPulse() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        // Alpha is reset to 1 because cancelling leaves the FAB at whatever alpha the animation
        // had reached.
        if (matchmakingFab != null) matchmakingFab.setAlpha(1f);
    }

    public final void updateMatchmakingState(final int state) {
        // Nothing happens when the current layout has no matchmaking FAB.
        if (matchmakingFab == null) return;

        // Strings.stateIndex maps the raw state to a case; only case 1 starts the pulse and shows
        // the banner, and every other value stops both.
        switch (Strings.stateIndex(state)) {
            case 1:
                // Start pulse if not already running
                if (pulseAnimator == null || !pulseAnimator.isRunning()) {
                    // Fades alpha between 1 and 0.4 over 800 ms, reversing with no end until
                    // cancelPulse; an animator that is already running is kept rather than
                    // restarted.
                    pulseAnimator = ObjectAnimator.ofFloat(matchmakingFab, "alpha", 1f, 0.4f);
                    pulseAnimator.setDuration(800);
                    pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                    pulseAnimator.start();
                }
                // Show the search banner while searching
                if (matchmakingBanner != null) {
                    matchmakingBanner.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
            case 3:
            case 4:
                // Stop pulse, hide banner
                cancelPulse();
                hideMatchmakingBanner();
                break;
            default:
                cancelPulse();
                hideMatchmakingBanner();
                break;
        }
    }

    public final void hideMatchmakingBanner() {
        if (matchmakingBanner != null) matchmakingBanner.setVisibility(View.GONE);
    }

    public final void checkInputLagItem(int selectedValue) {
        // One item is checked for values 0 to 5, and any other value unchecks all six; optionsMenu
        // must exist, so this runs only after onCreateOptionsMenu.
        optionsMenu.findItem(ViewIds.menu_inplag_0).setChecked(selectedValue == 0);
        optionsMenu.findItem(ViewIds.menu_inplag_1).setChecked(selectedValue == 1);
        optionsMenu.findItem(ViewIds.menu_inplag_2).setChecked(selectedValue == 2);
        optionsMenu.findItem(ViewIds.menu_inplag_3).setChecked(selectedValue == 3);
        optionsMenu.findItem(ViewIds.menu_inplag_4).setChecked(selectedValue == 4);
        optionsMenu.findItem(ViewIds.menu_inplag_5).setChecked(selectedValue == 5);
    }

}
