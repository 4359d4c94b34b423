package com.quaterel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import com.quaterel.emulator.activity.Main;

import unnamed.RomInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The game list started offline (no account) over a chosen ROM folder. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GameListTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static org.robolectric.android.controller.ActivityController<RomsActivity> controller;

    /** The backend stand-in, which also serves the remote ROM directory (stubs/server/roms). */
    private static com.quaterel.server.StandInServer server;

    @org.junit.BeforeClass
    public static void startServer() throws Exception {
        server = StartTest.serve();
    }

    @org.junit.AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Starts the game list over a "roms" folder holding sf2.zip (and what the test put there). */
    static RomsActivity startWithFolder(TemporaryFolder folder) throws Exception {
        File roms = new File(folder.getRoot(), "roms");
        roms.mkdirs();
        new File(roms, "sf2.zip").createNewFile();
        // The user has granted the app access to all files, as a ROM folder on storage needs.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(folder.getRoot().toPath());
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("storage");
        android.app.AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(android.app.AppOpsManager.class);
        shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        RuntimeEnvironment.getApplication().getSharedPreferences("quaterel_prefs", 0).edit()
                .putString("SAVED_FOLDER_URI", Uri.fromFile(roms).toString()).commit();
        controller = Robolectric.buildActivity(RomsActivity.class).setup();
        RomsActivity activity = controller.get();
        for (int i = 0; i < 100 && activity.allRoms.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static List<String> shown(RomsActivity activity) {
        activity.romsList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.romsList.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        StartTest.texts(activity.romsList, texts);
        return texts;
    }

    @Test
    public void folderScanListsTheCatalogGames() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        List<String> texts = shown(activity);
        assertTrue(texts.toString(), texts.contains("[sf2] Street Fighter II: The World Warrior"));
        assertTrue(texts.toString(), texts.contains("[orlegend] Oriental Legend"));
        assertTrue(ChatApplication.romLibrary.find("sf2").installed);
        assertFalse(ChatApplication.romLibrary.find("orlegend").installed);
    }

    @Test
    public void searchNarrowsTheListAndNoMatchLeavesItEmpty() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        activity.onQueryTextChange("legend");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = shown(activity);
        assertEquals("[[orlegend] Oriental Legend]", texts.toString());
        activity.onQueryTextChange("no such game");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", shown(activity).toString());
    }

    @Test
    public void aPlayLinkStartsTheInstalledGameAndAZipOutsideTheCatalogIsRefused() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ggpo://play/sf2")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main.class.getName(), game.getComponent().getClassName());
        assertEquals("sf2", ((RomInfo) game.getSerializableExtra("rominfo")).romName);
        // The emulator screen starts: the game's surface in its container, under the HUD.
        org.robolectric.android.controller.ActivityController<Main> emulator = Robolectric.buildActivity(Main.class, game).setup();
        assertFalse(emulator.get().isFinishing());
        assertEquals(com.quaterel.emulator.sdl2.SDLActivity.mSurface,
                ((android.view.ViewGroup) emulator.get().findViewById(R.id.surface_container)).getChildAt(0));
        // sf2 is a six-button game: the touch pad shows A to F beside the D-pad, coin and start.
        List<String> pad = new ArrayList<>();
        for (com.quaterel.emulator.input.SoftwareInputView.Button button : emulator.get().softwareInput.buttons(1080, 1920)) pad.add(button.label);
        assertEquals("[\u25B2, \u25BC, \u25C0, \u25B6, A, B, C, D, E, F, COIN, START]", pad.toString());
        // The menu key opens the options sheet, whose exit asks before the game closes.
        emulator.get().onKeyDown(android.view.KeyEvent.KEYCODE_MENU, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.options_btn_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(emulator.get().isFinishing());
        emulator.pause().stop().destroy();
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(folder.getRoot(), "tetris.zip"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Game Not Supported", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** sf2 started from a play link: its emulator screen. */
    private static org.robolectric.android.controller.ActivityController<Main> playSf2(RomsActivity activity) {
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ggpo://play/sf2")));
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(Main.class, shadowOf(activity).getNextStartedActivity()).setup();
    }

    /** The menu key in a running game: its options sheet. */
    private static android.app.Dialog optionsSheet(Main game) {
        game.onKeyDown(android.view.KeyEvent.KEYCODE_MENU, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** The options sheet's rows of a running game: title and value of each. */
    private static List<String> optionRows(android.app.Dialog sheet) {
        androidx.recyclerview.widget.RecyclerView rows = sheet.findViewById(R.id.options_item_recycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 3000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            StartTest.texts(rows.getChildAt(i), row);
            shown.add(String.join(" ", row));
        }
        return shown;
    }

    @Test
    public void theOptionsSheetsSettingsChangeTheGameAndAreKept() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        org.robolectric.android.controller.ActivityController<Main> emulator = playSf2(activity);
        android.app.Dialog sheet = optionsSheet(emulator.get());
        assertEquals("[Mute Off, Frameskip Off, Picture-in-picture Off, Score animation Unfold, Use a controller Off, Net stats graph Off, "
                + "Auto-save Ask, Save states, Input mapping, On-screen macro, Reset the HUD, Background image]", optionRows(sheet).toString());
        androidx.recyclerview.widget.RecyclerView rows = sheet.findViewById(R.id.options_item_recycler);
        for (int row : new int[]{0, 1, 2, 3, 4, 5, 6}) {
            rows.getChildAt(row).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            optionRows(sheet);
        }
        // Each setting moved to its next value, with the controller's the touch pad and its macro row are gone.
        assertEquals("[Mute On, Frameskip On, Picture-in-picture On, Score animation Explosion, Use a controller On, Net stats graph On, "
                + "Auto-save Resume, Save states, Input mapping, Reset the HUD, Background image]", optionRows(sheet).toString());
        assertEquals(android.view.View.GONE, emulator.get().softwareInput.getVisibility());
        com.quaterel.emulator.utility.EmuPreferences kept = new com.quaterel.emulator.utility.EmuPreferences(activity);
        assertEquals("true true true 2 1 true 1", kept.mute() + " " + kept.frameskip() + " " + kept.pip() + " " + kept.getScoreAnim()
                + " " + kept.useHwInput() + " " + kept.showNetStatsGraph() + " " + kept.getAutoStateMode());
        emulator.pause().stop().destroy();
    }

    @Test
    public void withTheChronometerSetTheGameShowsItAndItCountsWhileRunning() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        new com.quaterel.emulator.utility.EmuPreferences(activity).getSharedPreferences().edit().putBoolean("show_chrono", true).commit();
        org.robolectric.android.controller.ActivityController<Main> emulator = playSf2(activity);
        android.widget.TextView time = emulator.get().findViewById(R.id.chrono_time);
        assertEquals("00:00.0", time.getText().toString());
        emulator.get().findViewById(R.id.chrono_btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1550));
        // Paused after 1.55 s of play.
        emulator.get().findViewById(R.id.chrono_btn_play).performClick();
        assertEquals("00:01.5", time.getText().toString());
        emulator.get().findViewById(R.id.chrono_btn_stop).performClick();
        assertEquals("00:00.0", time.getText().toString());
        emulator.pause().stop().destroy();
    }

    @Test
    public void minimizeEntersPictureInPictureWhereTheSheetTurnedItOnAndClosingItEndsTheGame() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        org.robolectric.android.controller.ActivityController<Main> emulator = playSf2(activity);
        Main game = emulator.get();
        // Off: Minimize sends the game to the back.
        optionsSheet(game).findViewById(R.id.options_btn_minimize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(game).isTaskMovedToBack());
        assertFalse(game.isInPictureInPictureMode());
        // The sheet's picture-in-picture row, then Minimize: the game goes on in its window.
        android.app.Dialog sheet = optionsSheet(game);
        optionRows(sheet);
        ((androidx.recyclerview.widget.RecyclerView) sheet.findViewById(R.id.options_item_recycler)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.options_btn_minimize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isInPictureInPictureMode());
        // Closing the window: the game stops and ends.
        emulator.pause().stop();
        game.onPictureInPictureModeChanged(false, game.getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        emulator.destroy();
    }

    @Test
    public void theSheetsBackgroundRowOpensTheEditorWhichClearsTheSavedPicturesAndBringsTheGameBack() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        // A background saved earlier for this game.
        File saved = new File(activity.getFilesDir(), "selected_bg_g_sf2_landscape.png");
        java.nio.file.Files.copy(new File("src/main/res/drawable/ic_chrono_stop.png").toPath(), saved.toPath());
        org.robolectric.android.controller.ActivityController<Main> emulator = playSf2(activity);
        Main game = emulator.get();
        android.app.Dialog sheet = optionsSheet(game);
        int row = optionRows(sheet).indexOf("Background image");
        ((androidx.recyclerview.widget.RecyclerView) sheet.findViewById(R.id.options_item_recycler)).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(game).getNextStartedActivity();
        assertEquals(com.quaterel.app.activities.BackgroundEditorActivity.class.getName() + " 1 sf2",
                edit.getComponent().getClassName() + " " + edit.getIntExtra("orientation", -1) + " " + edit.getStringExtra("gameId"));
        org.robolectric.android.controller.ActivityController<com.quaterel.app.activities.BackgroundEditorActivity> editor =
                Robolectric.buildActivity(com.quaterel.app.activities.BackgroundEditorActivity.class, edit).setup();
        com.quaterel.app.activities.BackgroundEditorActivity screen = editor.get();
        // With a picture saved, Clear shows; confirmed, it removes the pictures and goes.
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.bg_btn_clear).getVisibility());
        screen.findViewById(R.id.bg_btn_clear).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.exists());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.bg_btn_clear).getVisibility());
        // Closed: the game that was running comes back to the front, not a new one.
        screen.findViewById(R.id.bg_btn_close).performClick();
        assertTrue(screen.isFinishing());
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(Main.class.getName() + " true", back.getComponent().getClassName() + " "
                + ((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0));
        editor.pause().stop().destroy();
        emulator.pause().stop().destroy();
    }

    @Test
    public void aGamesPlayOptionsStartItWithTheAesBiosOffOrOnOrInTraining() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        String sf2 = "[sf2] Street Fighter II: The World Warrior";
        String[] buttons = {"po_aes", "po_offline", "po_training"};
        List<String> started = new ArrayList<>();
        for (String button : buttons) {
            activity.romsList.getChildAt(shown(activity).indexOf(sf2)).performLongClick();
            android.app.Dialog options = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals("Street Fighter II: The World Warrior", ((android.widget.TextView) options.findViewById(R.id.po_title)).getText().toString());
            options.findViewById(activity.getResources().getIdentifier(button, "id", activity.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(options.isShowing());
            Intent game = shadowOf(activity).getNextStartedActivity();
            org.robolectric.android.controller.ActivityController<Main> emulator = Robolectric.buildActivity(Main.class, game).setup();
            started.add(new com.quaterel.emulator.utility.EmuPreferences(activity).isAES() + " " + java.util.Arrays.toString(emulator.get().arguments));
            emulator.pause().stop().destroy();
        }
        // AES is kept in the settings and reaches the emulator; training runs with the AES BIOS whatever the setting.
        assertEquals("[true [sf2, --aes], false [sf2, ], false [quark:training, --aes]]", started.toString());
    }

    @Test
    public void aGameMissingFromTheFolderIsDownloadedFromTheRemoteDirectoryShowingItsProgress() throws Exception {
        folder.newFolder("roms");
        folder.newFile("roms/neogeo.zip");
        RomsActivity activity = startWithFolder(folder);
        // The remote directory (stubs/server/roms/roms.json through the server setting) lists kof98.
        activity.emuPreferences.setCloudUrl("https://roms.example/roms/roms.json");
        activity.validateCloudUrl();
        LoginTest.waitFor(() -> activity.emuPreferences.getCloudUrls().containsKey("kof98"));
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ggpo://play/kof98")));
        LoginTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        long size = new File("stubs/server/roms/kof98.zip").length();
        assertEquals(size, new File(folder.getRoot(), "roms/kof98.zip").length());
        assertEquals(100, unnamed.AppUtils.downloadDialog.getProgress());
        assertEquals("Downloading kof98: " + unnamed.DialogHelper.formatSize(size),
                shadowOf(unnamed.AppUtils.downloadDialog).getMessage().toString());
        assertEquals("kof98", ((RomInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("rominfo")).romName);
    }

    @Test
    public void offlineTheAccountMenuOffersSignIn() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        shadowOf(activity).clickMenuItem(R.id.action_connect);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRemoteDirectoryDialogRefusesAnAddressThatIsNoUrl() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        shadowOf(activity).clickMenuItem(R.id.menu_remote_directory_url);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(dialog).getView()).setText("not a url");
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.invalid_joson_url), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.emuPreferences.getCloudUrl());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aFilterChipKeepsItsSystemAndPullToRefreshRescansTheFolder() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        activity.findViewById(R.id.chip_neogeo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[[kof98] The King of Fighters '98, [kf2k2mp2] The King of Fighters 2002 Magic Plus II, [neogeo] Neo Geo BIOS]", shown(activity).toString());
        new File(folder.getRoot(), "roms/kof98.zip").createNewFile();
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefresh)).onRefresh();
        for (int i = 0; i < 100 && !ChatApplication.romLibrary.find("kof98").installed; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(ChatApplication.romLibrary.find("kof98").installed);
    }

    @Test
    public void aReplayLinkWaitsForARewardedAdAndAMalformedOneIsIgnored() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ggpo://replay/1/2")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(org.robolectric.shadows.ShadowToast.getLatestToast());
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ggpo://replay/1/2/sf2_match.gg")));
        shadowOf(Looper.getMainLooper()).idle();
        // The ad stand-in fills no ad, so no reward is earned and nothing is downloaded.
        assertEquals(activity.getString(R.string.stats_ad_unavailable), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
