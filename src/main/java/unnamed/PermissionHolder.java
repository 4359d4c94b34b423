/*
 * One object takes one of three roles, picked by the constructor used. As a Retrofit callback it
 * shows the announcement whose id is stored in value. As a rewarded-ad load callback it shows the
 * ad and passes value on once the reward arrives. When kind is 2 the constructor at once runs
 * readDirectory through BackgroundTasks.execute, treating value as the directory URL. The second
 * lambda then either saves the JSON as the cloud URLs or shows the invalid-URL toast.
 */
package unnamed;

import android.widget.Toast;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.models.Announcement;
import com.quaterel.app.models.DownloadEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Game list tasks. With an announcement id: the GET /announcement answer, showing that
 * announcement. Kind 1: a replay link behind a rewarded ad, downloaded once the reward is earned.
 * Kind 2: reads the remote ROM directory at the cloud URL into the settings.
 */
public final class PermissionHolder extends RewardedAdLoadCallback implements Callback<List<Announcement>> {
    public final RomsActivity activity;
    public final String value;
    public final int kind;

    public PermissionHolder(String announcementId, RomsActivity activity) {
        this.activity = activity;
        this.value = announcementId;
        this.kind = 0;
    }

    public PermissionHolder(RomsActivity activity, String value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
        if (kind == 2) {
            // The fetch starts while the object is being built, so a kind-2 holder needs nothing
            // else to be called on it.
            BackgroundTasks.execute(this::readDirectory, json -> {
                // A null result means the request failed, the body was missing, or the JSON parsed
                // to null (as an empty body does).
                if (json == null) {
                    Toast.makeText(activity, StringResourceIds.invalid_joson_url, Toast.LENGTH_SHORT).show();
                    return;
                }
                activity.emuPreferences.setCloudUrls(json);
            });
        }
    }

    /** The directory as JSON when the URL answers with one ({name: {download, mirrors}}); else null. */
    private String readDirectory() throws Exception {
        Request request = new Request.Builder().url(HttpClientFactory.serverUrl(value)).build();
        try (Response response = HttpClientFactory.newBuilder().build().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) return null;
            String json = response.body().string();
            // Parsing into the DownloadEntry map checks the shape: Gson throws on a body that is
            // not an object of such entries, rather than returning null.
            HashMap<String, DownloadEntry> entries = new Gson().fromJson(json, new TypeToken<HashMap<String, DownloadEntry>>() { }.getType());
            // Serialising again stores only the fields DownloadEntry holds, so unknown fields in
            // the remote JSON are dropped.
            return entries == null ? null : new Gson().toJson(entries);
        }
    }

    @Override
    public void onResponse(Call<List<Announcement>> call, retrofit2.Response<List<Announcement>> response) {
        // Unsuccessful or empty responses, and an activity that is already finishing, show
        // nothing.
        if (!response.isSuccessful() || response.body() == null || activity.isFinishing()) return;
        for (Announcement announcement : response.body()) {
            // Only the entry whose id equals value is shown, and not if it was dismissed this
            // session.
            if (!value.equals(announcement.getId()) || SessionDismissals.dismissedIds.contains(value)) continue;
            new AnnouncementDialog(activity, announcement, announcement.resolve(Locale.getDefault().getLanguage()), null).show();
            // Returning after the first match means at most one dialog opens, even if ids repeat.
            return;
        }
    }

    /**
     * Failures are ignored, so no announcement and no message appear.
     */
    @Override
    public void onFailure(Call<List<Announcement>> call, Throwable t) {
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        // The ad shows as soon as it loads; the reward callback hops to the UI thread and hands
        // value to DispatchRunnable3 with kind 5.
        ad.show(activity, reward -> activity.runOnUiThread(new DispatchRunnable3(5, this, value)));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.runOnUiThread(new DispatchRunnable4(this, 20));
    }
}
