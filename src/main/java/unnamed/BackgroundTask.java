/*
 * Runnable that carries up to five arguments and chooses its work by action. Action 2 runs a
 * callback only when a view is shown and none of the input views has focus. Every other action
 * starts loading Elo details for the profile sheet over HTTP. The fields keep the order given to
 * the constructor, and each branch casts them to the types it expects, so callers must pass
 * matching objects for the action they choose.
 */
package unnamed;

import androidx.documentfile.provider.DocumentFile;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaterel.app.LobbyActivity;
import com.quaterel.app.utils.httpUtils.Api;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class BackgroundTask implements Runnable {
    public final int action;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    public BackgroundTask(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.action = i;
        this.arg0 = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.arg3 = obj4;
        this.arg4 = obj5;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 2:
                View view = (View) this.arg0;
                EditText editText = (EditText) this.arg1;
                View view2 = (View) this.arg2;
                View view3 = (View) this.arg3;
                DispatchRunnable5 dispatchRunnable5 = (DispatchRunnable5) this.arg4;
                boolean lobbyActive = LobbyActivity.chatHighlighted;
                // Visibility 0 is View.VISIBLE. view3 may be null, in which case only the edit
                // text and view2 are checked for focus.
                if (view.getVisibility() == 0 && !editText.hasFocus() && !view2.hasFocus() && (view3 == null || !view3.hasFocus())) {
                    dispatchRunnable5.run();
                }
                break;
            default:
                AdLoadCallback adLoadCallback = (AdLoadCallback) this.arg0;
                TextView textView = (TextView) this.arg1;
                ImageView imageView = (ImageView) this.arg2;
                View view4 = (View) this.arg3;
                LinearLayout linearLayout = (LinearLayout) this.arg4;
                // Shows a loading state before the request starts: the label text changes and the
                // image turns 180 degrees over 200 ms.
                textView.setText("Loading...");
                imageView.animate().rotation(180.0f).setDuration(200L).start();
                ProfileSheet profileSheet = (ProfileSheet) adLoadCallback.owner;
                ChallengeController challengeController = new ChallengeController(profileSheet.context, 14);
                // The saved username and token feed the request: the token is sent with a "Bearer
                // " prefix, and the username picks the player whose details are fetched.
                String username = challengeController.getSavedUsername();
                String token = challengeController.getToken();
                Api api = new Retrofit.Builder().baseUrl(HttpClientFactory.serverUrl("https://service.example")).client(HttpClientFactory.newBuilder().build()).addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
                Call eloDetails = api.getEloDetails("Bearer " + token, username);
                // SocialManager handles the response asynchronously and receives the profile sheet
                // and the three views set here. enqueue returns at once.
                SocialManager socialManager = new SocialManager();
                socialManager.quaternary = profileSheet;
                socialManager.primary = view4;
                socialManager.secondary = linearLayout;
                socialManager.tertiary = textView;
                eloDetails.enqueue(socialManager);
                break;
        }
    }
}
