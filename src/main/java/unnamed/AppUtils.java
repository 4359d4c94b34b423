/*
 * Static helpers that fetch missing ROM, BIOS and parent files from a map of cloud download
 * entries, check a ROM set before launch, post challenge and friend notifications, and supply
 * small utilities. The launch path runs checkAndDownloadRom, then startDownloadFromList,
 * startDownloadForKey and startProgressDownload; resolveDownloadUrls decides which keys can be
 * downloaded, and buildDownloadRequest makes each request. Static fields hold the current progress
 * dialog and reflection lookups that are made once and then reused. Subclasses take over the
 * instance callbacks declared at the end of the class.
 */
package unnamed;

import com.quaterel.app.R;

import androidx.core.content.ContextCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.WindowManager;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quaterel.app.ChatApplication;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.models.DownloadEntry;
import com.quaterel.app.services.ChallengeReceiver;
import com.quaterel.app.services.FriendInviteReceiver;
import com.quaterel.emulator.utility.EmuPreferences;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public abstract class AppUtils {

    public static final Object lock;
    public static ProgressDialog downloadDialog;
    /**
     * Reflection lookups for flushThemedResourceCache are cached here; each boolean records that
     * its lookup was tried, so a failed lookup stays null and is not tried again.
     */
    public static Field sIcons;
    public static boolean sIconsLoaded;
    public static Field sLabels;
    public static boolean sLabelsLoaded;
    public static Class sResourcesImplClass;
    public static boolean sResourcesImplClass_Load;
    public static Field sThemedCachesField;
    public static boolean sThemedCachesField_Load;
    public static final int[] emptyIntArray;
    public static final Object[] emptyObjectArray;

    /**
     * Both branches use the same settings action and differ only in the package extras they
     * attach; API 26 and later get the platform extra key, older releases get the package name and
     * uid.
     */
    public static void openNotificationSettings(Context ctx) {
        Intent ok = new Intent();
        if(Build.VERSION.SDK_INT >= 26) {
            ok.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            ok.putExtra("android.provider.extra.APP_PACKAGE", ctx.getPackageName());
        }else {
            ok.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            ok.putExtra("app_package", ctx.getPackageName());
            ok.putExtra("app_uid", ctx.getApplicationInfo().uid);
        }
                 // This is FLAG_ACTIVITY_NEW_TASK, which the platform requires when startActivity
                 // is called from a context that is not an Activity.
                 ok.addFlags(0x10000000);
        ctx.startActivity(ok);
    }
    static {
        emptyObjectArray = new Object[0];
        emptyIntArray = new int[0];
        lock = new Object();
    }

    /**
     * The referer and origin are the URL cut at its last slash, so "host/roms/x.zip" gives
     * "host/roms". A URL with no slash gives lastIndexOf -1, and substring(0, -1) throws
     * StringIndexOutOfBoundsException. Asking for an "identity" encoding requests an uncompressed
     * body.
     */
    public static SocialManager buildDownloadRequest(String downUrl, String destPath, String filename) {
        String referer;
        int lastSlash = downUrl.lastIndexOf("/");
        referer = downUrl.substring(0, lastSlash);
        SocialManager request = new SocialManager();
        request.primary = downUrl;
        request.secondary = destPath;
        request.tertiary = filename;
        request.addToListMap("User-Agent", System.getProperty("http.agent"));
        request.addToListMap("Referer", referer);
        request.addToListMap("Origin", referer);
        request.addToListMap("Accept-Encoding", "identity");
        return request;
    }

    /**
     * Returns true only if every child and the entry itself are gone. A directory whose listing
     * returns null is reported as a failure and is left untouched.
     */
    public static boolean deleteRecursively(File file) {
        if(file.isDirectory()){
            File[] files = file.listFiles();
            if (files == null)
                return false;
            boolean success = true;
            for(File f : files){
                // The recursive call comes first in the condition, so every child is still deleted
                // after an earlier failure; the flag only records that something failed.
                if(deleteRecursively(f) && success) success = true;
                else success = false;
            }
            // The emptied folder goes last.
            return file.delete() && success;
        }
        // A plain file that is already missing counts as deleted.
        return file.delete() || !file.exists();
    }

    /**
     * Calls dismiss only when the dialog exists and is showing. An IllegalArgumentException from
     * dismiss, which can happen when the dialog's window is no longer attached, is swallowed.
     */
    public static void dismissSafely(ProgressDialog dialog) {
        try {
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }

    /** Notifications may be posted: granted, or not a runtime permission before API 33. */
    public static boolean hasNotificationPermission(Activity activity) {
        return android.os.Build.VERSION.SDK_INT < 33
                || androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS)
                        == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Each URL starts its own request with its own callback object, and nothing waits between
     * them, so the downloads run independently. Missing destination folders are created first; a
     * failed mkdirs is not checked.
     */
    public static void downloadAll(Context context, List<String> list, final String destPath, final ContentCommitCallback callback) {
        File dir = new File(destPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        for (String url : list) {
            // file name is the last path segment without the query string
            String fileName = url.substring(url.lastIndexOf('/') + 1).split("\\?")[0];
            buildDownloadRequest(url, destPath, fileName).buildLaunchParams()
                    .start(new SocialManager(context, fileName, callback, destPath));
        }
    }

    /**
     * Empties the unthemed-entries LongSparseArray of the given ThemedResourceCache object through
     * reflection. The class and field are looked up only on the first call. If either is missing,
     * or the value cannot be read, the method only logs and returns. The cache argument must be an
     * instance of that class for the field read to work.
     */
    public static void flushThemedResourceCache(Object cache) {
        String tag = "ResourcesFlusher";
        // The load flag is set before the lookup is tried, so a missing class is logged once and
        // the method then returns quietly on every later call.
        if(!AppUtils.sResourcesImplClass_Load) {
            AppUtils.sResourcesImplClass_Load = true;
            try {
                AppUtils.sResourcesImplClass = Class.forName("android.content.res.ThemedResourceCache");
            }
            catch(ClassNotFoundException e) {
                Log.e(tag, "Could not find ThemedResourceCache class", e);
            }
        }

        Class cacheClass = AppUtils.sResourcesImplClass;
        if(cacheClass != null) {
            if(!AppUtils.sThemedCachesField_Load) {
                AppUtils.sThemedCachesField_Load = true;
                try {
                    AppUtils.sThemedCachesField = cacheClass.getDeclaredField("mUnthemedEntries");
                    // The field is not public, so it has to be made accessible before get can read
                    // it.
                    AppUtils.sThemedCachesField.setAccessible(true);
                }
                catch(NoSuchFieldException e) {
                    Log.e(tag, "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e);
                }
            }

            Field entriesField = AppUtils.sThemedCachesField;
            if(entriesField != null) {
                LongSparseArray entries;
                try {
                    entries = (LongSparseArray) entriesField.get(cache);
                }
                catch(IllegalAccessException e) {
                    Log.e(tag, "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e);
                    entries = null;
                }

                if(entries != null) {
                    entries.clear();
                }
            }
        }
    }

    /**
     * Shows a progress dialog and downloads a file into the cache directory.
     */
    public static void startProgressDownload(Activity activity, String cloudUrl, String key, Uri rootUri, DownloadState state) {
        // The file goes into the activity's cache directory and is named by the key. The dialog
        // reference is static, so each call replaces the one that was stored before.
        String dest = activity.getCacheDir().getAbsolutePath();

        downloadDialog = new ProgressDialog(activity);
        downloadDialog.setTitle(activity.getString(StringResourceIds.downloading));
        downloadDialog.setMessage(activity.getString(StringResourceIds.please_wait));
        downloadDialog.setIndeterminate(false);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        downloadDialog.setCancelable(true);

        // The screen is kept on for the download; this method does not clear the flag again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        downloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                activity.getString(StringResourceIds.cancel),
                new DialogClickListener(activity, 1));

        // One-element arrays are used as mutable holders: the progress callback can update the
        // byte count, the total and the last percentage it reported. lastPct starts at -1, which
        // no real percentage can equal.
        long[] progressHolder = {0};
        long[] totalHolder = {0};
        int[] lastPct = {-1};

        SocialManager dlRequest = buildDownloadRequest(cloudUrl, dest, key);
        CacheRequest launchReq = dlRequest.buildLaunchParams();
        launchReq.storage = new MultiDispatchHandler(activity, 5);
        launchReq.pendingHead = new Logger2(27);
        launchReq.pendingTail = new Logger2(28);
        // The progress callback shares the same holders that were created above.
        launchReq.downloadCallback = new FavoritesPopulator(totalHolder, activity, key, progressHolder, lastPct);

        launchReq.start(new AdLoadCallback(dest, key, activity, rootUri, state));
    }

    /**
     * Lookup order: an exact key wins, then a console-prefix wildcard, then the generic "*" entry.
     * An exact key returns at once, even when its entry or its download is null, so it then
     * returns an empty list without trying any fallback. A null map also gives an empty list.
     */
    public static ArrayList<String> resolveDownloadUrls(String device, HashMap<String, DownloadEntry> cloudUrls) {
        ArrayList<String> result = new ArrayList<String>();
        if(cloudUrls == null) return result;

        String[] prefixes = {"md_", "snes_"};

        if(cloudUrls.containsKey(device)) {
            DownloadEntry entry = cloudUrls.get(device);
            if(entry != null && entry.getDownload() != null) {
                result.add(entry.getDownload());
                return result;
            }
            return result;
        }

        for(String prefix : prefixes) {
            if(device.startsWith(prefix)) {
                DownloadEntry fallback = cloudUrls.get(prefix + "*");
                if(fallback != null) {
                    if(fallback.getDownload() != null) {
                        result.add(fallback.getDownload().replace("*", device.substring(prefix.length())));
                    }
                    if(fallback.hasMirrors()) {
                        for(String mirror : fallback.getMirrors()) {
                            result.add(mirror.replace("*", device.substring(prefix.length())));
                        }
                    }
                }
                if(!result.isEmpty()) return result;
            }
        }

        // The generic entry puts in the whole device name, prefix included.
        DownloadEntry generic = cloudUrls.get("*");
        if(generic != null) {
            if(generic.getDownload() != null) {
                result.add(generic.getDownload().replace("*", device));
            }
            if(generic.hasMirrors()) {
                for(String mirror : generic.getMirrors()) {
                    result.add(mirror.replace("*", device));
                }
            }
        }
        return result;
    }

    /**
     * Only the first resolved URL is used; mirrors are resolved but are not tried here. When no
     * URL resolves, the user sees a toast and the callback gets the reason.
     */
    public static void startDownloadForKey(Activity activity, HashMap<String, DownloadEntry> cloudUrls,
                                             String key, Uri rootUri, DownloadState state, LaunchCallback callback) {
        ArrayList<String> urls = resolveDownloadUrls(key, cloudUrls);
        if(urls.isEmpty()) {
            Toast.makeText(activity, "No download URL available for: " + key, Toast.LENGTH_SHORT).show();
            if(callback != null) callback.onLaunchFailed("No URL for: " + key);
            return;
        }
        startProgressDownload(activity, urls.get(0), key, rootUri, state);
    }

    /**
     * Only the first key is started here. The state object carries the key list, the mutable index
     * and count holders, the URL map, the folder URI and the callback, so the completion handler
     * has everything it needs. An empty cloud URL setting, an empty key list or no chosen folder
     * ends in onLaunchFailed with an empty message.
     */
    public static void startDownloadFromList(Activity activity, List keys, LaunchCallback callback) {
        ChallengeController storage = new ChallengeController(activity, 14);
        EmuPreferences preferences = new EmuPreferences(activity);
        HashMap<String, DownloadEntry> cloudUrls = preferences.getCloudUrls();
        if (!preferences.getCloudUrl().equals("") && !keys.isEmpty()) {
            Uri rootUri = storage.getFolderUri();
            if (rootUri != null) {
                int[] indexHolder = {0};
                int[] countHolder = {0};
                DownloadState state = new DownloadState();
                state.keys = keys;
                state.indexHolder = indexHolder;
                state.activity = activity;
                state.countHolder = countHolder;
                state.cloudUrls = cloudUrls;
                state.rootUri = rootUri;
                state.callback = callback;
                startDownloadForKey(activity, cloudUrls, (String) keys.get(0), rootUri, state, callback);
                return;
            }
            // This return sits inside the null check, but nothing follows it anyway, so both paths
            // end here.
            if (callback != null) {
                callback.onLaunchFailed("");
                return;
            }
        } else if (callback != null) {
            callback.onLaunchFailed("");
        }
    }

    /**
     * Searches the first size elements, which must be sorted in ascending order. It returns the
     * index of a match, or the bitwise complement of the insertion point when there is none.
     * Example: array {2,5,9}, value 6: mid 1 (5<6) sets low to 2, mid 2 (9>6) sets high to 1, and
     * the result is ~2 = -3.
     */
    public static final int binarySearchInts(int[] array, int size, int value) {
        int high = size - 1;
        int low = 0;
        while(low <= high) {
            // + binds tighter than >>>, so this is (low + high) >>> 1. The unsigned shift keeps
            // mid correct even if the sum overflows into the sign bit.
            int mid = low + high >>> 1;
            int midValue = array[mid];
            if(midValue < value) {
                low = mid + 1;
                continue;
            }

            // midValue is not below value at this point, so <= here means the two are equal.
            if(midValue <= value) {
                return mid;
            }

            high = mid - 1;
        }

        return ~low;
    }

    /**
     * Same algorithm as binarySearchInts, applied to longs.
     */
    public static final int binarySearchLongs(long[] array, int size, long value) {
        int high = size - 1;
        int low = 0;
        while(low <= high) {
            int mid = low + high >>> 1;
            long midValue = array[mid];
            if(midValue < value) {
                low = mid + 1;
                continue;
            }

            if(midValue <= value) {
                return mid;
            }

            high = mid - 1;
        }

        return ~low;
    }

    /**
     * The id must be built exactly as in showChallengeNotification, from "challenge-" followed by
     * the match id, so that it hits the notification posted there.
     */
    public static void cancelChallengeNotification(ChatApplication ctx, String matchId) {
        if(matchId == null) return;
        NotificationManagerCompat.from(ctx).cancel(("challenge-" + matchId).hashCode());
    }

    /**
     * Adds up the element hashes with null counted as 0. The order of the elements does not
     * matter, which matches the Set hashCode contract; the int sum wraps on overflow.
     */
    public static int hashCodeOfSet(Set set) {
        int hash = 0;
        for (Object element : set) {
            hash = hash + (element != null ? element.hashCode() : 0);
        }

        return hash;
    }

    /**
     * Null-safe: a null activity counts as not alive.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && (!activity.isDestroyed());
    }

    /**
     * In UTF-8, continuation bytes are 0x80 to 0xBF, which is -128 to -65 as a signed byte.
     * Anything above -65, meaning ASCII or a lead byte, returns true.
     */
    public static boolean isNotContinuationByte(byte b) {
        return b > -65;
    }

    /**
     * Reads a single attribute through the platform Animation_Activity style and returns -1 when
     * the attribute is not set. The TypedArray must be recycled after use.
     */
    public static int resolveResourceId(Context context, int attrId) {
        TypedArray ta = context.obtainStyledAttributes(
                android.R.style.Animation_Activity,
                new int[]{attrId});
        int id = ta.getResourceId(0, -1);
        ta.recycle();
        return id;
    }

    /**
     * On API 33 and later the runtime permission decides. Below that, the user's notification
     * switch for the app decides, which hasNotificationPermission does not look at.
     */
    public static boolean canPostNotifications(Context ctx) {
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }
        NotificationManagerCompat notifHelper = NotificationManagerCompat.from(ctx);
        return notifHelper.areNotificationsEnabled();
    }

    /**
     * Checks up to three names in a fixed order: BIOS, parent, then the ROM set itself. Names that
     * are null are skipped. A name with a resolvable URL is queued for download; any other name
     * adds a formatted line to the failure message. Missing items end in onLaunchFailed, queued
     * ones in a download, and otherwise a version check may show an update dialog before
     * onSuccess.
     */
    public static void checkAndDownloadRom(Context context, RomInfo romInfo, EmuPreferences prefs, Uri rootUri, final SocialManager callback) {
        final Context ctx = context;
        final RomInfo rom = romInfo;
        final EmuPreferences emuPrefs = prefs;

        HashMap<String, DownloadEntry> cloudUrls = emuPrefs.getCloudUrls();
        String missingRomName = rom.fileName;
        String romsetDevice = rom.romsetName;

        boolean romFound = false;
        // Without a folder URI the ROM is never marked as found, so the ROM set name stays in the
        // check list.
        if(rootUri == null) {
            HashMap fileIndex = SafFolderUtils.fileNameCache;
        } else {
            Set<String> fileNames = new java.util.HashSet<String>(SafFolderUtils.getRomFileNames(ctx, rootUri));
            if(fileNames.contains(missingRomName)) {
                romFound = true;
            }
        }

        String biosName = DialogHelper.getBiosName(ctx, rootUri, rom);
        String parentName = DialogHelper.getParentName(ctx, rootUri, rom);
        // The ROM set is only checked, and so only downloaded, when the ROM file is not already in
        // the folder.
        String romName = romFound ? null : romsetDevice;

        String[] checkDevices = new String[]{biosName, parentName, romName};
        String[] errorMessages = new String[]{
            ctx.getString(StringResourceIds.msg_missing_bios),
            ctx.getString(StringResourceIds.msg_missing_parent),
            ctx.getString(StringResourceIds.msg_missing_rom)
        };

        StringBuilder missingMsg = new StringBuilder();
        ArrayList<String> downloadQueue = new ArrayList<String>();

        for(int i = 0; i < 3; i++) {
            if(checkDevices[i] == null) continue;

            if(cloudUrls != null && !AppUtils.resolveDownloadUrls(checkDevices[i], cloudUrls).isEmpty()) {
                downloadQueue.add(checkDevices[i]);
                continue;
            }

            // For the ROM slot the message names the missing file, not the set name that was
            // looked up.
            String label = (i == 2) ? rom.fileName : checkDevices[i];
            missingMsg.append(String.format(errorMessages[i], label)).append("\n");
        }

        if(missingMsg.length() > 0) {
            callback.onLaunchFailed(missingMsg.toString());
            return;
        }

        // The context may be a wrapper, so base contexts are followed until an Activity turns up.
        // If none is found, act stays null and isActivityAlive reports false.
        Context unwrapped = context;
        Activity act = null;
        while (unwrapped instanceof ContextWrapper) {
            if (unwrapped instanceof Activity) {
                act = (Activity) unwrapped;
                break;
            }
            unwrapped = ((ContextWrapper) unwrapped).getBaseContext();
        }
        if (!downloadQueue.isEmpty()) {
            if (isActivityAlive(act)) {
                startDownloadFromList(act, downloadQueue, callback);
            } else {
                callback.onLaunchFailed("");
            }
            return;
        }
        // The version check needs the ROM on disk and a live activity to show a dialog; without
        // either, launch goes ahead.
        if (!romFound || !isActivityAlive(act)) {
            callback.onSuccess();
            return;
        }
        // A set with no recorded version skips the comparison and launches.
        final String localVersion = ctx.getSharedPreferences("romset_versions", Context.MODE_PRIVATE)
                .getString(romsetDevice, null);
        if (localVersion != null) {
            String currentVersion = KeyValueChecks.normalizeVersion(rom);
            if (!localVersion.equals(currentVersion)) {
                // An update is only offered when the ROM set can still be resolved to a download
                // URL; otherwise the version mismatch is ignored.
                boolean hasCloudUrl = romsetDevice == null ? false
                        : !resolveDownloadUrls(romsetDevice, new EmuPreferences(ctx).getCloudUrls()).isEmpty();
                if (hasCloudUrl) {
                    // The dialog cannot be cancelled, so the user must pick update or keep, and
                    // each button's listener then drives the callback.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(act)
                            .setTitle(StringResourceIds.romset_update_title)
                            .setMessage(act.getString(StringResourceIds.romset_update_msg, romsetDevice, rom.title))
                            .setCancelable(false)
                            .setPositiveButton(StringResourceIds.romset_update_action,
                                new RomsetUpdateClickListener(act, romsetDevice, callback, 1));
                    dialog.setNegativeButton(StringResourceIds.romset_keep_action,
                            new DialogClickListener(
                                    new SwitchRunnable(callback, 13), 6));
                    dialog.create().show();
                    return;
                }
            }
        }
        callback.onSuccess();
    }

    /** Maps a single-bit type flag to the index of that bit. */
    public static int typeToIndex(int type) {
        // Example: 16 is bit 4, so it returns 4. Values that are not one of these ten powers of
        // two go to the default case.
        switch(type) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 4:
                return 2;
            case 8:
                return 3;
            case 16:
                return 4;
            case 32:
                return 5;
            case 64:
                return 6;
            case 128:
                return 7;
            case 256:
                return 8;
            case 512:
                return 9;
            default:
                // The return after this call is reached only if the helper returns normally.
                MultiFunctionAdapter.throwIllegalArgumentMessage("type needs to be >= FIRST and <= LAST, type=" + type);
                return 0;
        }
    }

    /**
     * An empty match id, a null sender or no permission to post ends the method quietly. The
     * notification id comes from the match id, so a second challenge for the same match replaces
     * the first one.
     */
    public static void showChallengeNotification(ChatApplication ctx, String matchId, String senderName, String profileImageURL, String senderNation, String roomVariant, String roomId, int firstTo, int maxLatency) {
        if (matchId.isEmpty()) return;
        if (senderName == null) return;

        if (!canPostNotifications(ctx)) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = ctx.getSystemService(NotificationManager.class);
            // When the current challenge channel is missing, older channels are deleted and a new
            // one is made with its own sound. A channel's sound cannot be changed once it is
            // created, so it has to be set here.
            if (nm != null && NotificationChannels.getChallengeChannel(nm) == null) {
                NotificationChannels.deleteChannel(nm);
                NotificationChannels.deleteLegacyChallengeChannel(nm);
                NotificationChannel ch = NotificationChannels.createChallengeChannel();
                NotificationChannels.setMatchChallengeDescription(ch);
                NotificationChannels.enableLights(ch);
                NotificationChannels.enableVibration(ch);
                Uri soundUri = Uri.parse("android.resource://"
                        + ctx.getPackageName() + "/" + R.raw.challenge_notification);
                ch.setSound(soundUri,
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build());
                nm.createNotificationChannel(ch);
            }
        }

        // Build flag emoji from ISO 3166-1 alpha-2 country code (e.g. "US" → 🇺🇸)
        String flag = "";
        if (senderNation != null) {
            String code = senderNation.trim().toUpperCase();
            if (code.length() == 2) {
                char a = code.charAt(0), b = code.charAt(1);
                if (a >= 'A' && a <= 'Z' && b >= 'A' && b <= 'Z') {
                    StringBuilder fb = new StringBuilder(4);
                    // 0x1F1E6 is the regional indicator for A, so each letter is shifted by its
                    // distance from 'A'. Codes that are not two ASCII letters leave the flag
                    // empty.
                    fb.appendCodePoint(0x1F1E6 + (a - 'A'));
                    fb.appendCodePoint(0x1F1E6 + (b - 'A'));
                    flag = fb.toString();
                }
            }
        }

        String title = (!flag.isEmpty() ? flag + "  " : "")
                + senderName + " challenges you";

        // Build subtitle with room name and params
        String room = roomId != null && !roomId.isEmpty() ? roomId : "Match";
        StringBuilder sub = new StringBuilder(room);
        if (roomVariant != null && !roomVariant.isEmpty() && !roomVariant.equalsIgnoreCase("X")) {
            sub.append("  ·  ").append(roomVariant.toUpperCase());
        }
        if (firstTo > 0) {
            sub.append("  ·  FT").append(firstTo);
        }
        if (maxLatency > 0) {
            sub.append("  ·  ").append(maxLatency).append(" ms");
        }
        String body = sub.toString();

        int notifId = "challenge-".concat(matchId).hashCode();

        Intent tapIntent = new Intent(ctx, RomsActivity.class);
        tapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (roomId != null && !roomId.isEmpty()) {
            tapIntent.putExtra("openLobbyRoom", roomId);
        }
        int piFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // Each PendingIntent's request code is built from a different prefix plus the match id.
        // With FLAG_UPDATE_CURRENT, this keeps one notification's intents, or another match's,
        // from updating each other.
        PendingIntent contentPi = PendingIntent.getActivity(ctx,
                "openchallenge-".concat(matchId).hashCode(), tapIntent, piFlags);

        NotificationCompat.Builder b = new NotificationCompat.Builder(ctx, "CHANNEL_CHALLENGE_v3");
        b.setSmallIcon(DrawableIds.ic_ggpo_notification);
        b.setColor(0xFFE21400);
        b.setContentTitle(title);
        b.setContentText(body);
        b.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        b.setPriority(1);
        b.setCategory("call");
        // -1 is DEFAULT_ALL, so sound, vibration and lights follow the defaults.
        b.setDefaults(-1);
        b.setOnlyAlertOnce(true);
        b.setAutoCancel(false);
        b.setOngoing(false);
        b.setGroup("challenge");
        b.setContentIntent(contentPi);

        // Accept action
        Intent acceptIntent = new Intent(ctx, RomsActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("challengeID", matchId)
                .putExtra("challengeNotifId", notifId);
        int accFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE is only added on API 31 and later here, while the content intent above
        // always sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            accFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent accPi = PendingIntent.getActivity(ctx,
                "accept-".concat(matchId).hashCode(), acceptIntent, accFlags);
        NotificationCompat.Action.Builder accAction = new NotificationCompat.Action.Builder(
                DrawableIds.ic_ggpo_notification, "Accept", accPi);
        accAction.setContextual(true);
        b.addAction(accAction.build());

        // Decline action. ChallengeReceiver reads the challenger's name from "matchId", as
        // decline-challenge names the challenger.
        Intent declineIntent = new Intent(ctx, ChallengeReceiver.class)
                .setAction("com.quaterel.app.action.CHALLENGE_DECLINE")
                .putExtra("matchId", senderName)
                .putExtra("notificationId", notifId)
                .putExtra("room", roomId);
        int decFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            decFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        String declLabel = "com.quaterel.app.action.CHALLENGE_DECLINE".concat("-").concat(matchId);
        PendingIntent decPi = PendingIntent.getBroadcast(ctx,
                declLabel.hashCode(), declineIntent, decFlags);
        NotificationCompat.Action.Builder decAction = new NotificationCompat.Action.Builder(
                DrawableIds.ic_ggpo_notification, "Decline", decPi);
        decAction.setContextual(false);
        b.addAction(decAction.build());

        android.app.Notification n = b.build();
        NotificationManagerCompat.from(ctx).notify(notifId, n);

        // The notification is posted first without an avatar. The circle-cropped bitmap is then
        // loaded asynchronously and handed to BitmapTarget together with the same builder and id.
        if (!profileImageURL.isEmpty()) {
            String resolved = SafStateHelper.resolveAvatarUrl(profileImageURL);
            Glide.with(ctx.getApplicationContext())
                    .asBitmap()
                    .load(resolved)
                    .circleCrop()
                    .into(new BitmapTarget(b, ctx, notifId));
        }
    }

    /**
     * Posts a plain friend notification with a tap target. Only the "friend-invite" kind gets
     * Accept and Decline actions. The id comes from kind and sender, so each kind keeps a separate
     * slot per friend.
     */
    public static void showFriendNotification(ChatApplication ctx, String from, String title, String subtitle, String kind) {
        if (from == null || from.isEmpty()) return;
        if (!canPostNotifications(ctx)) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = ctx.getSystemService(NotificationManager.class);
            if (nm != null && NotificationChannels.getFriendChannel(nm) == null) {
                NotificationChannel ch = NotificationChannels.createFriendChannel();
                NotificationChannels.setFriendRequestDescription(ch);
                nm.createNotificationChannel(ch);
            }
        }

        int notifId = (kind + "-" + from).hashCode();

        Intent tapIntent = new Intent(ctx, RomsActivity.class);
        tapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int piFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent contentPi = PendingIntent.getActivity(ctx,
                "friend-".concat(from).hashCode(), tapIntent, piFlags);

        NotificationCompat.Builder b = new NotificationCompat.Builder(ctx, "CHANNEL_FRIEND");
        b.setSmallIcon(DrawableIds.ic_ggpo_notification);
        b.setColor(0xFFE21400);
        b.setContentTitle(title);
        b.setContentText(subtitle);
        b.setPriority(0);
        // Unlike challenges, friend notifications disappear when tapped.
        b.setAutoCancel(true);
        b.setGroup("friend");
        b.setContentIntent(contentPi);

        if ("friend-invite".equals(kind)) {
            Intent acceptIntent = new Intent(ctx, RomsActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("friendAcceptFrom", from)
                    .putExtra("friendNotifId", notifId);
            int accFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) accFlags |= PendingIntent.FLAG_IMMUTABLE;
            PendingIntent accPi = PendingIntent.getActivity(ctx,
                    "friend-accept-".concat(from).hashCode(), acceptIntent, accFlags);
            NotificationCompat.Action.Builder accAction = new NotificationCompat.Action.Builder(
                    DrawableIds.ic_ggpo_notification, "Accept", accPi);
            accAction.setContextual(true);
            b.addAction(accAction.build());

            Intent declineIntent = new Intent(ctx, FriendInviteReceiver.class)
                    .setAction("com.quaterel.app.action.FRIEND_DECLINE")
                    .putExtra("from", from)
                    .putExtra("notificationId", notifId);
            int decFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) decFlags |= PendingIntent.FLAG_IMMUTABLE;
            PendingIntent decPi = PendingIntent.getBroadcast(ctx,
                    "friend-decline-".concat(from).hashCode(), declineIntent, decFlags);
            NotificationCompat.Action.Builder decAction = new NotificationCompat.Action.Builder(
                    DrawableIds.ic_ggpo_notification, "Decline", decPi);
            decAction.setContextual(false);
            b.addAction(decAction.build());
        }

        android.app.Notification n = b.build();
        NotificationManagerCompat.from(ctx).notify(notifId, n);
    }

    /**
     * Default instance callbacks that do nothing; subclasses override those they need.
     * hasPendingWork reports no pending work unless it is overridden.
     */
    public void onHide() {
    }

    public void onShow() {
    }

    public boolean hasPendingWork() {
        return false;
    }

    public abstract void onRequestFailed(int reason);

    public abstract void onTypefaceReady(Typeface typeface, boolean fromCache);

    public abstract void update(Object value);

    public abstract void start();

    public abstract void stop();

}
