/*
 * Runs the ROM game list (RomsActivity) and the emulator screen (Main) it starts under Robolectric
 * without an account, with a StandInServer started once for the class. startWithFolder builds a
 * ROM folder in a temporary directory, grants all-files access, stores the folder's URI in
 * preferences, starts the list and polls until the scan fills allRoms. Most tests start there,
 * then drive the game through play links and the in-game options sheet using the static helpers
 * optionsSheet, optionRows and tapRow. The static controller and Main's static fields carry state
 * between a test's calls, so tests destroy each activity they build.
 */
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

    /**
     * This holds the game list most recently started by startWithFolder; every call overwrites it,
     * and tests call controller.pause().stop().destroy() to end that instance before starting
     * another.
     */
    static org.robolectric.android.controller.ActivityController<RomsActivity> controller;

    /** The backend stand-in, which also serves the remote ROM directory (stubs/server/roms). */
    private static com.quaterel.server.StandInServer server;

    @org.junit.BeforeClass
    public static void startServer() throws Exception {
        // The server also serves the remote ROM directory, the move list and the replay files used
        // below.
        server = StartTest.serve();
    }

    @org.junit.AfterClass
    public static void stopServer() {
        server.stop();
    }

    static RomsActivity startWithFolder(TemporaryFolder folder) throws Exception {
        // A null intent starts the list as if from the launcher.
        return startWithFolder(folder, null);
    }

    /** Starts the game list over a "roms" folder holding sf2.zip (and what the test put there), from the launcher or by that intent. */
    static RomsActivity startWithFolder(TemporaryFolder folder, Intent intent) throws Exception {
        File roms = new File(folder.getRoot(), "roms");
        // mkdirs does nothing and createNewFile returns false when a test created the folder or
        // file beforehand, so files a test put there stay in place. An empty sf2.zip is enough for
        // sf2 to be marked installed.
        roms.mkdirs();
        new File(roms, "sf2.zip").createNewFile();
        // The user has granted the app access to all files, as a ROM folder on storage needs.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(folder.getRoot().toPath());
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("storage");
        android.app.AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(android.app.AppOpsManager.class);
        // The all-files access op is set to allowed for this app's uid and package, so the
        // activity can read the folder without asking.
        shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        // commit() writes synchronously, so the folder URI is stored before setup() reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("quaterel_prefs", 0).edit()
                .putString("SAVED_FOLDER_URI", Uri.fromFile(roms).toString()).commit();
        // The scan runs away from the main thread, so this polls up to 100 times at 50 ms, about 5
        // s, stopping as soon as allRoms has entries. If time runs out, the activity is returned
        // as it is.
        controller = Robolectric.buildActivity(RomsActivity.class, intent).setup();
        RomsActivity activity = controller.get();
        for (int i = 0; i < 100 && activity.allRoms.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A final idle runs whatever was posted after allRoms was filled, such as the list's
        // update.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static List<String> shown(RomsActivity activity) {
        // Exact 1080×1920 measure and layout make the RecyclerView bind the rows that fit, so
        // their texts can be collected.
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
        // The catalog lists games missing from the folder too: orlegend is shown but not
        // installed, while sf2, whose zip is present, is installed.
        assertTrue(texts.toString(), texts.contains("[sf2] Street Fighter II: The World Warrior"));
        assertTrue(texts.toString(), texts.contains("[orlegend] Oriental Legend"));
        assertTrue(ChatApplication.romLibrary.find("sf2").installed);
        assertFalse(ChatApplication.romLibrary.find("orlegend").installed);
        // Back once only warns; the list stays.
        activity.onBackPressed();
        assertEquals("Press back again to exit", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void searchNarrowsTheListAndNoMatchLeavesItEmpty() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        activity.onQueryTextChange("legend");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = shown(activity);
        // "legend" matches only orlegend, and a query with no match leaves no rows at all.
        assertEquals("[[orlegend] Oriental Legend]", texts.toString());
        activity.onQueryTextChange("no such game");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", shown(activity).toString());
    }

    @Test
    public void aPlayLinkStartsTheInstalledGameAndAZipOutsideTheCatalogIsRefused() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        // A play link for an installed game starts Main with that game's RomInfo as the "rominfo"
        // extra.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ggpo://play/sf2")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main.class.getName(), game.getComponent().getClassName());
        assertEquals("sf2", ((RomInfo) game.getSerializableExtra("rominfo")).romName);
        // The emulator screen starts: the game's surface in its container, under the HUD.
        org.robolectric.android.controller.ActivityController<Main> emulator = Robolectric.buildActivity(Main.class, game).setup();
        assertFalse(emulator.get().isFinishing());
        // Main places SDLActivity's static surface as the first child of its surface container.
        assertEquals(com.quaterel.emulator.sdl2.SDLActivity.mSurface,
                ((android.view.ViewGroup) emulator.get().findViewById(R.id.surface_container)).getChildAt(0));
        // sf2 is a six-button game: the touch pad shows A to F beside the D-pad, coin and start.
        List<String> pad = new ArrayList<>();
        // buttons(1080, 1920) gives the pad laid out for that screen size; only labels are
        // compared.
        for (com.quaterel.emulator.input.SoftwareInputView.Button button : emulator.get().softwareInput.buttons(1080, 1920)) pad.add(button.label);
        // The four arrow characters are up, down, left and right, followed by six buttons, coin
        // and start.
        assertEquals("[\u25B2, \u25BC, \u25C0, \u25B6, A, B, C, D, E, F, COIN, START]", pad.toString());
        // The menu key opens the options sheet, whose exit asks before the game closes.
        emulator.get().onKeyDown(android.view.KeyEvent.KEYCODE_MENU, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.options_btn_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button of the exit confirmation finishes the game.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(emulator.get().isFinishing());
        emulator.pause().stop().destroy();
        // tetris.zip is not in the catalog, so opening it shows "Game Not Supported" and starts
        // nothing.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(folder.getRoot(), "tetris.zip"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Game Not Supported", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRomFileOrAPlayLinkOpenedFromColdStartsItsGameOnce() throws Exception {
        // The game list has scanned the folder at an earlier start.
        startWithFolder(folder);
        // Destroying the first list makes each later start in the loop a cold start that handles
        // its intent during setup.
        controller.pause().stop().destroy();
        // Both a file URI and a play link are tried; each must start sf2 exactly once with no
        // toast, and the list is destroyed after each.
        for (Uri opened : new Uri[]{Uri.fromFile(new File(folder.getRoot(), "roms/sf2.zip")), Uri.parse("ggpo://play/sf2")}) {
            RomsActivity activity = startWithFolder(folder, new Intent(Intent.ACTION_VIEW, opened));
            assertEquals("sf2", ((RomInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("rominfo")).romName);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertNull(org.robolectric.shadows.ShadowToast.getLatestToast());
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theVerticalGameIsDrawnTallerThanWide() throws Exception {
        // The folder is created here first, so startWithFolder's mkdirs is a no-op and 19xx.zip
        // sits beside sf2.zip.
        new File(folder.newFolder("roms"), "19xx.zip").createNewFile();
        RomsActivity activity = startWithFolder(folder);
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ggpo://play/19xx")));
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.android.controller.ActivityController<Main> emulator =
                Robolectric.buildActivity(Main.class, shadowOf(activity).getNextStartedActivity()).setup();
        // fitHeight is a static field set once the core reports the game's aspect, so it is
        // polled.
        LoginTest.waitFor(() -> Main.fitHeight > 0);
        // The game's view and the aspect that the core reports.
        assertEquals("224x384 224x384", Main.viewWidth + "x" + Main.viewHeight + " " + Main.fitWidth + "x" + Main.fitHeight);
        emulator.pause().stop().destroy();
    }

    /** sf2 started from a play link: its emulator screen. */
    static org.robolectric.android.controller.ActivityController<Main> playSf2(RomsActivity activity) {
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ggpo://play/sf2")));
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(Main.class, shadowOf(activity).getNextStartedActivity()).setup();
    }

    /** The menu key in a running game: its options sheet. */
    static android.app.Dialog optionsSheet(Main game) {
        // Action 0 is ACTION_DOWN; the sheet comes back as the latest dialog once the looper has
        // run.
        game.onKeyDown(android.view.KeyEvent.KEYCODE_MENU, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** The options sheet's rows of a running game: title and value of each. */
    static List<String> optionRows(android.app.Dialog sheet) {
        androidx.recyclerview.widget.RecyclerView rows = sheet.findViewById(R.id.options_item_recycler);
        // measure(0, 0) is unspecified; a 3000-pixel-tall layout lets every row be laid out, and
        // the full sheet has fifteen rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 3000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            StartTest.texts(rows.getChildAt(i), row);
            // A row's texts are joined with spaces, so a setting row reads like "Mute Off" and a
            // plain row like "Move list".
            shown.add(String.join(" ", row));
        }
        return shown;
    }

    /** The options sheet's row of that title, tapped: what it opened. */
    static android.app.Dialog tapRow(Main game, String title) {
        android.app.Dialog sheet = optionsSheet(game);
        // The lookup matches the whole joined row text, so only rows without a value, such as
        // "Move list", can be found by title. For example, "Mute" matches nothing, since that row
        // reads "Mute Off".
        int row = optionRows(sheet).indexOf(title);
        ((androidx.recyclerview.widget.RecyclerView) sheet.findViewById(R.id.options_item_recycler)).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This returns the latest dialog, which is whatever the tapped row opened, whether a sheet
        // or an AlertDialog.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** The texts a list shows. */
    private static List<String> listed(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        StartTest.texts(list, texts);
        return texts;
    }

    @Test
    public void theMoveListIsDownloadedAndAFightersMoveIsPinnedOverTheGame() throws Exception {
        org.robolectric.android.controller.ActivityController<Main> emulator = playSf2(startWithFolder(folder));
        Main game = emulator.get();
        android.app.Dialog sheet = tapRow(game, "Move list");
        androidx.recyclerview.widget.RecyclerView fighters = sheet.findViewById(R.id.movelist_fighters);
        // The move list is downloaded first, so this polls until the fighters list has an adapter
        // and is visible.
        LoginTest.waitFor(() -> fighters.getAdapter() != null && fighters.getVisibility() == View.VISIBLE);
        assertEquals("[Ryu, Guile]", listed(fighters).toString());
        // The download leaves hashes.json under the app's movelist folder.
        assertTrue(new File(game.getFilesDir(), "movelist/hashes.json").isFile());
        // A search that finds no fighter says so.
        android.widget.EditText search = sheet.findViewById(R.id.movelist_search);
        search.setText("zz");
        // The message is read right after setText with no idling, so the filter must run on the
        // text change itself.
        assertEquals("Nothing found", ((android.widget.TextView) sheet.findViewById(R.id.movelist_empty)).getText().toString());
        search.setText("gui");
        assertEquals("[Guile]", listed(fighters).toString());
        fighters.getChildAt(0).performClick();
        androidx.recyclerview.widget.RecyclerView moves = sheet.findViewById(R.id.movelist_moves);
        // Guile's rows list a section header and then, for each move, its name, its inputs and a
        // Pin label.
        assertEquals("[Special Moves, Sonic Boom, B (charge), F + P, Pin, Flash Kick, D (charge), U + K, Pin]", listed(moves).toString());
        // Back: the fighters again; the move's pin shows over the game.
        sheet.findViewById(R.id.movelist_back).performClick();
        assertEquals(View.VISIBLE, fighters.getVisibility());
        fighters.getChildAt(0).performClick();
        // After going back, the fighters list and move rows must be laid out again before child 1
        // of moves exists.
        listed(moves);
        // Child 1 is the first move row, after the header; its pin shows that move's inputs over
        // the game.
        moves.getChildAt(1).findViewById(R.id.movelist_move_pin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B (charge), F + P", Main.movelistPinView.getText().toString());
        assertEquals(View.VISIBLE, Main.movelistPinView.getVisibility());
        // Once a move is pinned, the sheet offers an "Unpin the move" row, which hides the pinned
        // view.
        tapRow(game, "Unpin the move");
        assertEquals(View.GONE, Main.movelistPinView.getVisibility());
        emulator.pause().stop().destroy();
    }

    @Test
    public void theHudEditedForThisGameIsKeptAtItsNextStartUntilItIsReset() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        org.robolectric.android.controller.ActivityController<Main> emulator = playSf2(activity);
        ((android.app.AlertDialog) tapRow(emulator.get(), "HUD layout")).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts the HUD editor; the 100 ms idle runs work it posts with a
        // delay before keys arrive.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The pad picks the first HUD item and moves it to the right; Done keeps it for sf2.
        for (int key : new int[]{android.view.KeyEvent.KEYCODE_ENTER, android.view.KeyEvent.KEYCODE_DPAD_RIGHT}) {
            emulator.get().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, key));
        }
        unnamed.HudViewPositioner item = Main.hudEditView.selected.iterator().next();
        int moved = item.offsetX;
        assertTrue(moved > 0);
        emulator.get().findViewById(R.id.edit_btn_done).performClick();
        android.content.SharedPreferences hud = new com.quaterel.emulator.utility.EmuPreferences(activity).getSharedPreferences();
        // The edited layout is stored under "hud|" + game + "|" + tag + "|0", so for sf2 it
        // belongs to that game alone.
        assertTrue(hud.contains("hud|sf2|" + item.tag + "|0"));
        emulator.pause().stop().destroy();
        // After a saved layout, the game's end backs the settings up into the ROM folder.
        File backup = new File(folder.getRoot(), "roms/ggpo.prefs");
        // The backup is written after the game ends, asynchronously, so its file is polled.
        LoginTest.waitFor(backup::isFile);
        assertTrue(backup.isFile());
        emulator = playSf2(activity);
        unnamed.HudViewPositioner again = null;
        // A new Main session builds new HUD items; the one with the same tag must come back at the
        // saved offset.
        for (unnamed.HudViewPositioner i : Main.hudEditView.items) if (i.tag.equals(item.tag)) again = i;
        assertEquals(moved, again.offsetX);
        // Reset, for this game: the default place again.
        android.app.AlertDialog reset = (android.app.AlertDialog) tapRow(emulator.get(), "Reset the HUD");
        assertEquals("Which HUD layout to reset?", shadowOf(reset).getMessage().toString());
        reset.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Resetting for this game removes its key and returns the live item to offset 0.
        assertFalse(hud.contains("hud|sf2|" + item.tag + "|0"));
        assertEquals(0, again.offsetX);
        emulator.pause().stop().destroy();
        // This end backs the settings up over the earlier copy, which then lacks the layout too.
        String key = "hud|sf2|" + item.tag + "|0";
        // The backup is rewritten asynchronously, so this polls until it reads whole and no longer
        // holds the key; while it is being written, backedUp returns null.
        LoginTest.waitFor(() -> { String copy = backedUp(backup); return copy != null && !copy.contains(key); });
        assertFalse(backedUp(backup).contains(key));
    }

    /** The settings backup's JSON, or null while it is not (yet) whole. */
    private static String backedUp(File backup) {
        // The backup is gzip-compressed JSON; a partly written file raises an IOException, such as
        // EOFException, while reading, which gives null.
        try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(new java.io.FileInputStream(backup))) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** sf2 from the game list, played with a controller (the touch pad hidden). */
    private org.robolectric.android.controller.ActivityController<Main> playSf2WithAController() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        // The controller setting is saved before playSf2, so Main starts with the touch pad
        // hidden.
        new com.quaterel.emulator.utility.EmuPreferences(activity).useHwInput(true);
        return playSf2(activity);
    }

    /** A key pressed on the game pad with that device id. */
    private static void padKey(Main game, int key, int device) {
        // The full KeyEvent constructor sets the device id and SOURCE_GAMEPAD, so the game sees a
        // pad key from that device; the other fields are 0.
        game.dispatchKeyEvent(new android.view.KeyEvent(0, 0, android.view.KeyEvent.ACTION_DOWN, key, 0, 0, device, 0, 0, android.view.InputDevice.SOURCE_GAMEPAD));
    }

    @Test
    public void aKeyMappedToAButtonPlaysItInTheGame() throws Exception {
        org.robolectric.android.controller.ActivityController<Main> emulator = playSf2WithAController();
        Main game = emulator.get();
        // With a controller, the buttons' setup for this game opens the input mapping.
        ((android.app.AlertDialog) tapRow(game, "Set up the buttons")).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog mapping = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Button A (the fifth row, after the directions), mapped to the pad's L2.
        ((android.widget.LinearLayout) mapping.findViewById(R.id.group_basic)).getChildAt(4).performClick();
        // The key goes to the capture dialog that the row click opened, which is now the latest
        // dialog.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BUTTON_L2));
        shadowOf(Looper.getMainLooper()).idle();
        // The row shows the key's name without its KEYCODE_ prefix, followed by its code 104 in
        // brackets.
        String l2 = android.view.KeyEvent.keyCodeToString(android.view.KeyEvent.KEYCODE_BUTTON_L2).replace("KEYCODE_", "") + " (104)";
        assertEquals(l2, ((android.widget.TextView) ((android.widget.LinearLayout) mapping.findViewById(R.id.group_basic)).getChildAt(4)
                .findViewById(R.id.txt_current_mapping)).getText().toString());
        padKey(game, android.view.KeyEvent.KEYCODE_BUTTON_L2, 1);
        // Pressing L2 on device 1 now sets 0x1000 in player 1's mask, the same value (4096) that
        // the two-pad test expects for button A.
        assertEquals(0x1000, game.pad1Input.buttonMask);
        // Made for this game: the other games of its group keep their keys.
        assertEquals("104 0", Main.prefs.getCustomPad("sf2", "pad_1") + " " + Main.prefs.getCustomPad(unnamed.PadInputHandler.currentRomKey(), "pad_1"));
        emulator.pause().stop().destroy();
    }

    @Test
    public void aKeyBoundToAMacroPressesItsButtonsInTheGame() throws Exception {
        org.robolectric.android.controller.ActivityController<Main> emulator = playSf2WithAController();
        Main game = emulator.get();
        android.app.Dialog mapping = tapRow(game, "Input mapping");
        ((android.widget.LinearLayout) mapping.findViewById(R.id.group_macros)).getChildAt(0).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BUTTON_THUMBL));
        shadowOf(Looper.getMainLooper()).idle();
        java.util.Map<String, Integer> bound = Main.prefs.listMacroCustomInputs("sf2", 0);
        String macro = null;
        // This finds which macro name is bound to THUMBL by looking it up backwards through the
        // map of sf2's player-0 bindings.
        for (java.util.Map.Entry<String, Integer> e : bound.entrySet()) if (Integer.valueOf(android.view.KeyEvent.KEYCODE_BUTTON_THUMBL).equals(e.getValue())) macro = e.getKey();
        padKey(game, android.view.KeyEvent.KEYCODE_BUTTON_THUMBL, 1);
        // The expected mask is that macro's entry in MacroFlags, keyed "MACRO_" plus its name.
        assertEquals((int) unnamed.MacroFlags.macroFlags.get("MACRO_" + macro), game.pad1Input.buttonMask);
        emulator.pause().stop().destroy();
    }

    @Test
    public void twoGamepadsPlayPlayerOneAndPlayerTwo() throws Exception {
        org.robolectric.android.controller.ActivityController<Main> emulator = playSf2WithAController();
        Main game = emulator.get();
        android.hardware.input.InputManager input = game.getSystemService(android.hardware.input.InputManager.class);
        for (int id : new int[]{5, 6}) {
            // The two gamepads are registered with the shadow InputManager under ids 5 and 6 so
            // the game can look them up.
            shadowOf(input).addInputDevice(new android.view.InputDevice.Builder().setId(id).setName("pad " + id).setDescriptor("pad-" + id)
                    .setSources(android.view.InputDevice.SOURCE_GAMEPAD).build());
        }
        // Button A of the six-button layout (the pad's X): pad 5, the first to press, is player 1; pad 6 player 2.
        for (int id : new int[]{5, 6}) {
            // Players are assigned in order of first press: pad 5 presses first and becomes player
            // 1, and pad 6 becomes player 2.
            padKey(game, android.view.KeyEvent.KEYCODE_BUTTON_X, id);
        }
        assertEquals("5 6 4096 4096", game.player1Device + " " + game.player2Device + " " + game.pad1Input.buttonMask + " " + game.pad2Input.buttonMask);
        emulator.pause().stop().destroy();
    }

    @Test
    public void aMacroChosenForTheTouchPadPressesItsButtonsAndVibrates() throws Exception {
        org.robolectric.android.controller.ActivityController<Main> emulator = playSf2(startWithFolder(folder));
        Main game = emulator.get();
        android.app.AlertDialog macros = (android.app.AlertDialog) tapRow(game, "On-screen macro");
        // The first item's text is the macro's name, which later labels its pad button.
        String macro = macros.getListView().getAdapter().getItem(0).toString();
        shadowOf(macros).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The macro's button on the pad: touched, it sends the macro's buttons and the pad vibrates.
        com.quaterel.emulator.input.SoftwareInputView pad = game.softwareInput;
        com.quaterel.emulator.input.SoftwareInputView.Button button = null;
        for (com.quaterel.emulator.input.SoftwareInputView.Button b : pad.buttons(1080, 1920)) if (b.label.equals(macro)) button = b;
        // The pad is laid out at the size buttons() used, so the button's x and y fall on it.
        pad.layout(0, 0, 1080, 1920);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; a single
        // down on the button's point is enough.
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, button.x, button.y, 0));
        assertEquals((int) unnamed.MacroFlags.macroFlags.get("MACRO_" + macro), pad.mask);
        assertTrue(shadowOf(game.getSystemService(android.os.Vibrator.class)).isVibrating());
        emulator.pause().stop().destroy();
    }

    @Test
    public void theMenuKeyPressedAgainWhileTheSheetIsOpenOpensNoSecondSheet() throws Exception {
        org.robolectric.android.controller.ActivityController<Main> emulator = playSf2(startWithFolder(folder));
        optionsSheet(emulator.get());
        optionsSheet(emulator.get());
        int sheets = 0;
        // Each menu press could add a BottomSheet fragment; counting them shows the second press
        // opened none.
        for (androidx.fragment.app.Fragment f : emulator.get().getSupportFragmentManager().getFragments()) if (f instanceof unnamed.BottomSheet) sheets++;
        assertEquals(1, sheets);
        emulator.pause().stop().destroy();
    }

    @Test
    public void theOptionsSheetsSettingsChangeTheGameAndAreKept() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        org.robolectric.android.controller.ActivityController<Main> emulator = playSf2(activity);
        android.app.Dialog sheet = optionsSheet(emulator.get());
        assertEquals("[Mute Off, Frameskip Off, Picture-in-picture Off, Score animation Unfold, Use a controller Off, Net stats graph Off, "
                + "Auto-save Ask, Screen effect none, Save states, Input mapping, On-screen macro, Reset the HUD, HUD layout, Move list, Background image]",
                optionRows(sheet).toString());
        androidx.recyclerview.widget.RecyclerView rows = sheet.findViewById(R.id.options_item_recycler);
        // Rows 0 to 7 are the eight settings with values. optionRows is called after each click to
        // lay the rows out again before the next getChildAt.
        for (int row : new int[]{0, 1, 2, 3, 4, 5, 6, 7}) {
            rows.getChildAt(row).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            optionRows(sheet);
        }
        // Each setting moved to its next value, with the controller's the touch pad and its macro row are gone.
        assertEquals("[Mute On, Frameskip On, Picture-in-picture On, Score animation Explosion, Use a controller On, Net stats graph On, "
                + "Auto-save Resume, Screen effect scanlines_100, Save states, Input mapping, Reset the HUD, HUD layout, Set up the buttons, Move list, "
                + "Background image]", optionRows(sheet).toString());
        assertEquals(android.view.View.GONE, emulator.get().softwareInput.getVisibility());
        com.quaterel.emulator.utility.EmuPreferences kept = new com.quaterel.emulator.utility.EmuPreferences(activity);
        // The kept values are asserted as printed: Explosion is stored as 2 and Resume as 1.
        assertEquals("true true true 2 1 true 1 scanlines_100", kept.mute() + " " + kept.frameskip() + " " + kept.pip() + " " + kept.getScoreAnim()
                + " " + kept.useHwInput() + " " + kept.showNetStatsGraph() + " " + kept.getAutoStateMode() + " " + kept.getEffectFast());
        emulator.pause().stop().destroy();
    }

    @Test
    public void withTheChronometerSetTheGameShowsItAndItCountsWhileRunning() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        // commit() saves show_chrono before the game starts, so Main shows the chronometer from
        // setup.
        new com.quaterel.emulator.utility.EmuPreferences(activity).getSharedPreferences().edit().putBoolean("show_chrono", true).commit();
        org.robolectric.android.controller.ActivityController<Main> emulator = playSf2(activity);
        android.widget.TextView time = emulator.get().findViewById(R.id.chrono_time);
        assertEquals("00:00.0", time.getText().toString());
        emulator.get().findViewById(R.id.chrono_btn_play).performClick();
        // idleFor moves the paused looper's clock on 1550 ms, and the display then reads 00:01.5;
        // stop resets it to zero.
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
        // With picture-in-picture off, Minimize only moves the task to the back.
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
        // The mode change is called directly with false after the activity stops, as when the
        // window is closed; the game then finishes.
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
        // The editor is started with the orientation extra 1 and sf2 as gameId, checked in one
        // string.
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
        // Confirming Clear deletes the saved file and hides the button, since no picture is left.
        assertFalse(saved.exists());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.bg_btn_clear).getVisibility());
        // Closed: the game that was running comes back to the front, not a new one.
        screen.findViewById(R.id.bg_btn_close).performClick();
        assertTrue(screen.isFinishing());
        Intent back = shadowOf(screen).getNextStartedActivity();
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings the existing Main back instead of starting a new
        // game.
        assertEquals(Main.class.getName() + " true", back.getComponent().getClassName() + " "
                + ((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0));
        editor.pause().stop().destroy();
        emulator.pause().stop().destroy();
    }

    @Test
    public void aGamesPlayOptionsStartItWithTheAesBiosOffOrOnOrInTraining() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        String sf2 = "[sf2] Street Fighter II: The World Warrior";
        // These are the names of the play-option buttons, resolved to ids with getIdentifier.
        String[] buttons = {"po_aes", "po_offline", "po_training"};
        List<String> started = new ArrayList<>();
        for (String button : buttons) {
            // Each list row gives one text, so the text's index in shown() is also the child index
            // of sf2's row.
            activity.romsList.getChildAt(shown(activity).indexOf(sf2)).performLongClick();
            android.app.Dialog options = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals("Street Fighter II: The World Warrior", ((android.widget.TextView) options.findViewById(R.id.po_title)).getText().toString());
            options.findViewById(activity.getResources().getIdentifier(button, "id", activity.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(options.isShowing());
            Intent game = shadowOf(activity).getNextStartedActivity();
            org.robolectric.android.controller.ActivityController<Main> emulator = Robolectric.buildActivity(Main.class, game).setup();
            // The test records the stored AES setting together with the arguments Main received.
            started.add(new com.quaterel.emulator.utility.EmuPreferences(activity).isAES() + " " + java.util.Arrays.toString(emulator.get().arguments));
            emulator.pause().stop().destroy();
        }
        // AES is kept in the settings and reaches the emulator; training runs with the AES BIOS whatever the setting.
        assertEquals("[true [sf2, --aes], false [sf2, ], false [quark:training, --aes]]", started.toString());
    }

    @Test
    public void aGameMissingFromTheFolderIsDownloadedFromTheRemoteDirectoryShowingItsProgress() throws Exception {
        folder.newFolder("roms");
        // neogeo.zip is placed in the folder alongside sf2.zip; kof98.zip is not there yet.
        folder.newFile("roms/neogeo.zip");
        RomsActivity activity = startWithFolder(folder);
        // The remote directory (stubs/server/roms/roms.json through the server setting) lists kof98.
        activity.emuPreferences.setCloudUrl("https://roms.example/roms/roms.json");
        // Validation fetches the remote directory; once kof98 appears in the cloud URL map, a play
        // link for it can download it.
        activity.validateCloudUrl();
        LoginTest.waitFor(() -> activity.emuPreferences.getCloudUrls().containsKey("kof98"));
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ggpo://play/kof98")));
        // peekNextStartedActivity leaves the intent in place for the later getNextStartedActivity.
        LoginTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The downloaded file must match the server's copy in size, read from the stubs directory
        // relative to the working directory.
        long size = new File("stubs/server/roms/kof98.zip").length();
        assertEquals(size, new File(folder.getRoot(), "roms/kof98.zip").length());
        // When it finishes, the download dialog shows 100 and a message built with formatSize of
        // the file's size.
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
        // A text that is not a URL is refused with a toast, and the cloud URL stays empty.
        assertEquals(activity.getString(R.string.invalid_joson_url), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.emuPreferences.getCloudUrl());
        // After the refusal, a different dialog is showing, so the address can be entered again.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aFilterChipKeepsItsSystemAndPullToRefreshRescansTheFolder() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        activity.findViewById(R.id.chip_neogeo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Neo Geo chip filters the list to its three entries, including the BIOS, which is
        // shown even though kof98 is not installed.
        assertEquals("[[kof98] The King of Fighters '98, [kf2k2mp2] The King of Fighters 2002 Magic Plus II, [neogeo] Neo Geo BIOS]", shown(activity).toString());
        new File(folder.getRoot(), "roms/kof98.zip").createNewFile();
        // The refresh listener is private to SwipeRefreshLayout, so it is read by reflection and
        // called directly to start a rescan.
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefresh)).onRefresh();
        // The rescan runs off the main thread and is polled the same way as startWithFolder, up to
        // about 5 s.
        for (int i = 0; i < 100 && !ChatApplication.romLibrary.find("kof98").installed; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(ChatApplication.romLibrary.find("kof98").installed);
    }

    @Test
    public void aReplayLinkDownloadsItsFileAndStartsItsGame() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        // A link without its file's name is ignored.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ggpo://replay/1190/2210")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(org.robolectric.shadows.ShadowToast.getLatestToast());
        // A game that is not in the catalog: its file comes, nothing starts.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ggpo://replay/1190/2210/tetris_bob_vs_alice.gg")));
        // A replay for a game missing from the catalog is still downloaded and reported by a
        // toast, but nothing starts.
        LoginTest.waitFor(() -> "tetris_bob_vs_alice.gg downloaded".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("tetris_bob_vs_alice.gg downloaded", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A file that the server lacks: its code is told, nothing starts.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ggpo://replay/31/47/sf2_missing.gg")));
        // If the server answers 404, the toast shows that code and nothing starts.
        LoginTest.waitFor(() -> "Download unavailable (404)".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("Download unavailable (404)", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // sf2's replay lands in the app's folder and the emulator plays it.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ggpo://replay/1190/2210/sf2_bob_vs_alice.gg")));
        LoginTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent game = shadowOf(activity).getNextStartedActivity();
        // Downloaded replays are saved in ChallengeController.baseDir under their own file name.
        File replay = new File(unnamed.ChallengeController.baseDir, "sf2_bob_vs_alice.gg");
        assertEquals("replay sf2 bob alice\n", new String(java.nio.file.Files.readAllBytes(replay.toPath())));
        // The cmd extra is "quark:replay" followed directly by the replay's path.
        assertEquals("sf2 quark:replay" + replay.getPath(), ((RomInfo) game.getSerializableExtra("rominfo")).romName + " " + game.getStringExtra("cmd"));
    }

    @Test
    public void aReplayFileOpenedFromOutsideStartsItsGameAsAReplay() throws Exception {
        RomsActivity activity = startWithFolder(folder);
        Uri replay = Uri.fromFile(folder.newFile("sf2_bob_vs_alice.gg"));
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, replay));
        LoginTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent game = shadowOf(activity).getNextStartedActivity();
        // For a file opened from outside, cmd is "quark:replay," followed by the file's URI, and
        // the game comes from the name's sf2 prefix.
        assertEquals("sf2 quark:replay," + replay, ((RomInfo) game.getSerializableExtra("rominfo")).romName + " " + game.getStringExtra("cmd"));
    }
}
