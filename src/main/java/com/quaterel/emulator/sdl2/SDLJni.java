/*
 * This class bridges native emulator code and the Android app. Its native methods control the
 * emulator: init, pause, pad input, save states and netplay options. Its static Java methods open
 * file descriptors for ROMs, JSON files and save states, either through the Storage Access
 * Framework or as plain files, and push text and events to the UI held by Main. getRomsFd fills
 * two shared maps in SafFolderUtils (name to fd, and fd to name), and closeRomsFd empties them.
 * Most methods need Main.currentActivity; where they check it, they return -1 or do nothing when
 * it is null.
 */
package com.quaterel.emulator.sdl2;

import androidx.documentfile.provider.DocumentFile;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.util.Log;

import com.quaterel.app.ChatApplication;
import com.quaterel.emulator.activity.Main;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import unnamed.ChallengeController;
import unnamed.ScoreboardUpdater;
import unnamed.RomsetAlertTask;
import unnamed.MatchEventTask;
import unnamed.SafStateHelper;
import unnamed.SafFolderUtils;
import unnamed.KeyValueChecks;
import unnamed.MainActions;

public class SDLJni{
    public static boolean mute = false;
    public static boolean frameskip = false;
    /**
     * Plain static slots. getRomsPath and getStatesPath return rompath and statespath unchanged,
     * so both are null until something assigns them.
     */
    public static int romfd = 0;
    public static String rom = null;
    public static String rompath = null;
    public static String statespath = null;
    /**
     * The JVM binds these native methods to symbols in a loaded library. Calling one before that
     * library is loaded throws UnsatisfiedLinkError.
     */
    public static native void nativeInitWithArgs(String[] args);
    public native static void audioReinit();
    public native static void emumute(boolean mute);
    public native static void frameskip(boolean frameskip);
    public native static void vidInit();
    public native static void setPadData(int pad, long data);
    public native static int ispaused();
    public native static int getslotnum();
    public native static void pauseemu();
    public native static void resumeemu();
    public native static void emustop();
    public native static void statesave(int slot);
    public native static void stateload(int slot);
    public native static void saveStateNamed(String name);
    public native static void loadStateNamed(String name);
    public native static void setSelectDecoupled(boolean enable);
    public native static void togglePlayerSwap(boolean swapped);
    public native static void switchToIceProxy(int[] tickInfo);
    public native static void setShowNetStatsGraph(boolean show);

    public static String getStatesPath()
    {
        return statespath;
    }

    /**
     * Undoes getRomsFd. It finds the name for the fd in documentCache, removes both map entries
     * and closes the descriptor. A non-positive fd, including 0, is only logged. An fd that is not
     * in the map, such as one from getRomsWriteFd or getStateFd, is logged and left open.
     */
    public static void closeRomsFd(int fileDescriptor) {
        String filePath = null;

        if (fileDescriptor <= 0) {
            Log.e("SAF utils", "Invalid file descriptor: " + fileDescriptor);
        } else {
            String pathFromMap = SafFolderUtils.documentCache.get(fileDescriptor);
            if (pathFromMap != null) {
                filePath = pathFromMap;
            } else {
                Log.w("SAF utils", "No file path found for fd: " + fileDescriptor);
            }
        }

        if (filePath != null) {
            // The fd actually closed is the one stored under the name, not the argument. For
            // example, getRomsFd("a.zip") returns 57; closeRomsFd(57) then finds "a.zip", removes
            // "a.zip"→57 and 57→"a.zip", and closes 57.
            Integer storedFd = SafFolderUtils.fileNameCache.remove(filePath);
            if (storedFd != null) {
                SafFolderUtils.documentCache.remove(storedFd);
                try {
                    // adoptFd makes the new ParcelFileDescriptor own the raw int, so close()
                    // releases the descriptor that detachFd handed out earlier.
                    ParcelFileDescriptor.adoptFd(storedFd).close();
                } catch (IOException e) {
                    Log.e("SAF utils", "Error closing file descriptor for: " + filePath, e);
                }
            }
        }
    }

    public static String getRomsPath()
    {
        return rompath;
    }

    /**
     * Returns a read-only fd, or -1 if there is no activity, no granted folder, no matching file,
     * or the open fails. A name opened before returns its cached fd, so repeat callers share one
     * descriptor until closeRomsFd runs.
     */
    public static int getRomsFd(String fileName) {
        Context context = Main.currentActivity;
        if (context == null) return -1;

        HashMap<String, Integer> fileNameCache = SafFolderUtils.fileNameCache;
        Integer cachedFd = fileNameCache.get(fileName);
        if (cachedFd != null) return cachedFd;

        ChallengeController controller = new ChallengeController(context, 14);
        // Check if the string is already a content URI
        Uri documentUri;
        if (fileName.startsWith("content://")) {
            // Use the existing URI
            documentUri = Uri.parse(fileName);
        } else {
            // Look the file up in the folder the user granted access to
            Uri ggpoFolderUri = controller.getFolderUri();
            if (ggpoFolderUri == null) {
                Log.e("SAF utils", "Uri for folder permission is null");
                return -1;
            }

            DocumentFile ggpoFolder = SafFolderUtils.getDocumentFile(context, ggpoFolderUri);
            if (ggpoFolder == null) return -1;

            // DocumentFile.findFile only searches the folder's direct children by display name. A
            // directory with that name is rejected by the isFile check.
            DocumentFile file = ggpoFolder.findFile(fileName);
            if (file == null || !file.isFile()) {
                return -1;
            }
            documentUri = file.getUri();
        }

        try {
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(documentUri, "r");
            if (pfd == null) {
                Log.e("SAF utils", "ParcelFileDescriptor is null for URI: " + documentUri.toString());
                return -1;
            }
            // After detachFd the ParcelFileDescriptor no longer owns the int. Recording it in both
            // maps is what lets closeRomsFd find and close it later.
            int fd = pfd.detachFd();
            fileNameCache.put(fileName, fd);
            SafFolderUtils.documentCache.put(fd, fileName);
            return fd;
        } catch (Exception e) {
            Log.e("SAF utils", "Error obtaining file descriptor for URI: " + documentUri.toString(), e);
            return -1;
        }
    }

    /**
     * Always gives a fresh, empty file. An existing file of that name is deleted first, then a new
     * one is created and opened with "rwt" (read/write, truncate). The folder goes through
     * resolveGgpoFolder, unlike in getRomsFd. The fd returned is not cached, so the caller owns it
     * and must close it.
     */
    public static int getRomsWriteFd(String fileName) {
        Context context = Main.currentActivity;
        if (context == null) return -1;

        HashMap<String, Integer> fileNameCache = SafFolderUtils.fileNameCache;

        try {
            ChallengeController controller = new ChallengeController(context, 14);
            Uri ggpoFolderUri = controller.getFolderUri();
            if (ggpoFolderUri == null) return -1;

            DocumentFile ggpoFolder = SafFolderUtils.getDocumentFile(context, SafFolderUtils.resolveGgpoFolder(context, ggpoFolderUri));
            if (ggpoFolder == null) return -1;

            // Replace any existing file with a fresh one
            DocumentFile existing = ggpoFolder.findFile(fileName);
            if (existing != null) {
                existing.delete();
            }

            DocumentFile file = ggpoFolder.createFile("application/json", fileName);
            if (file == null) return -1;

            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(file.getUri(), "rwt");
            if (pfd != null) {
                return pfd.detachFd();
            }
        } catch (Exception e) {
            Log.e("SAF utils", "getRomsWriteFd " + fileName, e);
        }
        return -1;
    }

    public static void setProgressBar(String message, int i2){
        // Once Main.loaded is true, for example after setRomsetAlert sees several versions,
        // messages here are dropped.
        if(Main.loaded) return;
        Main.toastHelper.show(message);
    }

    public static void hideProgressBar(){
        // frameGate is removed before the toast hides, so a pending run cannot act on a toast that
        // is gone.
        Main.mainHandler.removeCallbacks(Main.frameGate);
        Main.toastHelper.hide();
    }

    public static void showProgressBar(String message, int frame){
        if(Main.loaded) {
            return;
        }
        // lastFrame is set before frameGate is posted, so the runnable sees this call's frame.
        Main.lastFrame = frame;
        Main.toastHelper.show(message, 0, frame);
        Main.mainHandler.post(Main.frameGate);
    }

    /**
     * Each of the following setters posts a MatchEventTask to its view's thread, passing a
     * different code with the message. Any exception, such as a null view, is swallowed, so a
     * missing view loses the update silently.
     */
    public static void setScoreInfo(String message) {
        try {

            Main.scoreP1View.post(new MatchEventTask(message, 5));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void setMatchInfo(String message) {
        try {

            Main.matchInfoView.post(new MatchEventTask(message, 4));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Both player strings go in one ScoreboardUpdater posted on the match info view.
     */
    public static void setMatchBadges(String p1, String p2) {
        try {

            Main.matchInfoView.post(new ScoreboardUpdater(0, p1, p2));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void setSpectatorsInfo(String message) {
        try {

            Main.spectatorsInfoView.post(new MatchEventTask(message, 6));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void setNetStatsInfo(String message) {
        try {
            Main.updateNetStats(message);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Main.currentActivity is dereferenced without a check here, so it must be set. frameGate is
     * cancelled and the toast disposed before the error task is queued.
     */
    public static void setErrorMessage(String message) {
        Main.mainHandler.removeCallbacks(Main.frameGate);
        Main.toastHelper.Dispose();
        Main.currentActivity.runOnUiThread(new MatchEventTask(message, 7));
    }

    // Intentionally does nothing
    public static void javaDefineString(String message) {
    }

    public static void setRomsetAlert(int versionCount, String romsetName, String byGame) {
        Main activity = Main.currentActivity;
        if (activity == null) return;

        // With more than one version, Main.loaded is set first, which silences later progress
        // messages, and an alert is shown.
        if (versionCount > 1) {
            Main.loaded = true;
            activity.runOnUiThread(new RomsetAlertTask(activity, versionCount, romsetName, byGame));
        } else {
            // Persist the installed version of this romset
            String installed = KeyValueChecks.normalizeVersion(ChatApplication.romLibrary.find(romsetName));
            if (romsetName != null && installed != null && !installed.isEmpty()) {
                activity.getSharedPreferences("romset_versions", android.content.Context.MODE_PRIVATE)
                        .edit().putString(romsetName, installed).apply();
            }
        }
    }

    public static void setGameAspect(int width, int height) {
        // The size is stored even when no activity exists, so a later activity can still read
        // Main.fitWidth and Main.fitHeight.
        Main.fitWidth = width;
        Main.fitHeight = height;

        Main activity = Main.currentActivity;
        
        if (activity == null) return;

        activity.runOnUiThread(new MainActions(activity, 4));
    }

    public static void markEmulatorReady() {
        Main activity = Main.currentActivity;
        if (activity == null) return;
        // Once the activity is launched, this call queues nothing.
        if (activity.launched) return;
        activity.runOnUiThread(new MainActions(activity, 5));
    }

    /**
     * Returns a save-state fd, or -1. Reading never creates a file, while writing creates or
     * truncates one. The fd is not cached, so the caller closes it. For example, ("slot1", false)
     * with no such file gives -1.
     */
    public static int getStateFd(String name, boolean writing) {
        Context ctx = Main.currentActivity;
        if (ctx == null) return -1;

        try {
            if (!SafStateHelper.resolveStorage(ctx, writing)) return -1;

            // resolveStorage has just chosen the storage type. Plain files live in
            // SafStateHelper.statesDir.
            if (SafStateHelper.usingFileStorage) {
                // Plain file storage
                File f = new File(SafStateHelper.statesDir, name);
                if (!writing && !f.exists()) return -1;
                ParcelFileDescriptor pfd = ParcelFileDescriptor.open(f,
                        writing ? ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE : ParcelFileDescriptor.MODE_READ_ONLY);
                return pfd != null ? pfd.detachFd() : -1;
            }

            ContentResolver cr = ctx.getContentResolver();
            Uri fileUri = null;

            // Try to find existing file
            String existingDocId = SafStateHelper.findDocumentId(cr, name);
            // An existing document is reused, so saving twice under one name overwrites it instead
            // of adding a copy.
            if (existingDocId != null) {
                fileUri = DocumentsContract.buildDocumentUriUsingTree(SafStateHelper.treeUri, existingDocId);
            }

            if (fileUri == null) {
                if (!writing) return -1;
                // Create new file if saving
                Uri parentUri = DocumentsContract.buildDocumentUriUsingTree(SafStateHelper.treeUri, SafStateHelper.statesDocumentId);
                fileUri = DocumentsContract.createDocument(cr, parentUri, "*/*", name);
            }

            if (fileUri != null) {
                ParcelFileDescriptor pfd = cr.openFileDescriptor(fileUri, writing ? "rwt" : "r");
                return pfd != null ? pfd.detachFd() : -1;
            }
        } catch (Exception e) {
            Log.e("SafStates", "openFd " + name, e);
        }
        return -1;
    }
}
