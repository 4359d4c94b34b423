package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.quaterel.app.RomsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * With a ProfileSheet (owner): the Elo panel's rewarded ad; once earned, the panel loads
 * (BackgroundTask). With a cache folder and key: a cloud download that finished is copied into the
 * ROM folder, then the run goes on with the next name. With the game list: coming back to it after
 * more than a minute away fetches the rooms again.
 */
public final class AdLoadCallback extends RewardedAdLoadCallback implements ChatEventConsumerCompat {
    public static final long STALE_MS = 60_000L;

    public final Object owner;
    public final Object sheet;
    public final Object host;
    public final Object first;
    public final Object second;
    public final Object third;
    public final DownloadState state;
    public long pausedAt;

    public AdLoadCallback(RomsActivity activity) {
        this(activity, null, null, null, null, null, null);
    }

    public AdLoadCallback(ProfileSheet sheet, TextView label, ImageView arrow, View reward, LinearLayout content) {
        this(sheet, label, arrow, reward, content, null, null);
    }

    public AdLoadCallback(String cacheDir, String key, Activity activity, Uri rootUri, DownloadState state) {
        this(activity, cacheDir, key, rootUri, null, null, state);
    }

    private AdLoadCallback(Object owner, Object sheet, Object host, Object first, Object second, Object third, DownloadState state) {
        this.owner = owner;
        this.sheet = sheet;
        this.host = host;
        this.first = first;
        this.second = second;
        this.third = third;
        this.state = state;
    }

    // The game list.

    public void pause() {
        pausedAt = SystemClock.elapsedRealtime();
    }

    public void checkPauseResume() {
        if (pausedAt > 0 && SystemClock.elapsedRealtime() - pausedAt > STALE_MS) {
            ((RomsActivity) owner).fetchRooms(false);
        }
        pausedAt = 0;
    }

    // The Elo panel's ad: sheet is the label, host the arrow, first the reward view, second the panel.

    @Override
    public void onAdLoaded(RewardedAd ad) {
        ProfileSheet profile = (ProfileSheet) owner;
        ad.show(profile.activity, reward -> profile.activity.runOnUiThread(
                new BackgroundTask(this, sheet, host, first, second, 99)));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        ProfileSheet profile = (ProfileSheet) owner;
        profile.activity.runOnUiThread(new DispatchRunnable3(0, this, sheet));
    }

    // The cloud download: sheet is the cache folder, host the file name, first the ROM folder.

    @Override
    public void onDownloadComplete() {
        Activity activity = (Activity) owner;
        String key = (String) host;
        File file = new File((String) sheet, key);
        boolean copied = copyInto(activity, file, (Uri) first);
        file.delete();
        if (!copied) {
            onDownloadFailed(new CancelReason(0, "copy failed"));
            return;
        }
        state.countHolder[0]++;
        state.indexHolder[0]++;
        SafFolderUtils.clearCachedFileNames(activity);
        if (state.indexHolder[0] < state.keys.size()) {
            String next = (String) state.keys.get(state.indexHolder[0]);
            AppUtils.startDownloadForKey(activity, state.cloudUrls, next, state.rootUri, state, state.callback);
            return;
        }
        AppUtils.dismissSafely(AppUtils.downloadDialog);
        if (state.callback != null) state.callback.onSuccess();
    }

    @Override
    public void onDownloadFailed(CancelReason reason) {
        Activity activity = (Activity) owner;
        AppUtils.dismissSafely(AppUtils.downloadDialog);
        Toast.makeText(activity, "Download failed: " + host, Toast.LENGTH_SHORT).show();
        if (state != null && state.callback != null) state.callback.onLaunchFailed("");
    }

    /** The file (a romset, downloaded under its name) goes into the ROM folder (a picked tree or a storage folder) as its .zip. */
    private static boolean copyInto(Activity activity, File file, Uri folder) {
        String name = file.getName() + ".zip";
        try (InputStream in = new FileInputStream(file)) {
            OutputStream out;
            if ("file".equals(folder.getScheme())) {
                out = new java.io.FileOutputStream(new File(folder.getPath(), name));
            } else {
                DocumentFile dir = DocumentFile.fromTreeUri(activity, folder);
                DocumentFile old = dir == null ? null : dir.findFile(name);
                if (old != null) old.delete();
                DocumentFile target = dir == null ? null : dir.createFile("application/octet-stream", name);
                if (target == null) return false;
                out = activity.getContentResolver().openOutputStream(target.getUri());
            }
            try (OutputStream o = out) {
                byte[] buf = new byte[16384];
                int n;
                while ((n = in.read(buf)) > 0) o.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
