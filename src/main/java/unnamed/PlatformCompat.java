/*
 * Static one-line wrappers around platform calls for broadcasts, activity options, audio tracks
 * and handwriting. Each forwards its arguments to a single method on the object passed in.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Bundle;
import android.widget.EditText;

import com.google.android.material.search.SearchBar;

public abstract class PlatformCompat {
    public static void sendBroadcastWithBundle(Context context, Intent intent, Bundle bundle) {
        // Sends with no required receiver permission and with the bundle as broadcast options;
        // sendBroadcastWithOptions below does exactly the same.
        context.sendBroadcast(intent, null, bundle);
    }

    public static ActivityOptions setPendingIntentBackgroundActivityStartMode(ActivityOptions options) {
        return options.setPendingIntentBackgroundActivityStartMode(1);
    }

    public static void setAudioTrackContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }

    public static void enableHandwritingDelegate(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }

    public static void setHandwritingBounds(SearchBar searchBar, float f, float f2) {
        // Only horizontal offsets are set: f is the left offset and f2 the right, with top and
        // bottom at zero.
        searchBar.setHandwritingBoundsOffsets(f, 0.0f, f2, 0.0f);
    }

    public static void sendBroadcastWithOptions(Context context, Intent intent, Bundle bundle) {
        context.sendBroadcast(intent, null, bundle);
    }
}
