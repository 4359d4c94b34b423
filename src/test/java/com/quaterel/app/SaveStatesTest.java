package com.quaterel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.widget.GridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.utility.EmuPreferences;

import unnamed.ChallengeController;
import unnamed.SafStateHelper;

import java.io.File;
import java.nio.file.Files;

/** Save states of a game of the ROM folder: the core stand-in writes and reads them through SDLJni. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SaveStatesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private RomsActivity roms;
    private ActivityController<Main> game;

    /** sf2 from the game list, once its core has opened the game and reported its picture's aspect. */
    private Main play() throws Exception {
        // The game list is kept within a test, so play() can start the game again after leave().
        if (roms == null) roms = GameListTest.startWithFolder(folder);
        // Zeroed so that the wait below sees this start's report rather than the last one's.
        Main.fitWidth = 0;
        game = GameListTest.playSf2(roms);
        LoginTest.waitFor(() -> Main.fitWidth > 0);
        // The sleep and idle let the tasks posted after the report run.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return game.get();
    }

    /** The game's screen closed, as Android closes it, and its core stopped. */
    @org.junit.After
    public void leave() throws Exception {
        // Tests call it directly as well, so the isDestroyed check skips a game that has already
        // been closed.
        if (game == null || game.get().isDestroyed()) return;
        game.pause().stop().destroy();
        LoginTest.waitFor(() -> com.quaterel.emulator.sdl2.SDLActivity.mSDLThread == null);
    }

    /** The options sheet's save states row: its grid. */
    private static GridView stateGrid(Main game) {
        return GameListTest.tapRow(game, "Save states").findViewById(R.id.bottom_sheet_state_grid);
    }

    private static String shownMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so that a message posted by a load is on screen.
        return Main.toastHelper.messageView.getText().toString();
    }

    /** The frame counter that the core wrote into a state. */
    private static String savedFrame(File state) throws Exception {
        return Files.readAllLines(state.toPath()).get(2);
    }

    @Test
    public void aStateSavedFromTheSheetIsListedLoadedAndDeletedWithItsPicture() throws Exception {
        Main game = play();
        assertEquals("sf2@1991", RuntimeEnvironment.getApplication().getSharedPreferences("romset_versions", 0).getString("sf2", null));
        GridView grid = stateGrid(game);
        // With no states, the grid's only entry saves, into the first slot: sf2.001 along with its
        // picture sf2.001.bmp.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        File state = new File(SafStateHelper.statesDir, "sf2.001");
        File picture = new File(SafStateHelper.statesDir, "sf2.001.bmp");
        assertTrue(state.isFile() && picture.isFile());
        assertEquals("sf2", Files.readAllLines(state.toPath()).get(1));
        grid = stateGrid(game);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is now the saved state. Clicking it loads the state, and the message quotes
        // the frame counter read from the file.
        grid.performItemClick(null, 1, 0);
        assertEquals("sf2.001 loaded (" + savedFrame(state) + ")", shownMessage());
        grid = stateGrid(game);
        // Long-press and confirm delete both the state and its picture, which leaves only the save
        // entry.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(state.exists() || picture.exists());
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void thePadsSaveAndLoadKeysUseTheSlotsAndAStateOfAnotherGameIsRefused() throws Exception {
        // Hardware input is turned on, with thumb-left mapped to save and thumb-right to load,
        // before the game is started.
        EmuPreferences prefs = new EmuPreferences(RuntimeEnvironment.getApplication());
        prefs.useHwInput(true);
        prefs.setPad("pad_savestate", KeyEvent.KEYCODE_BUTTON_THUMBL);
        prefs.setPad("pad_loadstate", KeyEvent.KEYCODE_BUTTON_THUMBR);
        Main game = play();
        press(game, KeyEvent.KEYCODE_BUTTON_THUMBL);
        File state = new File(SafStateHelper.statesDir, "sf2.001");
        assertTrue(state.isFile());
        press(game, KeyEvent.KEYCODE_BUTTON_THUMBR);
        assertEquals("sf2.001 loaded (" + savedFrame(state) + ")", shownMessage());
        // A state of kof98 under sf2's next slot: the load key takes the highest slot, and the core refuses it.
        Files.write(new File(SafStateHelper.statesDir, "sf2.002").toPath(), "QSTATE 1\nkof98\n5\n0 0 0 0\n".getBytes());
        press(game, KeyEvent.KEYCODE_BUTTON_THUMBR);
        // The refusal comes as a dialog once the core has read the file, so the test waits for it.
        LoginTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("sf2.002 is a state of kof98, not of sf2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** A key of the game pad (device 1) pressed. */
    private static void press(Main game, int key) {
        // Device id 1 and the gamepad source mark this as pad input; a down and an up make one
        // press.
        KeyEvent down = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, key, 0, 0, 1, 0, 0, InputDevice.SOURCE_GAMEPAD);
        game.dispatchKeyEvent(down);
        game.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGameLeftIsResumedOrOfferedWhenItStartsAgain() throws Exception {
        Main game = play();
        // Mode 1 is set before exit, and confirming the exit writes sf2_0.auto.
        Main.prefs.setAutoStateMode(1);
        GameListTest.optionsSheet(game).findViewById(R.id.options_btn_exit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File auto = new File(SafStateHelper.statesDir, "sf2_0.auto");
        assertTrue(auto.isFile());
        leave();
        // Resume (mode 1): the auto-state is loaded as the game starts.
        play();
        LoginTest.waitFor(() -> Main.toastHelper.messageView != null && Main.toastHelper.messageView.getText().toString().contains("loaded"));
        assertEquals("sf2_0.auto loaded (" + savedFrame(auto) + ")", shownMessage());
        // Ask (mode 0): Continue loads it.
        Main.prefs.setAutoStateMode(0);
        // Mode 0 is set before the next start, which then asks in a "Saved game" dialog whose
        // positive button loads the state.
        leave();
        play();
        LoginTest.waitFor(() -> "Saved game".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved game", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("sf2_0.auto loaded (" + savedFrame(auto) + ")", shownMessage());
    }

    @Test
    public void statesOfTheOldFolderMoveToTheRomFoldersSavestates() throws Exception {
        // Clearing the migration flag makes the move run again on this start.
        RuntimeEnvironment.getApplication().getSharedPreferences("SAVESTATE_MIGRATION", 0).edit().clear().commit();
        new ChallengeController(RuntimeEnvironment.getApplication(), 14);
        File old = new File(ChallengeController.statesPath);
        old.mkdirs();
        File oldState = new File(old, "sf2.003");
        // An old state whose frame counter is 42, so the migrated copy can be recognised under
        // statesDir with the same name.
        Files.write(oldState.toPath(), "QSTATE 1\nsf2\n42\n0 0 0 0\n".getBytes());
        try {
            play();
            // The migration sets migrated_v2 once it is done, and the test waits on that flag.
            LoginTest.waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("SAVESTATE_MIGRATION", 0).getBoolean("migrated_v2", false));
            assertEquals("42", savedFrame(new File(SafStateHelper.statesDir, "sf2.003")));
        } finally {
            // The old folder is the app's, kept from test to test: the other tests start without old states.
            oldState.delete();
        }
    }
}
