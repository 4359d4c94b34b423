package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

/**
 * Manages movelist zip downloads.
 *
 * Downloads a per-character zip and extracts it to the character's movelist directory.
 *
 * Per-character hashes stored in {filesDir}/movelist/hashes.json for update detection.
 */
public abstract class MoveListManager {


    private static final String TMP_SUFFIX = ".movelist.tmp";
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    // Manifest fetched and cached for the process lifetime.
    public static volatile boolean manifestLoaded = false;
    public static volatile MoveListManifest currentManifest = null;

    // ---- Listener infrastructure ----

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Single-thread executor: download tasks run sequentially.
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Keyed by the character string exactly as callers pass it, not lower-cased. A list being
     * present means a download is queued or running. Every access synchronizes on the map itself.
     */
    public static final HashMap<String, List<ProgressListener>> listeners = new HashMap<String, List<ProgressListener>>();


    /**
     * Downloads and extracts a movelist zip for the given character.
     * Fast path: if character directory already exists and hash matches, skips download.
     *
     * @param progressStart minimum progress to report (e.g. 0 for base, 25 for character)
     * @param progressEnd   maximum progress to report (e.g. 25 for base, 100 for character)
     */
    public static boolean downloadMoveList(Context context, MoveListEntry entry, String character, int progressStart, int progressEnd) {
        // Fast path: already installed with matching hash
        if (entry != null && AtomicUpdaterBase.moveListDir(context, entry.character).isDirectory()) {
            // The fast path needs both an existing directory and a hash match. The hash comparison
            // ignores case.
            JSONObject hashes = AtomicUpdaterBase.loadHashes(context);
            String installed = hashes.optString(entry.character, "");
            if (entry.hash.equalsIgnoreCase(installed)) {
                // Already up to date — directory exists, hash matches.
                notifyProgress(progressEnd, character);
                return true;
            }
            // Hash mismatch — fall through to download
        }

        boolean downloaded = false;
            // The temp file is named per character in the cache dir, so the base and character
            // downloads never share one.
            File tmpFile = new File(context.getCacheDir(),
                    FieldDescriptorFactory.appendSuffix(entry.character, TMP_SUFFIX, new StringBuilder()));
            String downloadUrl = HttpClientFactory.serverUrl(FieldDescriptorFactory.joinUrl("https://raw.githubusercontent.com/example-user/movelist/master/", entry.character, ".zip"));

            HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.connect();

            int code = conn.getResponseCode();
            // On a non-2xx response, success means an older install is still on disk, so stale
            // data counts as usable.
            if (code / 100 != 2) {
                return AtomicUpdaterBase.moveListDir(context, entry.character).isDirectory();
            }

            long contentLength = conn.getContentLength();
            InputStream in = conn.getInputStream();

            try (FileOutputStream out = new FileOutputStream(tmpFile)) {
                byte[] buf = new byte[16384]; // 16KB
                long total = 0;
                int lastReported = -1;
                int read;
                while ((read = in.read(buf)) > 0) {
                    out.write(buf, 0, read);
                    total += read;
                    // getContentLength() is -1 when the length is unknown. In that case no
                    // intermediate progress is sent, only whatever a later step reports.
                    if (contentLength > 0) {
                        // The multiplication is done in long before dividing. Example: start 25,
                        // end 100, 5000 of 10000 bytes gives 25 + 5000*75/10000 = 62. lastReported
                        // makes each percent value post at most once.
                        int pct = progressStart + (int) (total * (progressEnd - progressStart) / contentLength);
                        if (pct != lastReported) {
                            lastReported = pct;
                            notifyProgress(pct, character);
                        }
                    }
                }
            } finally {
                if (in != null) in.close();
            }
            conn.disconnect();
            // Nulled so the finally block does not disconnect a second time.
            conn = null;

            // Extract to movelist directory
            File charDir = AtomicUpdaterBase.moveListDir(context, entry.character);

            // Clean old extraction if it exists (update path)
            AtomicUpdaterBase.deleteRecursively(charDir);
            // The old directory is already gone at this point, so a failed mkdirs usually makes
            // this return false.
            if (!charDir.mkdirs()) {
                return AtomicUpdaterBase.moveListDir(context, entry.character).isDirectory();
            }

            // ZIP extraction
            try (ZipInputStream zis = new ZipInputStream(new FileInputStream(tmpFile))) {
                ZipEntry zipEntry;
                byte[] buf = new byte[8192];
                while ((zipEntry = zis.getNextEntry()) != null) {
                    String normalized = zipEntry.getName().replace('\\', '/');
                    // Backslashes are turned into slashes first, so ".." is caught with either
                    // separator. Any entry whose name contains ".." is skipped, which keeps writes
                    // inside charDir.
                    if (normalized.contains("..")) continue;
                    File outFile = new File(charDir, normalized);
                    if (zipEntry.isDirectory()) { outFile.mkdirs(); continue; }
                    File parent = outFile.getParentFile();
                    if (parent != null && !parent.exists() && !parent.mkdirs()) {
                        AtomicUpdaterBase.deleteRecursively(charDir);
                        return AtomicUpdaterBase.moveListDir(context, entry.character).isDirectory();
                    }
                    try (FileOutputStream fos = new FileOutputStream(outFile)) {
                        int n;
                        while ((n = zis.read(buf)) > 0) fos.write(buf, 0, n);
                    }
                }
            } catch (Exception e) {
                // On extraction failure, clean up any partial install
                AtomicUpdaterBase.deleteRecursively(charDir);
                // The directory was just deleted, so this normally reports failure.
                return AtomicUpdaterBase.moveListDir(context, entry.character).isDirectory();
            }
            downloaded = true;

        } catch (Exception e) {
            // Network error, etc.
            downloaded = false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // Always clean up tmp file
            tmpFile.delete();
        }

        // Update hashes
        if (downloaded) {
            // The hash is recorded only after a full extraction. An interrupted update therefore
            // leaves no matching hash, and the next call downloads again.
            String entryName = entry.character;
            String hash = entry.hash;
            JSONObject hashes = AtomicUpdaterBase.loadHashes(context);
            try {
                hashes.put(entryName, hash);
            } catch (Exception e) {
                // Hashes stay as they were; the download itself succeeded
                return true;
            }
            File movelistDir = new File(context.getFilesDir(), "movelist");
            File hashFile = new File(movelistDir, "hashes.json");
            // The whole hashes file is rewritten with every character's entry.
            AtomicUpdaterBase.writeFile(hashFile, hashes.toString());
        }

        // Return success if download OR character dir was already present
        return downloaded || AtomicUpdaterBase.moveListDir(context, entry.character).isDirectory();
    }

    /**
     * Fetches the manifest from GitHub.
     *
     * @return the manifest JSON text, or null on failure
     */
    public static String fetchManifest() {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(HttpClientFactory.serverUrl("https://raw.githubusercontent.com/example-user/movelist/master/manifest.json"));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            // The manifest read timeout is 15 s, shorter than the 30 s READ_TIMEOUT used for zips.
            conn.setReadTimeout(15000);
            conn.connect();

            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                return null;
            }

            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int read;
                while ((read = in.read(buf)) > 0) {
                    bos.write(buf, 0, read);
                }
                // The body is decoded as UTF-8.
                return bos.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }



    /**
     * Ensures a movelist is extracted for the given character.
     * Download progress is sent to the registered listeners.
     *
     * Thread safety: the manifest block is synchronized on the class, and
     * manifestLoaded / currentManifest are volatile.
     */
    public static boolean ensureMoveList(Context context, String character) {
        // Fetch and cache manifest on first call.
        MoveListManifest manifest;
        synchronized (MoveListManager.class) {
            if (!manifestLoaded) {
                // The flag is set before fetching, so the network fetch is tried once per process
                // even if it fails. Other callers wait on the class lock while it runs.
                manifestLoaded = true;
                String manifestJson = fetchManifest();
                MoveListManifest parsed = MoveListManifest.parse(manifestJson);
                if (parsed != null) {
                    currentManifest = parsed;
                    File root = new File(context.getFilesDir(), "movelist");
                    File manifestFile = new File(root, "manifest.json");
                    // Only a manifest that parses is written to disk, so the disk copy is always
                    // the last one that parsed.
                    AtomicUpdaterBase.writeFile(manifestFile, manifestJson);
                }
            }
            // Fall back to on-disk manifest if network fetch failed
            if (currentManifest == null) {
                File root = new File(context.getFilesDir(), "movelist");
                File manifestFile = new File(root, "manifest.json");
                // While nothing has loaded, every call tries the disk copy again.
                currentManifest = MoveListManifest.parse(AtomicUpdaterBase.readFile(manifestFile));
            }
            manifest = currentManifest;
        }

        if (manifest == null) {
            return false;
        }

        // Look up entry by character
        MoveListEntry entry = null;
        if (character != null) {
            // Lower-casing with Locale.US keeps the lookup key the same whatever the device
            // locale's case rules are.
            entry = (MoveListEntry) ((HashMap) manifest.entries).get(character.toLowerCase(Locale.US));
        }
        if (entry == null) {
            return false;
        }

        // The base takes 0–25 and the character takes 25–100, and both report under this
        // character's listeners. If the base fails, the character is not downloaded.
        return downloadMoveList(context, (MoveListEntry) manifest.base, character, 0, 25)
            && downloadMoveList(context, entry, character, 25, 100);
    }


    /**
     * Registers a listener for movelist download progress.
     * If no download is in progress for this character, starts one.
     * Uses a single-thread executor so concurrent callers queue.
     * For a null or empty character the listener's dialog is dismissed.
     *
     * @param listener may be null (e.g. callers that don't need progress callbacks but
     *                 still need the background download to be kicked off)
     */
    public static void registerListener(Context context, String character, ProgressListener listener) {
        if (character == null || character.isEmpty()) {
            // Assumes listener.holder and its dialog are non-null.
            if (listener != null && listener.holder.dialog.isShowing()) {
                listener.holder.dialog.dismiss();
            }
            return;
        }
        Context appCtx = context.getApplicationContext();
        boolean start;
        synchronized (listeners) {
            List<ProgressListener> list = listeners.get(character);
            if (list != null) {
                start = false;  // download already in flight
                if (listener != null) list.add(listener);
            } else {
                start = true;
                list = new ArrayList<>();
                if (listener != null) list.add(listener);
                listeners.put(character, list);
            }
        }
        if (start) {
            // The application context is passed so the queued task holds no Activity. Tasks for
            // different characters run one after another.
            executor.execute(new MoveListDownloadTask(appCtx, character, 1));
        }
    }

    public static void notifyProgress(int percent, String character) {
        final List<ProgressListener> snapshot;
        synchronized (listeners) {
            List<ProgressListener> list = listeners.get(character);
            if (list == null || list.isEmpty()) return;
            // Copied under the lock so callbacks run without holding it and are not affected if
            // registrations change meanwhile.
            snapshot = new ArrayList<>(list);
        }
        // Posted to the main looper so listeners can update UI.
        mainHandler.post(new ProgressDispatchTask(snapshot, percent, 5));
    }

    public static MoveListEntry findMoveListEntry(Context context, String character) {
        // Reads the volatile field once. A disk parse result is cached under the class lock, even
        // when it is null, unless a manifest was stored meanwhile.
        MoveListManifest m = currentManifest;
        if (m == null) {
            Context appCtx = context.getApplicationContext();
            File root = new File(appCtx.getFilesDir(), "movelist");
            File manifestFile = new File(root, "manifest.json");
            m = MoveListManifest.parse(AtomicUpdaterBase.readFile(manifestFile));
            synchronized (MoveListManager.class) {
                if (currentManifest == null) currentManifest = m;
                else m = currentManifest;
            }
        }
        if (m == null) return null;
        if (character == null) return null;
        return (MoveListEntry) ((HashMap) m.entries).get(character.toLowerCase(Locale.US));
    }

}
