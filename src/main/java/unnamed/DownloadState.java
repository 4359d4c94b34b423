package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.quaterel.app.models.DownloadEntry;

import java.util.HashMap;
import java.util.List;

/**
 * A run of cloud downloads into the ROM folder: the names still to fetch, which one is on, how
 * many arrived, and whom to tell when all are in.
 */
public final class DownloadState {
    public List keys;
    public int[] indexHolder;
    public int[] countHolder;
    public Activity activity;
    public HashMap<String, DownloadEntry> cloudUrls;
    public Uri rootUri;
    public LaunchCallback callback;
}
