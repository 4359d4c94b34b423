/*
 * Drives the ROM folder browser under Robolectric. Each test opens the game list on a temporary
 * folder whose roms directory holds sf2.zip, starts the browser from the list's change-folder menu
 * item, and then works its rows, dialogs and buttons. With the looper PAUSED, posted tasks run
 * only when the main looper is idled, so waitFor polls and idles until the background work shows.
 * The helpers lay out a view at a fixed size and collect its texts, so rows and breadcrumbs are
 * compared as strings. The last two tests hand the chosen folder or tree back to the game list and
 * check which games its rescan marks installed.
 */
package com.quaterel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaterel.app.utils.saf.SafBrowserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The ROM folder browser, opened from the game list's menu over the folder on storage. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SafBrowserTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private RomsActivity roms;
    private File romsDir;

    /**
     * Polls at most 100 times, idling and sleeping 20 ms each round, so about two seconds in all.
     * It never fails on its own: on timeout the caller's next assertion reports it. The last idle
     * runs the tasks posted by the work that has just finished.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the tree the tests expect. The root holds saves and sf2.zip, and saves holds one
     * empty state file. The browser is built from the intent the game list started for result, so
     * its result can later be handed back to that list.
     */
    private SafBrowserActivity open() throws Exception {
        roms = GameListTest.startWithFolder(folder);
        romsDir = new File(folder.getRoot(), "roms");
        new File(romsDir, "saves").mkdir();
        new File(romsDir, "saves/slot1.state").createNewFile();
        shadowOf(roms).clickMenuItem(R.id.menu_item_change_roms_directory);
        ShadowActivity.IntentForResult started = shadowOf(roms).getNextStartedActivityForResult();
        assertEquals(32443, started.requestCode);
        SafBrowserActivity browser = Robolectric.buildActivity(SafBrowserActivity.class, started.intent).setup().get();
        // A folder on storage is browsed once storage access is granted (request 53113).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        browser.onRequestPermissionsResult(53113, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The listing fills in after the permission result, so without this wait callers would see
        // an empty adapter.
        waitFor(() -> !browser.entryAdapter.entries.isEmpty());
        return browser;
    }

    /**
     * A view that has not been laid out has no child rows, so it is measured and laid out at
     * exactly 1080x1920 first. Texts come out in view order, so a file row gives its name and then
     * its size ("sf2.zip", "0 B"), while a folder row gives only its name.
     */
    private static List<String> texts(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        StartTest.texts(view, out);
        return out;
    }

    /**
     * Lays out the list so that its children exist, then matches the file_name text exactly. If no
     * row has the name, it fails and lists every text it found.
     */
    private static View row(SafBrowserActivity browser, String name) {
        texts(browser.fileList);
        for (int i = 0; i < browser.fileList.getChildCount(); i++) {
            View child = browser.fileList.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.file_name)).getText().toString())) return child;
        }
        throw new AssertionError(name + " not in " + texts(browser.fileList));
    }

    /**
     * The long click opens the row's popup, and the chosen item is passed straight to the popup's
     * click listener, since the shadow popup is never actually shown.
     */
    private static void rowMenu(SafBrowserActivity browser, String name, int item) {
        row(browser, name).performLongClick();
        ShadowPopupMenu popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        popup.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(item));
    }

    /**
     * Acts on whichever dialog opened last, so it must be called right after the action that shows
     * the name dialog.
     */
    private static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.custom_name_input)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void browsesIntoAFolderWithBreadcrumbsAndBackUp() throws Exception {
        SafBrowserActivity browser = open();
        assertEquals("[saves, sf2.zip, 0 B]", texts(browser.fileList).toString());
        row(browser, "saves").performClick();
        // Opening saves lists ".." and slot1.state, so a count of two marks the new listing as
        // loaded.
        waitFor(() -> browser.entryAdapter.getItemCount() == 2);
        assertEquals("[.., slot1.state, 0 B]", texts(browser.fileList).toString());
        assertEquals("[Root,  › , saves]", texts(browser.breadcrumbContainer).toString());
        row(browser, "..").performClick();
        // Back at the root, the stack holds one entry and the list again has two items, saves and
        // sf2.zip.
        waitFor(() -> browser.pathStack.size() == 1 && browser.entryAdapter.getItemCount() == 2);
        assertEquals("[Root]", texts(browser.breadcrumbContainer).toString());
    }

    @Test
    public void renamesARowAndRefusesAnEmptyName() throws Exception {
        SafBrowserActivity browser = open();
        // Item 1 opens the name dialog. A blank name ("   ") must leave sf2.zip where it is.
        rowMenu(browser, "sf2.zip", 1);
        answer("   ");
        // A refused rename changes nothing that could be waited on, so a short sleep gives any
        // background work time to run before the check.
        Thread.sleep(100);
        assertTrue(new File(romsDir, "sf2.zip").exists());
        rowMenu(browser, "sf2.zip", 1);
        answer("ssf2.zip");
        waitFor(() -> new File(romsDir, "ssf2.zip").exists() && browser.entryAdapter.getItemCount() == 2);
        assertFalse(new File(romsDir, "sf2.zip").exists());
        assertEquals("[saves, ssf2.zip, 0 B]", texts(browser.fileList).toString());
    }

    @Test
    public void deleteCanBeUndoneAndOtherwiseRunsWhenTheBarGoes() throws Exception {
        SafBrowserActivity browser = open();
        // Item 2 drops the row from the list at once, while the folder itself stays on disk until
        // it is released.
        rowMenu(browser, "saves", 2);
        assertEquals("[sf2.zip, 0 B]", texts(browser.fileList).toString());
        shadowOf(Looper.getMainLooper()).idle();
        ((View) browser.findViewById(com.google.android.material.R.id.snackbar_action)).performClick();
        waitFor(() -> browser.entryAdapter.getItemCount() == 2);
        // Releasing after the undo must not delete anything, because the undo has withdrawn the
        // pending delete.
        browser.releasePending();
        assertTrue(new File(romsDir, "saves").exists());
        rowMenu(browser, "saves", 2);
        // With no undo, releasing the pending delete removes saves from disk.
        browser.releasePending();
        assertFalse(new File(romsDir, "saves").exists());
    }

    @Test
    public void makesAFolderAndOpensIt() throws Exception {
        SafBrowserActivity browser = open();
        browser.findViewById(R.id.btn_new).performClick();
        answer("hacks");
        // After creating the folder the browser goes into it, so the path stack grows to two.
        waitFor(() -> browser.pathStack.size() == 2);
        assertTrue(new File(romsDir, "hacks").isDirectory());
        assertEquals("[Root,  › , hacks]", texts(browser.breadcrumbContainer).toString());
    }

    @Test
    public void theChosenFolderComesBackAndTheGameListRescansIt() throws Exception {
        SafBrowserActivity browser = open();
        // The file is made after the first listing, so it only shows once saves is listed anew,
        // which gives three items: "..", slot1.state and orlegend.zip.
        new File(romsDir, "saves/orlegend.zip").createNewFile();
        row(browser, "saves").performClick();
        waitFor(() -> browser.entryAdapter.getItemCount() == 3);
        browser.findViewById(R.id.btn_use).performClick();
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        // Delivers the browser's result to the game list as Android would. Its rescan of saves
        // finds orlegend, but not sf2, which sits in the parent folder.
        shadowOf(roms).receiveResult(browser.getIntent(), Activity.RESULT_OK, shadowOf(browser).getResultIntent());
        waitFor(() -> ChatApplication.romLibrary.find("orlegend").installed);
        assertTrue(ChatApplication.romLibrary.find("orlegend").installed);
        assertFalse(ChatApplication.romLibrary.find("sf2").installed);
    }

    @Test
    public void aTreeFromTheSystemPickerIsKeptAndBrowsed() throws Exception {
        roms = GameListTest.startWithFolder(folder);
        // The provider serves roms as a document tree, and hacks gives the listing a folder entry
        // next to sf2.zip.
        TreeProvider.base = new File(folder.getRoot(), "roms");
        new File(TreeProvider.base, "hacks").mkdir();
        Robolectric.buildContentProvider(TreeProvider.class).create(TreeProvider.AUTHORITY);
        shadowOf(roms).clickMenuItem(R.id.menu_item_change_roms_directory);
        SafBrowserActivity browser = Robolectric.buildActivity(SafBrowserActivity.class,
                shadowOf(roms).getNextStartedActivityForResult().intent).setup().get();
        // With no storage permission granted, the browser's first dialog leads to the folder
        // picker. The test answers the picker itself, with a tree URI for the provider's "root:"
        // document.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(53112, picker.requestCode);
        assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        android.net.Uri tree = android.provider.DocumentsContract.buildTreeDocumentUri(TreeProvider.AUTHORITY, "root:");
        shadowOf(browser).receiveResult(picker.intent, Activity.RESULT_OK, new android.content.Intent().setData(tree));
        waitFor(() -> browser.entryAdapter.getItemCount() == 2);
        assertEquals("[hacks, sf2.zip, 0 B]", texts(browser.fileList).toString());
        // The browser keeps a persisted permission on the tree it was given.
        assertEquals(tree, browser.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        // The tree comes back to the game list, which scans it.
        new File(TreeProvider.base, "sf2.zip").delete();
        new File(TreeProvider.base, "orlegend.zip").createNewFile();
        browser.findViewById(R.id.btn_use).performClick();
        shadowOf(roms).receiveResult(browser.getIntent(), Activity.RESULT_OK, shadowOf(browser).getResultIntent());
        waitFor(() -> ChatApplication.romLibrary.find("orlegend").installed);
        assertTrue(ChatApplication.romLibrary.find("orlegend").installed);
        assertFalse(ChatApplication.romLibrary.find("sf2").installed);
    }
}
