/*
 * Shows the game list as a sectioned grid, with filter chips, a search field, a favourites strip
 * and, when a user id is stored, the online extras: bottom bar, matchmaking button, profile
 * avatar, challenge badge and socket connection. Data flows from fetchRooms, which either marks
 * the local catalogue offline and calls rebuildRoomList or enqueues a rooms request with a
 * callback built around this activity. rebuildRoomList fills roomList from allRoms, matched
 * against ChatApplication.romLibrary, and then ensureRomDirectories starts a background folder
 * scan. applyFilters pushes activeFilter and searchQuery into each section and into the favourites
 * strip, and updateOnlineRooms leaves out of the Online Rooms section any favourites the strip
 * already shows. The flags roomsLoaded, fetchInProgress, downloadInProgress and lastEmpty guard
 * against repeated fetches and let onResume notice a switch between online and offline, while
 * onDestroy removes the listeners that onCreate registers.
 */
package com.quaterel.app;

import androidx.documentfile.provider.DocumentFile;

import androidx.core.app.NotificationManagerCompat;

import androidx.lifecycle.Lifecycle;

import androidx.appcompat.app.AppCompatActivity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quaterel.app.tabs.usersTab.User;
import com.quaterel.app.utils.httpUtils.Api;
import com.quaterel.emulator.utility.EmuPreferences;
import com.quaterel.emulator.utility.Utility;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import io.socket.client.Socket;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.quaterel.app.models.Room;
import unnamed.ActivityHolder2;
import unnamed.ActivityRef;
import unnamed.AdLoadCallback;
import unnamed.AdLoader;
import unnamed.AdsManager;
import unnamed.SessionDismissals;
import unnamed.ArgumentChecks;
import unnamed.AttrIds;
import unnamed.BackgroundTasks;
import unnamed.BadgeHolder;
import unnamed.BottomNavHost;
import unnamed.BoundCallbackHolder;
import unnamed.ChallengeController;
import unnamed.ChallengeCrypto;
import unnamed.CircleTransform;
import unnamed.CloudUrlButtonListener;
import unnamed.ColorResources;
import unnamed.DialogClickListener;
import unnamed.DialogHelper;
import unnamed.DimenIds;
import unnamed.DispatchRunnable3;
import unnamed.DrawableIds;
import unnamed.EventBus;
import unnamed.FcmSyncManager;
import unnamed.FolderScanTask;
import unnamed.HttpClientFactory;
import unnamed.ScrollClickListener;
import unnamed.InputTextWatcher;
import unnamed.KeyEventHelper;
import unnamed.LayoutIds;
import unnamed.LobbyLauncher;
import unnamed.MatchProposalDialog;
import unnamed.MixedListAdapter;
import unnamed.PendingChallengeBanner;
import unnamed.PermissionHolder;
import unnamed.ProfileStatusListener;
import unnamed.RomInfo;
import unnamed.RomsChipListener;
import unnamed.RomsClickListener;
import unnamed.RomsPostTask;
import unnamed.RomsScrollListener;
import unnamed.RoomsResponseHandler;
import unnamed.SafFolderUtils;
import unnamed.SafStateHelper;
import unnamed.SearchBarToggleListener;
import unnamed.SectionedAdapter;
import unnamed.SocialManager;
import unnamed.DispatchRunnable;
import unnamed.StoragePromptState;
import unnamed.StringResourceIds;
import unnamed.Strings;
import unnamed.SwitchingConsumer;
import unnamed.ThemeIds;
import unnamed.UiCallbacks;
import unnamed.ViewIds;

public class RomsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    // Set when the room list must be reloaded on the next resume
    public static boolean reloadPending;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. onBackPressed
     * compares it with the current time so that a second press within 2000 ms closes the task.
     */
    public long lastBackPressTime;
    /**
     * Toast shown on the first back press and cancelled by the second. It starts as 0, so the exit
     * branch needs a real earlier press, and by then this field has been set.
     */
    public Toast backToast;
    public RecyclerView romsList;
    public SwipeRefreshLayout swipeRefresh;
    public SectionedAdapter romSectionAdapter;
    /**
     * Source list for rebuildRoomList. Only entries whose romName is also found in the local
     * catalogue reach roomList.
     */
    public final ArrayList<RomInfo> allRoms = new ArrayList<>();
    /**
     * Games currently listed. The Online Rooms section, the favourites strip and the empty view
     * all read from it, and it holds the catalogue's own RomInfo objects.
     */
    public final ArrayList<RomInfo> roomList = new ArrayList<>();
    public final ArrayList<RomInfo> filteredRoms = new ArrayList<>();
    /**
     * Handed to the MixedListAdapter that onCreate constructs.
     */
    public final ArrayList<RomInfo> recentRoms = new ArrayList<>();
    /** The server's rooms with their user counts, as the last rooms response listed them. */
    public final ArrayList<Room> rooms = new ArrayList<>();
    /**
     * The one section that onCreate registers in romSectionAdapter, under the key "Online Rooms".
     * It receives its items through updateOnlineRooms.
     */
    public BottomNavHost onlineRoomsSection;
    public RecyclerView favRomsStrip;
    public LobbyLauncher favoritesAdapter;
    /**
     * Starts as true, so the first updateFavoritesStrip call in offline mode does not count as a
     * change. The first call in online mode does count, and it refreshes the Online Rooms section.
     */
    public boolean lastFavoritesHidden = true;

    /**
     * All ten chips must exist in the layout, because onCreate colours each of them without a null
     * check.
     */
    public Chip chipAll, chipTraining, chipMultiplayer, chipNintendo, chipSega,
            chipNeogeo, chipCps1, chipCps2, chipCps3, chipPgm;
    public ChipGroup filterChipGroup;
    /**
     * An empty string means no category filter. The value "Training" also makes
     * isOfflineOrTraining return true, which hides the favourites strip.
     */
    public String activeFilter = "";
    public SearchView searchView;
    /**
     * Trimmed search text, kept as a non-null string. It is lower-cased only when compared against
     * games.
     */
    public String searchQuery = "";
    public RelativeLayout rootLayout;
    /**
     * Theme applied in onCreate. onResume recreates the activity if this value differs from the
     * legacy premium theme.
     */
    public int themeId;
    public ChallengeController appSettings;
    public EmuPreferences emuPreferences;
    public ProgressDialog loadingDialog;
    /**
     * Three states: null before the first fetchRooms call, otherwise whether that fetch saw an
     * empty user id (offline). fetchRooms and onResume compare it with the current state to detect
     * a mode switch.
     */
    public Boolean lastEmpty = null;
    public AdLoadCallback pauseResumeHelper;
    public PendingChallengeBanner sessionHelper;
    /**
     * Created once in onCreate and released in onDestroy.
     */
    public BadgeHolder challengeHelper; // Challenge tab badge observer

    /**
     * When true, rebuildRoomList takes its short path and onResume refreshes in the background.
     * Each full reload sets it back to false first.
     */
    public boolean roomsLoaded = false;
    /**
     * While true, non-forced fetchRooms calls and every fetchRoomsIfIdle call return at once.
     */
    public boolean fetchInProgress = false;
    /**
     * Set just before the background folder scan is started. While true, ensureRomDirectories
     * returns at once, so only one scan runs at a time.
     */
    public boolean downloadInProgress = false;

    // ===== Matchmaking =====
    public ExtendedFloatingActionButton matchmakingFab;
    public View matchmakingSearchBanner;
    public ObjectAnimator alphaAnimator;
    public MatchProposalDialog matchProposalDialog;
    public SocialManager friendsManager;
    public ProfileStatusListener profileStatusListener;
    public EventBus socketEventBus;

    // Callback for background room refreshes
    public final RoomsResponseHandler roomsCallback = new RoomsResponseHandler(this);

    // Matchmaking state listener registered with the chat application
    public final ActivityHolder2 chatListener = new ActivityHolder2(this, 1);

    public RomsActivity() {
    }

    /**
     * True only when the given activity is not finishing and its lifecycle has reached at least
     * RESUMED. Both conditions must hold.
     */
    public static boolean isResumedAndAlive(RomsActivity activity) {
        return !activity.isFinishing() && activity.getLifecycle().getCurrentState()
                .isAtLeast(Lifecycle.State.RESUMED);
    }

    /**
     * Slides the filter bar, the favourites strip, the bottom bar and the matchmaking button back
     * to translationY 0 over 250 ms. The strip and the button move only when they are VISIBLE, and
     * views missing from the layout are skipped.
     */
    public static void showBottomBars(RomsActivity activity) {
        View filterScroll = activity.findViewById(ViewIds.filter_scroll);
        View bottomBar = activity.findViewById(ViewIds.bottom_menu_bar_container);
        // Layouts may provide either the container id or the bar id itself. The container is
        // preferred when both exist.
        if (bottomBar == null) bottomBar = activity.findViewById(ViewIds.bottom_menu_bar);
        if (filterScroll != null) {
            filterScroll.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).setDuration(250).start();
        }
        if (activity.favRomsStrip != null && activity.favRomsStrip.getVisibility() == View.VISIBLE) {
            activity.favRomsStrip.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).setDuration(250).start();
        }
        if (bottomBar != null) {
            bottomBar.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).setDuration(250).start();
        }
        if (activity.matchmakingFab != null && activity.matchmakingFab.getVisibility() == View.VISIBLE) {
            activity.matchmakingFab.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).setDuration(250).start();
        }
    }

    /**
     * A submitted query is handled exactly like typed text, so pressing search re-filters without
     * any separate action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    /** The action bar's search narrows every section as the user types. */
    @Override
    public boolean onQueryTextChange(String query) {
        // Null becomes "", and surrounding spaces are trimmed, so typing "  sf " filters on "sf".
        searchQuery = query == null ? "" : query.trim();
        applyFilters();
        return true;
    }

    /** Re-applies the active filter and search query to every section. */
    public final void applyFilters() {
        // The strip is refreshed even when the section adapter does not exist yet, because
        // updateFavoritesStrip does its own null checks.
        updateFavoritesStrip();
        SectionedAdapter adapter = this.romSectionAdapter;
        if (adapter == null) {
            return;
        }
        // Iterates over a copy of the adapter's section map, so the loop cannot be disturbed if
        // applyFilter changes the map. Only sections of type BottomNavHost are filtered.
        for (Object section : new LinkedHashMap<>((LinkedHashMap<?, ?>) adapter.data).values()) {
            if (section instanceof BottomNavHost) {
                ((BottomNavHost) section).applyFilter(activeFilter, searchQuery);
            }
        }
        // notifyAdapters calls updateFavoritesStrip again, so the strip is rebuilt a second time
        // after the sections have been filtered.
        notifyAdapters();
        updateEmptyView();
    }

    /**
     * Builds the whole screen in order: theme and settings, chip colours, TV and bottom-bar
     * controls, online-only services, then the action bar title and icon, and finally the section
     * adapter, grid, favourites strip, first fetch and intent handling. The user id from
     * appSettings decides online versus offline at each step, and an empty id means offline.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the inflated views pick it up. The
        // value is kept for the check in onResume.
        themeId = ThemeIds.AppTheme_Premium_Legacy;
        setTheme(themeId);
        super.onCreate(savedInstanceState);
        // appSettings supplies the user id, room, folder URI, preferences and editor used
        // throughout this class.
        appSettings = new ChallengeController(this, 14);
        emuPreferences = new EmuPreferences(this);

        // Leaves the orientation to the system. The grid column count follows it through
        // updateGridLayout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        setContentView(LayoutIds.activity_roms);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        pauseResumeHelper = new AdLoadCallback(this);
        sessionHelper = new PendingChallengeBanner(this);

        Intent intent = getIntent();
        intent.getAction();
        intent.getDataString();
        intent.getType();

        String action = intent.getAction();
        Uri data = intent.getData();

        // Offset the refresh spinner relative to the screen height
        swipeRefresh = (SwipeRefreshLayout) findViewById(ViewIds.swipeRefresh);
        // The spinner offsets are shifted down by 10% of the screen height. For example, with a
        // screen 2000 px high and a density of 3, the shift is 200 px, the start offset is -192 +
        // 200 = 8 px and the end offset is 192 + 200 = 392 px.
        float density = getResources().getDisplayMetrics().density;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int verticalOffset = (int)(screenHeight * 0.10f);
        int startOffset = (int)(-64 * density) + verticalOffset;
        int endOffset = (int)(64 * density) + verticalOffset;
        swipeRefresh.setProgressViewOffset(false, startOffset, endOffset);

        // Gradient background using theme-aware surface colors
        rootLayout = (RelativeLayout) findViewById(ViewIds.romsActivity);

        // A single TypedValue is reused, so each color is copied out of data before the next
        // attribute is resolved.
        TypedValue tvBg = new TypedValue();
        getTheme().resolveAttribute(AttrIds.colorSurface, tvBg, true);
        int surfaceColor = tvBg.data;
        getTheme().resolveAttribute(android.R.attr.colorBackground, tvBg, true);
        int backgroundColor = tvBg.data;

        // The gradient runs from the surface colour at the bottom to the background colour at the
        // top. In offline mode it is replaced further down by the offline drawable.
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{surfaceColor, backgroundColor});
        rootLayout.setBackground(gradient);

        // Set up filter chips
        chipAll = findViewById(ViewIds.chip_all);
        chipTraining = findViewById(ViewIds.chip_training);
        chipMultiplayer = findViewById(ViewIds.chip_multiplayer);
        chipNintendo = findViewById(ViewIds.chip_nintendo);
        chipSega = findViewById(ViewIds.chip_sega);
        chipNeogeo = findViewById(ViewIds.chip_neogeo);
        chipCps1 = findViewById(ViewIds.chip_cps1);
        chipCps2 = findViewById(ViewIds.chip_cps2);
        chipCps3 = findViewById(ViewIds.chip_cps3);
        chipPgm = findViewById(ViewIds.chip_pgm);
        filterChipGroup = findViewById(ViewIds.filter_chip_group);

        // Set up chip colors based on theme
        TypedValue tv = new TypedValue();
        // The checked and unchecked chip colours come from theme attributes, so both light and
        // dark themes colour the chips correctly.
        getTheme().resolveAttribute(AttrIds.chipCheckedBackground, tv, true);
        int chipCheckedBg = tv.data;
        getTheme().resolveAttribute(AttrIds.chipCheckedTextColor, tv, true);
        int chipCheckedText = tv.data;
        getTheme().resolveAttribute(AttrIds.colorSurface, tv, true);
        int chipNormalBg = tv.data;
        getTheme().resolveAttribute(AttrIds.colorOnSurface, tv, true);
        int chipNormalText = tv.data;

        // A ColorStateList uses the first state set that matches. Checked chips take the first
        // colour, and every other chip falls through to the empty state set and takes the second.
        ColorStateList bgColorStateList = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{chipCheckedBg, chipNormalBg});
        ColorStateList textColorStateList = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{chipCheckedText, chipNormalText});

        Chip[] allChips = {chipAll, chipTraining, chipMultiplayer, chipNintendo, chipSega, chipNeogeo, chipCps1, chipCps2, chipCps3, chipPgm};
        for (Chip chip : allChips) {
            chip.setChipBackgroundColor(bgColorStateList);
            chip.setTextColor(textColorStateList);
        }

        // Apply offline chip colors if starting offline
        if (appSettings.getUserId().isEmpty()) {
            int[][] chipStates = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
            };
            int[] chipBg = new int[]{
                getResources().getColor(ColorResources.chip_checked_offline),
                getResources().getColor(ColorResources.chip_unchecked_offline)
            };
            ColorStateList chipBgList = new ColorStateList(chipStates, chipBg);
            int[] chipText = new int[]{
                getResources().getColor(ColorResources.chip_text_checked_offline),
                getResources().getColor(ColorResources.chip_text_unchecked_offline)
            };
            ColorStateList chipTextList = new ColorStateList(chipStates, chipText);
            for (Chip chip : allChips) {
                chip.setChipBackgroundColor(chipBgList);
                chip.setTextColor(chipTextList);
            }
        }

        filterChipGroup.setOnCheckedStateChangeListener(new RomsChipListener(this));

        // TV navigation buttons
        View btnTvOptions = findViewById(ViewIds.btn_tv_options);
        // The second argument of RomsClickListener selects the action. Here 0 is used for TV
        // options, 1 for TV challenges, 2 for challenges, 3 for the profile and 4 for the
        // matchmaking button.
        if (btnTvOptions != null) {
            btnTvOptions.setOnClickListener(new RomsClickListener(this, 0));
        }
        View btnTvChallenges = findViewById(ViewIds.btn_tv_challenges);
        if (btnTvChallenges != null) {
            btnTvChallenges.setOnClickListener(new RomsClickListener(this, 1));
        }

        // TV search button
        View btnTvSearch = findViewById(ViewIds.btn_tv_search);
        // The TV search is wired only when the button, the expanded bar and the input all exist.
        // The clear button reuses SearchBarToggleListener with the view arguments in a different
        // order.
        View searchExpanded = findViewById(ViewIds.search_bar_expanded);
        EditText tvSearchInput = findViewById(ViewIds.tv_search_input);
        View btnTvSearchClear = findViewById(ViewIds.btn_tv_search_clear);
        if (btnTvSearch != null && searchExpanded != null && tvSearchInput != null) {
            btnTvSearch.setOnClickListener(new SearchBarToggleListener(this, btnTvSearch, searchExpanded, tvSearchInput));
            tvSearchInput.addTextChangedListener(new InputTextWatcher(this, 2));
            if (btnTvSearchClear != null) {
                btnTvSearchClear.setOnClickListener(new SearchBarToggleListener(this, tvSearchInput, searchExpanded, btnTvSearch));
            }
        }

        // Bottom Menu Bar
        View bottomMenuBar = findViewById(ViewIds.bottom_menu_bar_container);
        // Same fallback as in showBottomBars: the container id first, then the bar itself.
        if (bottomMenuBar == null) bottomMenuBar = findViewById(ViewIds.bottom_menu_bar);
        if (appSettings.getUserId().isEmpty()) {
            // Always Play mode — hide bottom bar
            if (bottomMenuBar != null) bottomMenuBar.setVisibility(View.GONE);
        } else {
            // Challenges tab button
            View btnChallenges = findViewById(ViewIds.btn_challenges);
            // Everything in this branch runs only when a user id is stored.
            if (btnChallenges != null) {
                btnChallenges.setOnClickListener(new RomsClickListener(this, 2));
            }

            // Matchmaking FAB (extended text)
            matchmakingFab = findViewById(ViewIds.fab_matchmaking);
            // The cancel button inside the search banner gets ScrollClickListener with mode 2.
            matchmakingSearchBanner = findViewById(ViewIds.matchmaking_search_banner);
            if (matchmakingSearchBanner != null) {
                ImageButton btnCancelSearch = matchmakingSearchBanner.findViewById(ViewIds.matchmaking_search_cancel);
                if (btnCancelSearch != null) {
                    btnCancelSearch.setOnClickListener(new ScrollClickListener(2));
                }
            }

            if (matchmakingFab != null) {
                // Always Play mode — hide matchmaking FAB
                if (appSettings.getUserId().isEmpty()) {
                    matchmakingFab.setVisibility(View.GONE);
                } else {
                    // Initialize shared dialogs and services
                    matchProposalDialog = new MatchProposalDialog(this);
                    friendsManager = new SocialManager(this);
                    socketEventBus = new EventBus(this);

                    matchmakingFab.setOnClickListener(new RomsClickListener(this, 4));

                    // The contains check stops a duplicate registration in the application's
                    // shared listener list. onDestroy removes the same listener object, and the
                    // button then takes the current matchmaking state straight away.
                    ArrayList stateListeners = (ArrayList) ChatApplication.stateHolder.listeners;
                    if (!stateListeners.contains(this.chatListener)) {
                        stateListeners.add(this.chatListener);
                    }
                    // Initial FAB state
                    updateMatchmakingFab(ChatApplication.stateHolder.state);
                }
            }

            // Profile button
            View btnProfile = findViewById(ViewIds.btn_profile);
            // The avatar, the status glow and the status listener are set up only when the profile
            // button and its avatar view exist. The click handler is attached whenever the button
            // exists.
            if (btnProfile != null) {
                ImageView avatarIcon = btnProfile.findViewById(ViewIds.bottom_profile_avatar);
                View statusGlow = btnProfile.findViewById(ViewIds.bottom_profile_glow);
                if (avatarIcon != null) {
                    loadAvatar(avatarIcon);
                    // Initial status glow
                    if (statusGlow != null) {
                        User localUser = ChatApplication.userManager != null
                                ? ChatApplication.userManager.getUser(ChatApplication.username) : null;
                        statusGlow.setBackgroundResource(DialogHelper.statusGlowBackground(
                                localUser != null ? localUser.getStatus() : 0));
                    }
                    // Listen for user status changes
                    if (ChatApplication.userManager != null) {
                        // Registered with the application's user manager so that later status
                        // changes update this avatar and glow. onDestroy removes it.
                        profileStatusListener = new ProfileStatusListener(this, avatarIcon, statusGlow);
                        ChatApplication.userManager.addListener(profileStatusListener);
                    }
                }
                btnProfile.setOnClickListener(new RomsClickListener(this, 3));
            }

            // Observe pending challenges count on the Challenges tab badge
            if (challengeHelper == null) {
                // Created only once, even if this code runs again on the same instance.
                challengeHelper = new BadgeHolder(this);
            }
            // Receives both the phone and the TV challenge buttons, either of which may be null
            // depending on the layout.
            challengeHelper.bind(
                    findViewById(ViewIds.btn_challenges),
                    findViewById(ViewIds.btn_tv_challenges));
        }

        // Work posted to the decor view runs after the current layout pass, once the views have
        // been measured.
        View rootView = getWindow().getDecorView();
        rootView.post(new DispatchRunnable3(2, this, rootView));

        // The two tasks run one after the other on the UI thread, mode 0 first and then mode 1,
        // after onCreate returns.
        swipeRefresh.post(new RomsPostTask(this, 0));
        swipeRefresh.post(new RomsPostTask(this, 1));

        boolean downloadDirExists = SafFolderUtils.hasDownloadFolder(this);

        // Apply theme and background based on online status
        boolean alwaysPlay = appSettings.getUserId().isEmpty();
        // Offline styling: an offline background, action bar colour and filter bar colour replace
        // the themed ones set earlier.
        if (alwaysPlay) {
            rootLayout.setBackgroundResource(DrawableIds.gradient_background_offline);
            TypedValue tvAbBg = new TypedValue();
            getTheme().resolveAttribute(AttrIds.actionBarOfflineColor, tvAbBg, true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(tvAbBg.data));
            View filterBar = findViewById(ViewIds.filter_scroll);
            if (filterBar != null) filterBar.setBackgroundColor(getResources().getColor(ColorResources.chip_bar_offline));
        } else {
            // Multiplayer: go to the lobby if not using lobby mode
            if (!appSettings.getRoom().equals("lobby") && !appSettings.getRoom().isEmpty() && !downloadDirExists) {
                // Online only. Opens LobbyActivity on top when the stored room is neither "lobby"
                // nor empty and no download folder is set. For example, room "sf2" with no folder
                // opens the lobby.
                startActivity(new Intent(this, LobbyActivity.class));
            }
        }

        // Set the action bar title: bold app name and smaller version number
        String version;
        // If the package info cannot be read, onCreate returns here, and every step below (title,
        // icon, adapter, grid, first fetch, socket and intent handling) is skipped.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = " v." + pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ArgumentChecks.logException(e);
            return; // Exit if version can't be retrieved
        }
        
        String appName = getString(StringResourceIds.app_name);
        // Example with app name "Arcade" and versionName "1.2": the title is " Arcade  v.1.2",
        // boldPart is " Arcade" with length 7, so characters 0 to 7 are bold and the rest is drawn
        // at 40% size.
        String boldPart = " " + appName; // Include leading space
        String titleText = " " + appName + " " + version; // Leading space + name + version
        
        SpannableString ss = new SpannableString(titleText);
        
        int appNameEnd = boldPart.length();
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, appNameEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        
        // Make version part smaller
        ss.setSpan(new RelativeSizeSpan(0.4f), appNameEnd, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        getSupportActionBar().setTitle(ss);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Set the action bar icon using the app icon
        int iconSize = getResources().getDimensionPixelSize(DimenIds.actionbar_icon_size);
        // When the dimension is positive, the launcher bitmap is scaled to a square of that size.
        // Otherwise the resource id is used as the icon directly.
        if (iconSize > 0) {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), DrawableIds.ic_launcher);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, iconSize, iconSize, true);
            getSupportActionBar().setIcon(new BitmapDrawable(getResources(), scaledBitmap));
        } else {
            getSupportActionBar().setIcon(DrawableIds.ic_launcher); // fallback
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        validateCloudUrl();
        romSectionAdapter = new SectionedAdapter();

        // The section is given copies of roomList, which is still empty at this point. Later
        // changes reach it only through updateOnlineRooms and setItems.
        UiCallbacks itemLayout = new UiCallbacks();
        itemLayout.layoutId = LayoutIds.rom_list_item;
        ActivityRef uiConfig = new ActivityRef(itemLayout);
        onlineRoomsSection = new BottomNavHost(uiConfig);
        onlineRoomsSection.tag = "Online Rooms";
        onlineRoomsSection.roms = new ArrayList<>(roomList);
        onlineRoomsSection.allItems = new ArrayList<>(roomList);
        onlineRoomsSection.activity = this;
        onlineRoomsSection.challengeController = new ChallengeController(this, 14);
        onlineRoomsSection.gameStore = new EmuPreferences(this);
        // The section is stored under "Online Rooms" with its start position equal to the
        // adapter's item count before this call. The count is then increased by 6.
        SectionedAdapter adapter = this.romSectionAdapter;
        ((LinkedHashMap) adapter.data).put("Online Rooms", onlineRoomsSection);
        ((LinkedHashMap) adapter.positions).put("Online Rooms", adapter.itemCount);
        adapter.itemCount += 6;

        new MixedListAdapter(this, recentRoms);

        // Set up RecyclerView
        romsList = findViewById(ViewIds.romsList);
        // The layout manager must be set before the adapter. onConfigurationChanged calls this
        // again when the orientation changes.
        updateGridLayout(); // Set layout manager based on orientation

        romsList.setAdapter(romSectionAdapter);

        // Set up favorites strip
        favRomsStrip = findViewById(ViewIds.fav_roms_strip);
        // The strip scrolls horizontally. The first updateFavoritesStrip call decides whether it
        // is shown and sets the list padding to match.
        if (favRomsStrip != null) {
            favoritesAdapter = new LobbyLauncher(this);
            favRomsStrip.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            favRomsStrip.setAdapter(favoritesAdapter);
            updateFavoritesStrip(); // Initial visibility based on mode
        }

        // Listen to scroll to update bar visibility
        romsList.addOnScrollListener(new RomsScrollListener(this));

        // The first fetch: lastEmpty is still null here, so fetchRooms treats it as firstFetch.
        fetchRooms(false);

        // Connect to socket on initial load
        if (!appSettings.getUserId().isEmpty()) {
            // Online only. Connects the socket if needed and subscribes to "connect" under the tag
            // "QUATEREL - RomsActivity", which onDestroy unsubscribes.
            ChatApplication.instance.connectIfNeeded();
            // Register for socket connect events
            EventBus.getInstance().subscribe("QUATEREL - RomsActivity", "connect",
                    new SwitchingConsumer(this, 1));
        }

        // Set refresh listener
        swipeRefresh.setOnRefreshListener(new RomsChipListener(this));

        // Handle incoming challenge/friend notification tap
        handleIntent(getIntent());
    }

    /**
     * Load the user's avatar, falling back to the stored gravatar value.
     */
    public final void loadAvatar(ImageView imageView) {
        // Chooses the avatar source in this order: the local user's avatar from the user manager,
        // then a "gravatar:" value built from the stored preference. If neither exists, nothing is
        // loaded and the view keeps its current image.
        String avatarUrl = null;

        User localUser = ChatApplication.userManager != null
                ? ChatApplication.userManager.getUser(ChatApplication.username) : null;
        if (localUser != null) {
            avatarUrl = localUser.getAvatar();
        }

        // Fallback: stored gravatar preference
        if (avatarUrl == null || avatarUrl.isEmpty()) {
            // Both null and empty avatars fall back to the preference. A missing key reads as "",
            // which this code skips.
            SharedPreferences config = (SharedPreferences) appSettings.preferences;
            String gravatarB64 = config.getString("gravatar", "");
            if (gravatarB64 != null && !gravatarB64.isEmpty()) {
                // For example, a stored value "abc" becomes "gravatar:abc", which
                // loadAvatarPicasso receives as the URL.
                avatarUrl = "gravatar:" + gravatarB64;
            }
        }

        // The image is loaded with a circular crop, and ic_person_outline is the drawable passed
        // in as the placeholder.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            SafStateHelper.loadAvatarPicasso(avatarUrl, imageView, new CircleTransform(1), DrawableIds.ic_person_outline);
        }
    }

    /**
     * All three request-code checks run one after another, and only the last one returns early.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If request 532453221 returns anything other than RESULT_OK, the whole task is closed.
        if (requestCode == 532453221 && resultCode != RESULT_OK) {
            finishAffinity();
        }
        if (requestCode == 532453222 && resultCode != RESULT_OK) {
            StoragePromptState.declined = true;
        }
        HashMap fileNameCache = SafFolderUtils.fileNameCache;

        // From here on, only request 32443 with RESULT_OK continues. It clears the cached file
        // names and does a full room reload.
        if (requestCode != 32443 || resultCode != RESULT_OK) {
            return;
        }

        // Setting roomsLoaded to false makes rebuildRoomList rebuild roomList and rescan, rather
        // than only marking entries offline.
        SafFolderUtils.clearCachedFileNames(this);
        roomsLoaded = false;
        fetchRooms(false);
    }

    /**
     * When the search is open, back clears and collapses it without starting the exit count.
     * Otherwise, two presses within 2000 ms close the task.
     */
    @Override
    public final void onBackPressed() {
        SearchView view = this.searchView;
        if (view != null && !view.isIconified()) {
            view.setQuery("", false);
            this.searchView.setIconified(true);
            return;
        }
        // Exit only when back is pressed twice within two seconds
        if (lastBackPressTime + 2000L > System.currentTimeMillis()) {
            // Example: a press at t=10000 shows the toast and records 10000. A press at 11500
            // satisfies 12000 > 11500 and exits, while a press at 12500 would instead show a new
            // toast.
            backToast.cancel();
            super.finishAffinity();
            return;
        }
        backToast = Toast.makeText(getBaseContext(), StringResourceIds.press_back_twice, Toast.LENGTH_SHORT);
        backToast.show();
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * Handles one intent by taking the first branch that matches, in this order: challenge, friend
     * accept, announcement, openLobbyRoom, then VIEW URIs. Each branch removes its extras, so the
     * same intent is not handled twice. It is called from onCreate and onNewIntent.
     */
    public final void handleIntent(Intent intent) {
        if (intent.hasExtra("challengeID")) {
            String challengeId = intent.getStringExtra("challengeID");
            // The key is derived from the stored room and the base directory. A null result is
            // passed on as "".
            String playModeKey = ChallengeCrypto.derive(appSettings.getRoom(), ChallengeController.baseDir);
            ChatApplication app = ChatApplication.instance;
            if (challengeId != null && !challengeId.isEmpty()) {
                String key = playModeKey == null ? "" : playModeKey;
                // The challenge is handed to the application's runWhenConnected, so it is
                // dispatched through the connection rather than right away.
                app.runWhenConnected(new DispatchRunnable((Object) app, (Object) challengeId, (Object) key, 1));
            }
            // Dismiss the challenge notification
            int notifId = intent.getIntExtra("challengeNotifId", 0);
            // Notification id 0 means the intent carried no id, so nothing is cancelled.
            if (notifId != 0) {
                NotificationManagerCompat.from(this).cancel(notifId);
            }
            // The extras are removed even when the challenge id was empty, so the branch is not
            // matched again.
            intent.removeExtra("challengeID");
            intent.removeExtra("challengeNotifId");
        } else if (intent.hasExtra("friendAcceptFrom")) {
            // Accept a friend request from a notification tap
            String fromUser = intent.getStringExtra("friendAcceptFrom");
            // The extras are removed before processing, so a failure below cannot make the accept
            // repeat.
            int notifId = intent.getIntExtra("friendNotifId", 0);
            intent.removeExtra("friendAcceptFrom");
            intent.removeExtra("friendNotifId");
            if (fromUser != null && !fromUser.isEmpty()) {
                // Accept via socket
                try {
                    ChatApplication app = ChatApplication.instance;
                    // JSONObject.put can throw JSONException. It is caught, and the pending-invite
                    // cleanup below still runs.
                    Object[] eventArgs = {new JSONObject().put("from", fromUser)};
                    app.runWhenConnected(new DispatchRunnable(app, "friend-accept", eventArgs, 0));
                } catch (Exception e) {
                    // ignore
                }
                // Also remove from pending invites
                SocialManager fm = ChatApplication.sessionCaches;
                // The invites are saved only when the user was actually in the pending set, but
                // the listeners are notified in every case.
                if (fm != null) {
                    if (((HashSet) fm.secondary).remove(fromUser))
                        fm.saveFriendInvites();
                    fm.notifyListeners();
                }
            }
            if (notifId != 0) {
                NotificationManagerCompat.from(this).cancel(notifId);
            }
        } else if ("announcement".equals(intent.getStringExtra("type"))
                && intent.hasExtra("id")) {
            // Tapped announcement notification — fetch fresh data from server
            String announcementId = intent.getStringExtra("id");
            intent.removeExtra("type");  // consume so rotation does not re-trigger
            intent.removeExtra("id");
            if (announcementId != null && !announcementId.isEmpty()) {
                HashSet seenIds = SessionDismissals.dismissedIds;
                if (!announcementId.isEmpty()) {
                    // Fetches the announcement list from the server. The tapped id goes to the
                    // callback, which picks the matching entry.
                    new Retrofit.Builder()
                            .baseUrl(HttpClientFactory.serverUrl("https://mobile.api.example"))
                            .client(HttpClientFactory.newBuilder().build())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(Api.class)
                            .getAnnouncement()
                            .enqueue(new PermissionHolder(announcementId, this));
                }
            }
        } else if (intent.hasExtra("openLobbyRoom")) {
            // Open LobbyActivity straight into the room
            String roomTitle = intent.getStringExtra("openLobbyRoom");
            intent.removeExtra("openLobbyRoom"); // consume so rotation doesn't re-trigger
            // If the catalogue is missing or has no entry with this title, nothing opens.
            RomInfo romInfo = (ChatApplication.romLibrary != null) ? ChatApplication.romLibrary.find(roomTitle) : null;
            if (romInfo != null) {
                // The room is saved before the lobby starts, and the RomInfo travels to it as the
                // "romInfo" extra.
                appSettings.setRoom(romInfo.romName);
                Intent lobby = new Intent(this, LobbyActivity.class);
                lobby.putExtra("romInfo", romInfo);
                startActivity(lobby);
            }
        } else if ("android.intent.action.VIEW".equals(intent.getAction())) {
            // content and file URIs are opened as local files. For ggpo URIs, the host selects the
            // action.
            Uri data = intent.getData();
            if (data != null) {
                if ("content".equals(data.getScheme()) || "file".equals(data.getScheme())) {
                    openRomFromUri(data);
                } else if ("ggpo".equals(data.getScheme())) {
                    switch (data.getHost()) {
                        case "join":
                            // not handled
                            break;
                        case "play":
                            if (data.getPathSegments().size() != 1) return;
                            RomInfo romInfo = (ChatApplication.romLibrary != null) ? ChatApplication.romLibrary.find(data.getPathSegments().get(0)) : null;
                            if (romInfo == null) return;
                            SafStateHelper.launchGame(this, romInfo, null, null);
                            break;
                        case "replay":
                            // replay needs exactly three path segments, which are formatted into
                            // the replay address and passed through HttpClientFactory.serverUrl.
                            if (data.getPathSegments().size() != 3) return;
                            String replayUri = HttpClientFactory.serverUrl(String.format("https://cdn.discordapp.com/attachments/%s/%s/%s",
                                    data.getPathSegments().get(0), data.getPathSegments().get(1),
                                    data.getPathSegments().get(2)));
                            // Loads an ad first and then runs the replay handler with the resolved
                            // address.
                            AdLoader.loadAndRun(this,
                                    "ca-app-pub-0000000000000000/0000000000",
                                    new PermissionHolder(this, replayUri, 1));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Opens a shared or picked file. A .zip file launches the catalogue game with the same base
     * name, a .gg file starts a replay, and anything else shows the invalid-file toast.
     */
    public final void openRomFromUri(Uri uri) {
        String fileName = getFileName(uri);
        if (fileName == null) return;
        // Lower-casing is only for the extension test. The rom name keeps the original case, so
        // "SF2.ZIP" looks up "SF2".
        String fileExt = fileName.toLowerCase();

        if (fileExt.endsWith(".zip")) {
            String zipName = getFileName(uri);
            if (zipName != null && zipName.toLowerCase().endsWith(".zip")) {
                // The last 4 characters (".zip") are removed, so "sf2.zip" looks up "sf2". An
                // unknown name shows a dialog instead of launching.
                String romName = zipName.substring(0, zipName.length() - 4);
                RomInfo romInfo = (ChatApplication.romLibrary != null) ? ChatApplication.romLibrary.find(romName) : null;
                if (romInfo == null) {
                    new AlertDialog.Builder(this)
                            .setTitle("Game Not Supported")
                            .setMessage("The game '" + romName + "' is not in the compatibility list.")
                            .setPositiveButton("OK", new DialogClickListener(5))
                            .show();
                    return;
                }
                SafStateHelper.launchGame(this, romInfo, null, null);
                return;
            }
            Toast.makeText(this, getString(StringResourceIds.invalid_zip), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!fileExt.endsWith(".gg")) {
            Toast.makeText(this, getString(StringResourceIds.invalid_zip), Toast.LENGTH_SHORT).show();
            return;
        }

        // Replay files are named "<rom>_..."; fall back to a default rom
        String romName = null;
        // Replay names are split at the first underscore, so "kof98_round1.gg" looks up "kof98". A
        // leading underscore (index 0) or no underscore leaves romName null.
        int index = fileName.indexOf('_');
        if (index > 0) {
            romName = fileName.substring(0, index);
        }
        // When there is no name, or the name is unknown, the replay falls back to the catalogue
        // entry "kf2k2mp2". If that entry is also missing, nothing happens.
        RomInfo romInfo = romName != null ? ChatApplication.romLibrary.find(romName) : null;
        if (romInfo == null) {
            romInfo = ChatApplication.romLibrary.find("kf2k2mp2");
        }
        if (romInfo != null) {
            // The play mode string joins the prefix "quark:replay," with the file's URI, and it is
            // passed along with the game after the ad step.
            String playMode = "quark:replay," + uri;
            AdLoader.loadAndRun(this,
                    "ca-app-pub-0000000000000000/0000000000",
                    new KeyEventHelper(this, romInfo, playMode, 29, false));
        }
    }

    /**
     * Returns a display name for the URI. Content URIs are asked for DISPLAY_NAME, and if that
     * fails the last segment of the path is used. The result can be null when both are
     * unavailable.
     */
    public final String getFileName(Uri uri) {
        String name = null;

        if ("content".equals(uri.getScheme())) {
            // try-with-resources closes the cursor. Query errors are swallowed, so the path
            // fallback runs instead.
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int dispNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (dispNameIndex != -1) {
                        name = cursor.getString(dispNameIndex);
                    }
                }
            } catch (Exception e) {
                // Fall back to the uri path below
            }
        }

        // For example, the path "/storage/roms/sf2.zip" gives "sf2.zip", and a path with no slash
        // is returned whole.
        if (name == null) {
            name = uri.getPath();
            if (name != null) {
                int cut = name.lastIndexOf('/');
                if (cut != -1) {
                    name = name.substring(cut + 1);
                }
            }
        }
        return name;
    }

    /**
     * Reloads the game list. force skips the in-progress guard and the pull-to-refresh spinner,
     * and always shows the TV loading dialog.
     */
    public final void fetchRooms(boolean force) {
        // Skip if already fetching and not forced
        if (fetchInProgress && !force) {
            // Only forced calls can start a second fetch while one is running.
            return;
        }

        // The mode is read once here, and lastEmpty is updated before any branch, so the next call
        // or onResume compares against this state.
        boolean isOfflineSession = appSettings.getUserId().isEmpty();

        // Check if mode changed since last fetch
        boolean modeChanged = lastEmpty != null && lastEmpty != isOfflineSession;
        // Example: lastEmpty was true (offline), and the user has since logged in, so
        // isOfflineSession is false and modeChanged is true.
        boolean firstFetch = lastEmpty == null;
        lastEmpty = isOfflineSession;

        // Forced calls (the TV refresh item) do not start the swipe spinner, and they rely on the
        // TV dialog instead.
        if (!force) {
            swipeRefresh.setRefreshing(true);
        }

        // Show loading dialog for TV mode
        if (Utility.isTv(this) && (force || firstFetch || modeChanged)) {
            // A new dialog is created only when none is showing, so repeated calls do not stack
            // dialogs.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage("Loading...");
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        }

        // In offline mode every catalogue entry is marked offline, the list is rebuilt locally and
        // no request is made, so fetchInProgress stays unchanged.
        if (appSettings.getUserId().isEmpty()) {
            // Offline: use the local catalog only
            ArrayList<RomInfo> catalogRoms = (ArrayList<RomInfo>) ChatApplication.romLibrary.roms;
            // The size is read once. The loop changes flags only, never the list's length.
            int catalogSize = catalogRoms.size();
            for (int romIndex = 0; romIndex < catalogSize; romIndex++) {
                RomInfo rom = catalogRoms.get(romIndex);
                rom.online = false;
            }
            rebuildRoomList();
            swipeRefresh.setRefreshing(false);
            updateEmptyView();
            return;
        }

        // Set before the request is enqueued. While it stays true, non-forced fetchRooms calls and
        // fetchRoomsIfIdle return early.
        fetchInProgress = true;

        // The request's callback is a new BoundCallbackHolder that carries the force flag.
        // fetchRoomsIfIdle reuses roomsCallback instead.
        new Retrofit.Builder()
                .baseUrl(HttpClientFactory.serverUrl("https://mobile.api.example"))
                .client(HttpClientFactory.newBuilder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class)
                .getRoomsInfo()
                .enqueue(new BoundCallbackHolder(this, force));
    }

    /**
     * Depends only on roomList, not on the filtered sections, so a filter that hides every game
     * does not show the empty view.
     */
    public final void updateEmptyView() {

        if (roomList.isEmpty()) {
            findViewById(ViewIds.empty_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(ViewIds.empty_view).setVisibility(View.GONE);
        }

    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // An IllegalArgumentException from dismiss is ignored. It can occur when the dialog's
            // window is no longer attached.
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // ignore
            }
        }
    }

    /**
     * Returns true when settings are not yet available, when the Training filter is active, or
     * when no user id is stored. The favourites strip is hidden and favourites are not removed
     * from the section in any of these cases.
     */
    public final boolean isOfflineOrTraining() {
        if (appSettings == null) return true;
        if ("Training".equals(activeFilter)) return true;
        return appSettings.getUserId().isEmpty();
    }

    /**
     * The results are also forwarded to the application, which handles requests made with this
     * activity.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((ChatApplication) getApplication()).onPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    /**
     * Recreates the activity on a theme mismatch, then resumes the helpers, syncs the push token
     * and connects. Rooms are reloaded only after a first load has completed.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // A return follows recreate, so nothing else runs on the instance being replaced.
        if (themeId != ThemeIds.AppTheme_Premium_Legacy) {
            RomsActivity.this.recreate();
            return;
        }

        // pauseResumeHelper and sessionHelper are paired with the pause and detach calls in
        // onPause.
        pauseResumeHelper.checkPauseResume();
        sessionHelper.attach();

        FcmSyncManager.syncFcmToken(this, false);
        ChatApplication app = ChatApplication.instance;
        app.connectIfNeeded();

        // Before the first load completes, onResume leaves fetching to the path already under way.
        if (roomsLoaded) {
            boolean currentEmpty = appSettings.getUserId().isEmpty();

            // A full reload runs when the mode changed since the last fetch, or when another
            // screen set reloadPending. For example, lastEmpty false followed by a logout gives
            // currentEmpty true.
            if ((lastEmpty != null && lastEmpty != currentEmpty) || reloadPending) {
                reloadPending = false; // Consume the reload request and reset the flag
                // Cached file names are cleared and roomsLoaded reset, so rebuildRoomList does a
                // full rebuild and rescan.
                SafFolderUtils.clearCachedFileNames(this);
                roomsLoaded = false;
                fetchRooms(false);
                return;
            }
            // Otherwise a quiet refresh runs, which skips itself in offline mode or when a fetch
            // is in flight.
            fetchRoomsIfIdle();
        }
    }

    /**
     * Connect is shown only offline, and delete-account and disconnect only online. These three
     * items, and the search item, are used without null checks, so menu_roms must contain them.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        boolean isOfflineSession = appSettings.getUserId().isEmpty();
        boolean isOnlineValid = !isOfflineSession;

        getMenuInflater().inflate(R.menu.menu_roms, menu);

        // Wire up the SearchView on the action bar
        MenuItem searchItem = menu.findItem(ViewIds.action_search_roms);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);

        // Connect/Logout visibility
        MenuItem item = menu.findItem(ViewIds.action_connect);
        MenuItem deleteAccountItem = menu.findItem(ViewIds.menu_item_delete_account);
        MenuItem disconnectItem = menu.findItem(ViewIds.menu_item_disconnect);

        // isOnlineValid is the exact inverse of isOfflineSession, so exactly one group of these
        // items is visible.
        item.setVisible(isOfflineSession);
        deleteAccountItem.setVisible(isOnlineValid);
        disconnectItem.setVisible(isOnlineValid);

        // Refresh item (TV only)
        MenuItem refreshItem = menu.findItem(ViewIds.action_refresh);
        if (refreshItem != null) {
            // Refresh appears only on TV, where it forces a fetch from onOptionsItemSelected.
            refreshItem.setVisible(Utility.isTv(this));
        }

        // Big Picture toggle item (hidden)
        MenuItem bigPictureItem = menu.findItem(ViewIds.action_big_picture);
        if (bigPictureItem != null) {
            // The Big Picture item is always hidden and unchecked, so its handler below runs only
            // if something else triggers that id.
            bigPictureItem.setVisible(false);
            bigPictureItem.setChecked(false);
        }

        return true;
    }

    /**
     * Most branches return true. Connect starts LoginActivity and then falls through to the super
     * call's result.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == ViewIds.menu_remote_directory_url) {
            showCloudUrlDialog();
            return true;
        }

        if (id == ViewIds.action_refresh) {
            SafFolderUtils.clearCachedFileNames(this);
            roomsLoaded = false;
            fetchRooms(true);
            return true;
        }

        if (id == ViewIds.action_connect) {
            // No finish call follows, so this activity stays in the back stack beneath the login
            // screen.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (id == ViewIds.menu_item_change_roms_directory) {
            SafFolderUtils.openFolderPicker(this);
            return true;
        } else if (id == ViewIds.menu_item_delete_account) {
            // disconnectAccount recreates this activity before the ads reset and the browser
            // intent run, and both still run on the old instance.
            disconnectAccount();
            AdsManager.reset();
            Intent urlDeletingAccount = new Intent(Intent.ACTION_VIEW, Uri.parse("https://site.example/user/deleteAccount"));
            startActivity(urlDeletingAccount);
            return true;
        }  else if (id == ViewIds.menu_item_disconnect) {
            disconnectAccount();
            return true;
        } else if (id == ViewIds.action_big_picture) {
            // The preference is saved with commit, which writes synchronously, so the recreated
            // activity reads the new value.
            boolean enabled = !item.isChecked();
            SharedPreferences.Editor editor = (SharedPreferences.Editor) appSettings.editor;
            editor.putBoolean("isBigPictureMode", enabled);
            editor.commit();
            item.setChecked(!item.isChecked());
            recreate();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Undoes the helper setup done in onResume, in the same order.
     */
    @Override
    public final void onPause() {
        super.onPause();
        pauseResumeHelper.pause();
        sessionHelper.detach();
    }

    /**
     * Refresh rooms only if not already fetching and online.
     */
    public final void fetchRoomsIfIdle() {
        // Unlike fetchRooms, this shows no spinner or TV dialog and does not update lastEmpty. It
        // also never runs offline.
        if (fetchInProgress) return;
        boolean isOfflineSession = appSettings.getUserId().isEmpty();
        if (isOfflineSession) return;  // Always Play mode — local list only
        // Set before the request is enqueued, so overlapping resumes do not issue duplicate
        // requests.
        fetchInProgress = true;
        new Retrofit.Builder()
                .baseUrl(HttpClientFactory.serverUrl("https://mobile.api.example"))
                .client(HttpClientFactory.newBuilder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class)
                .getRoomsInfo()
                .enqueue(roomsCallback);
    }

    /**
     * Apply the room list to the Online Rooms section.
     */
    public final void updateOnlineRooms() {
        // Example: roomList [A favourite, B, C favourite]. Online without Training, the section
        // gets [B]; offline or with Training it gets all three. The favourite flags are set by
        // updateFavoritesStrip, so that method must run first for current results.
        if (onlineRoomsSection == null) return;
        if (isOfflineOrTraining()) {
            // Offline or training filter: show all games
            onlineRoomsSection.setItems(roomList);
        } else {
            // Online mode (non-training): leave out favorites shown in the strip
            ArrayList<RomInfo> onlineList = new ArrayList<>(roomList.size());
            // The size is read once. Null entries are skipped, even though rebuildRoomList never
            // adds them.
            int roomListSize = roomList.size();
            for (int roomIndex = 0; roomIndex < roomListSize; roomIndex++) {
                RomInfo r = roomList.get(roomIndex);
                if (r != null && !r.favorite) {
                    onlineList.add(r);
                }
            }
            onlineRoomsSection.setItems(onlineList);
        }
    }

    /**
     * Rebuild the room list from allRoms using the local catalog entries.
     */
    public final void rebuildRoomList() {
        // Short path: once a load has completed and allRoms is non-empty, the current entries are
        // only marked offline and the UI refreshed. The list is not rebuilt and no folder scan
        // runs.
        if (roomsLoaded && !allRoms.isEmpty()) {
            int roomListSize = roomList.size();
            for (int roomIndex = 0; roomIndex < roomListSize; roomIndex++) {
                RomInfo rom = roomList.get(roomIndex);
                rom.online = false;
            }
            notifyAdapters();
            swipeRefresh.setRefreshing(false);
            updateEmptyView();
            dismissLoadingDialog();
            return;
        }

        // Full rebuild. Each allRoms entry is kept only when the catalogue has that romName, and
        // the catalogue's object is stored rather than the allRoms one.
        roomList.clear();
        int allRomsSize = allRoms.size();
        for (int romIndex = 0; romIndex < allRomsSize; romIndex++) {
            RomInfo ri = allRoms.get(romIndex);
            // Flags set on these entries therefore also change the shared catalogue objects.
            RomInfo localRom = ChatApplication.romLibrary.find(ri.romName);
            if (localRom != null) {
                localRom.online = false;
                roomList.add(localRom);
            }
        }
        // The folder scan runs last, after roomList is complete.
        ensureRomDirectories();
    }

    /**
     * Ensure the ROM directories exist and scan the download folder in the background.
     */
    public final void ensureRomDirectories() {
        // Only one background scan at a time
        if (downloadInProgress) return;

        // Without a stored folder URI, nothing is created or scanned, and only the spinner and
        // dialog are stopped at the end.
        Uri downloadDirUri = appSettings.getFolderUri();

        if (downloadDirUri != null) {
            boolean folderReady = false;
            Uri childDownloadDirUri = null;
            try {
                // The tree must exist. Only then are the base and games directories created and
                // the child folder resolved. Any exception counts as not ready.
                DocumentFile treeDoc = SafFolderUtils.getDocumentFile(this, downloadDirUri);
                if (treeDoc != null && treeDoc.exists()) {
                    File baseDir = new File(ChallengeController.baseDir);
                    baseDir.mkdirs();
                    File gamesDir = new File(ChallengeController.gamesDir);
                    gamesDir.mkdirs();

                    // The resolved child folder is what the background scan walks, not the stored
                    // tree URI itself.
                    childDownloadDirUri = SafFolderUtils.resolveGgpoFolder(this, downloadDirUri);
                    folderReady = true;
                }
            } catch (Exception e) {
                folderReady = false;
            }

            if (folderReady) {
                try {
                    // downloadInProgress is set before the task starts. FolderScanTask runs in the
                    // background, and the ActivityRef in mode 4 is passed alongside it.
                    downloadInProgress = true;
                    BackgroundTasks.execute(
                            new FolderScanTask(6, this, childDownloadDirUri),
                            new ActivityRef(this, 4));
                } catch (Exception e) {
                    // ignore
                }
                // On this path the spinner and dialog are left as they are. Only the not-ready
                // path below stops them.
                return;
            }
        }

        // Reached with no folder or an unusable one. roomList keeps whatever rebuildRoomList put
        // in it.
        swipeRefresh.setRefreshing(false);
        dismissLoadingDialog();
    }

    /**
     * Clears the application session and auth store, disconnects the socket when one exists, and
     * resets roomsLoaded. The recreated activity then builds its screen from the current settings.
     */
    public final void disconnectAccount() {
        ChatApplication app = ChatApplication.instance;
        ChatApplication.clearSession();
        app.authStore.reset();
        Socket socket = app.socket;
        if (socket != null) {
            socket.disconnect();
        }
        roomsLoaded = false;
        // recreate destroys this instance, so onDestroy removes this instance's listeners before
        // the new one registers its own.
        RomsActivity.this.recreate();
    }

    /**
     * Does nothing when no URL is stored. An invalid URL is wiped, along with the stored URL list,
     * and the edit dialog opens. A valid one is handed to PermissionHolder in mode 2.
     */
    public final void validateCloudUrl() {
        String cloudURL = emuPreferences.getCloudUrl();
        if (TextUtils.isEmpty(cloudURL) || cloudURL == null || "".equals(cloudURL))
            return;

        // Patterns.WEB_URL decides validity. Text with spaces, such as "my roms", fails and
        // triggers the reset.
        if (!Patterns.WEB_URL.matcher(cloudURL).matches()) {
            Toast.makeText(this, StringResourceIds.invalid_joson_url, Toast.LENGTH_SHORT).show();
            emuPreferences.setCloudUrl("");
            emuPreferences.clearCloudUrls();
            showCloudUrlDialog();
            return;
        }

        new PermissionHolder(this, cloudURL, 2);
    }

    /**
     * Rebuilds the favourites strip from roomList. It is cleared and hidden offline or with the
     * Training filter. Otherwise it shows favourites that match the filter and the search, sets
     * the list padding and refreshes the Online Rooms section when needed.
     */
    public final void updateFavoritesStrip() {
        if (favoritesAdapter == null || favRomsStrip == null) return;

        // wasVisible and stateChanged decide whether the Online Rooms section must be refreshed,
        // because its contents depend on whether favourites are shown in the strip.
        boolean wasVisible = favRomsStrip.getVisibility() == View.VISIBLE;
        boolean nowHidden = isOfflineOrTraining();
        boolean stateChanged = nowHidden != lastFavoritesHidden;
        lastFavoritesHidden = nowHidden;

        // Hidden path: the items are cleared, the strip is gone and the list keeps only its base
        // padding.
        if (nowHidden) {
            ArrayList<RomInfo> emptyList = new ArrayList<>();
            ArrayList stripItems = favoritesAdapter.items;
            stripItems.clear();
            stripItems.addAll(emptyList);
            favoritesAdapter.notifyDataSetChanged();
            favRomsStrip.setVisibility(View.GONE);
            applyListPadding(false);
            // The section is refreshed only when the strip was showing or the mode flipped, which
            // avoids a full notify on every filter change.
            if (wasVisible || stateChanged) {
                if (onlineRoomsSection != null && romSectionAdapter != null) {
                    updateOnlineRooms();
                    romSectionAdapter.notifyDataSetChanged();
                }
            }
            return;
        }

        // Build filtered list according to activeFilter and search query
        ArrayList<RomInfo> filteredList = new ArrayList<>();
        // Favourite flags are updated only on this visible path, so flags set earlier stay
        // unchanged while the strip is hidden.
        if (roomList != null) {
            // A game is a favourite when its id is among the user's (init-favs or starred).
            List<String> favoriteIds = emuPreferences.getGameIds();
            int roomListSize = roomList.size();
            for (int rIdx = 0; rIdx < roomListSize; rIdx++) {
                RomInfo rom = roomList.get(rIdx);
                // A game counts as a favourite when its gameId is in the stored id list.
                // updateOnlineRooms later reads this flag.
                if (rom != null) rom.favorite = favoriteIds.contains(rom.gameId);
                if (rom == null || !rom.favorite) continue;
                if (!BottomNavHost.matchesFilter(rom, activeFilter)) continue;
                // Matching ignores case and looks for a substring of romName or title. For
                // example, the query "Street" matches the title "Street Fighter".
                if (searchQuery != null && !searchQuery.isEmpty()) {
                    String q = searchQuery.toLowerCase();
                    boolean matches = rom.romName.toLowerCase().contains(q)
                            || (rom.title != null && rom.title.toLowerCase().contains(q));
                    if (!matches) continue;
                }
                filteredList.add(rom);
            }
        }

        ArrayList stripItems = favoritesAdapter.items;
        stripItems.clear();
        stripItems.addAll(filteredList);
        favoritesAdapter.notifyDataSetChanged();
        // The strip shows only when at least one favourite survives the filters. An empty result
        // hides it and drops the extra padding.
        boolean hasFavorites = !filteredList.isEmpty();
        favRomsStrip.setVisibility(hasFavorites ? View.VISIBLE : View.GONE);
        applyListPadding(hasFavorites);

        // Only refresh online rooms if the strip visibility or mode changed
        if ((wasVisible != hasFavorites || stateChanged) && onlineRoomsSection != null && romSectionAdapter != null) {
            updateOnlineRooms();
            romSectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the left, right and bottom padding, and sets the top padding to 56 dp, plus 60 dp when
     * the favourites strip is visible.
     */
    public final void applyListPadding(boolean favsStripVisible) {
        if (romsList == null) return;
        float density = getResources().getDisplayMetrics().density;
        int basePadding = (int) (56 * density); // 56dp top padding
        int favsHeight  = (int) (60 * density); // 60dp favorites strip height
        int extra       = favsStripVisible ? favsHeight : 0;
        // Example at density 2.75: the base is 154 px and the strip adds 165 px, giving a top
        // padding of 319 px when the strip is visible.
        romsList.setPadding(
                romsList.getPaddingLeft(), basePadding + extra,
                romsList.getPaddingRight(), romsList.getPaddingBottom());
    }

    /**
     * A new dialog is built on every call, with an input prefilled from the stored URL. Save uses
     * CloudUrlButtonListener in mode 0, Clear uses it in mode 1, and Cancel uses
     * DialogClickListener in mode 4.
     */
    public final void showCloudUrlDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(StringResourceIds.json_url_title);

        // The same EditText is passed to both button listeners, so they read whatever the user
        // typed.
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setHint("http://example.com/roms.json");

        // Pre-fill with existing URL
        String existingUrl = emuPreferences.getCloudUrl();
        input.setText(existingUrl);

        builder.setView(input);

        // Set up the Save button
        builder.setPositiveButton(StringResourceIds.add, new CloudUrlButtonListener(this, input, 0));

        // Set up the Cancel button
        builder.setNegativeButton(StringResourceIds.cancel, new DialogClickListener(4));

        // Clear button
        builder.setNeutralButton(StringResourceIds.clear, new CloudUrlButtonListener(this, input, 1));

        builder.create().show();
    }

    // ===== Matchmaking methods =====

    public final void updateMatchmakingFab(int mmState) {
        // Only state index 1 counts as searching. Every other index stops the pulse and hides the
        // banner.
        if (matchmakingFab == null) return;

        boolean searching = Strings.stateIndex(mmState) == 1;

        if (searching) {
            // Show pulsating FAB + search banner
            if (alphaAnimator == null || !alphaAnimator.isRunning()) {
                // A new animator is created only when none is running, so repeated updates do not
                // stack pulses. It fades from 1 to 0.4 over 800 ms and back, forever, so one full
                // pulse takes 1.6 s.
                alphaAnimator = ObjectAnimator.ofFloat(
                        matchmakingFab, "alpha", 1f, 0.4f);
                alphaAnimator.setDuration(800);
                alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                alphaAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                alphaAnimator.start();
            }
            if (matchmakingSearchBanner != null) {
                matchmakingSearchBanner.setVisibility(View.VISIBLE);
            }
        } else {
            // Stop pulsating, hide search banner
            if (alphaAnimator != null) {
                // Cancelling leaves the alpha wherever the fade stopped, so the button is reset to
                // full opacity afterwards.
                alphaAnimator.cancel();
                alphaAnimator = null;
            }
            if (matchmakingFab != null) {
                matchmakingFab.setAlpha(1f);
            }
            if (matchmakingSearchBanner != null) {
                matchmakingSearchBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Undoes the registrations from onCreate: the "connect" subscription under the same tag, the
     * matchmaking state listener and the profile status listener. It also stops the pulse and
     * releases the dialogs and badge helper.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The tag and event must match the subscribe call in onCreate for this unsubscribe to find
        // it.
        EventBus.getInstance().unsubscribe("QUATEREL - RomsActivity", "connect");
        // Remove the matchmaking listener so it does not outlive this activity
        if (ChatApplication.stateHolder != null) {
            ((ArrayList) ChatApplication.stateHolder.listeners).remove(this.chatListener);
        }
        // Clean up matchmaking animator
        if (alphaAnimator != null) {
            // The animator repeats forever, so it keeps running until cancelled here.
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        if (matchmakingFab != null) {
            matchmakingFab.setAlpha(1f);
        }

        // Each of these is null in offline mode or without the matchmaking button, hence the null
        // checks.
        if (matchProposalDialog != null) {
            matchProposalDialog.release();
        }
        if (friendsManager != null) {
            friendsManager.dismissDialog();
        }
        if (socketEventBus != null) {
            socketEventBus.release();
        }
        if (matchmakingSearchBanner != null) {
            matchmakingSearchBanner.setVisibility(View.GONE);
        }
        if (challengeHelper != null) {
            challengeHelper.release();
        }
        if (ChatApplication.userManager != null) {
            ChatApplication.userManager.removeListener(profileStatusListener);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * setIntent is not called, so getIntent() still returns the launching intent. The new intent
     * is handled directly.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * A new StaggeredGridLayoutManager is created on every call, which is how the column count
     * changes with the orientation.
     */
    public final void updateGridLayout() {
        int orientation = getResources().getConfiguration().orientation;
        // Landscape gets 3 columns. Portrait, square or undefined orientation gets 2.
        int spanCount = orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2;
        romsList.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
    }

    /**
     * When a configuration change is delivered here instead of recreating the activity, the column
     * count is chosen again.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateGridLayout();
    }

    /** Notifies the section adapter and refreshes the favorites strip. */
    public final void notifyAdapters() {

        // The section adapter is null until onCreate builds it. The strip is refreshed afterwards
        // so that the favourite flags and the strip's visibility follow the new data.
        if (romSectionAdapter != null) {
            romSectionAdapter.notifyDataSetChanged();
        }
        updateFavoritesStrip();
    }

}
