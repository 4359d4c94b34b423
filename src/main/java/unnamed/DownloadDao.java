/*
 * Adapts two third-party callback interfaces onto one object that holds a delegate and a kind
 * number. The Retrofit methods cast the delegate to LoginActivity. A 200 response carrying a token
 * stores that token and either the typed credentials or blanks, rebuilds the application session
 * and socket from the token's claims, then opens RomsActivity. Any other response, or a network
 * failure, shows a toast and disconnects the socket. The Picasso methods cast the same delegate to
 * DirectChallengeBottomSheet and show or hide its preview image; no method reads kind, so the
 * caller must pair each delegate with the matching interface.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.auth0.android.jwt.JWT;
import com.quaterel.app.ChatApplication;
import com.quaterel.app.LoginActivity;
import com.quaterel.app.R;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.models.UserModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Callback;

import io.socket.client.Socket;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Kind 22 is LoginActivity's POST /login callback; kind 15 the Picasso callback of
 * DirectChallengeBottomSheet's preview image.
 */
public final class DownloadDao implements Callback, retrofit2.Callback {
    /**
     * Each callback method casts this to the one type it expects, so a mismatched object fails
     * with ClassCastException on the first call.
     */
    public final Object delegate;

    /**
     * Set by the constructor but never branched on by any method here.
     */
    public final int kind;

    public DownloadDao(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override // retrofit2.Callback
    public void onResponse(Call call, Response response) {
        LoginActivity loginActivity = (LoginActivity) this.delegate;
        int i = LoginActivity.DEFAULT_FLAG;
        loginActivity.setLoading(false);
        // isSuccessful accepts any 2xx, so the extra code check sends a 204 down to the error
        // branch below, where it is treated as a bad username or password.
        if (response.isSuccessful() && response.code() == 200) {
            UserModel userModel = (UserModel) response.body();
            // A 200 with no body or an empty token ends at the "empty response" toast without
            // touching any stored data.
            if (userModel != null && !TextUtils.isEmpty(userModel.getToken())) {
                ChallengeController challengeController = loginActivity.sessionStore;
                String token = userModel.getToken();
                SharedPreferences.Editor editor = (SharedPreferences.Editor) challengeController.editor;
                editor.putString("token", token);
                editor.commit();
                // With savepwd off, the stored credentials are overwritten with empty strings so
                // values from an earlier login do not linger.
                if (((SharedPreferences) loginActivity.sessionStore.preferences).getBoolean("savepwd", false)) {
                    SharedPreferences.Editor credentialsEditor = (SharedPreferences.Editor) loginActivity.sessionStore.editor;
                    credentialsEditor.putString("prefix", loginActivity.prefix);
                    credentialsEditor.putString("username", loginActivity.username);
                    credentialsEditor.putString("password", loginActivity.password);
                    credentialsEditor.commit();
                } else {
                    SharedPreferences.Editor credentialsEditor = (SharedPreferences.Editor) loginActivity.sessionStore.editor;
                    credentialsEditor.putString("prefix", "");
                    credentialsEditor.putString("username", "");
                    credentialsEditor.putString("password", "");
                    credentialsEditor.commit();
                }
                ((SharedPreferences.Editor) loginActivity.sessionStore.editor).putBoolean("fcm_prompt_dismissed", false);
                ((SharedPreferences.Editor) loginActivity.sessionStore.editor).commit();
                // The old session and socket are torn down before new ones are built from the
                // token, so listeners from the previous user are not left attached.
                ChatApplication chatApplication = ChatApplication.instance;
                chatApplication.getClass();
                ChatApplication.clearSession();
                Socket socket = chatApplication.socket;
                if (socket != null) {
                    socket.disconnect();
                    chatApplication.socket.off();
                }
                // If this token is empty, the claims, analytics id and socket steps are skipped,
                // but the activity below is still started.
                String r = chatApplication.authStore.getToken();
                if (!r.isEmpty()) {
                    JWT jwt = new JWT(r);
                    ChatApplication.userId = jwt.getClaim("id").asString();
                    ChatApplication.username = jwt.getClaim("username").asString();
                    String asString = jwt.getClaim("gravatar").asString();
                    ChatApplication.sessionKey = jwt.getClaim("prefix").asString();
                    ChallengeController challengeController2 = chatApplication.authStore;
                    String str = ChatApplication.userId;
                    SharedPreferences.Editor editor2 = (SharedPreferences.Editor) challengeController2.editor;
                    editor2.putString("user_id", str);
                    editor2.putString("prefix", ChatApplication.sessionKey);
                    editor2.putString("gravatar", asString);
                    editor2.commit();
                    try {
                        String valueOf = ChatApplication.userId;
                        if (AbstractMapBase.analytics != null) {
                            FirebaseAnalytics firebaseAnalytics = AbstractMapBase.analytics;
                            // The analytics user id is capped at 36 characters; a 40-character id
                            // is sent as its first 36.
                            if (valueOf != null && valueOf.length() > 36) {
                                valueOf = valueOf.substring(0, 36);
                            }
                            firebaseAnalytics.setUserId(valueOf);
                        }
                    } catch (Throwable unused) {
                    }
                    chatApplication.initSocket();
                    Socket socket2 = chatApplication.socket;
                    // userChange is emitted only if initSocket left the socket already connected;
                    // otherwise nothing is sent here.
                    if (socket2 != null && socket2.connected()) {
                        chatApplication.socket.emit("userChange", ChatApplication.userId, chatApplication.authStore.getUserData());
                    }
                }
                Intent intent = new Intent(loginActivity, (Class<?>) RomsActivity.class);
                intent.setFlags(268468224);
                loginActivity.startActivity(intent);
                return;
            }
            loginActivity.showToast("Login error: empty response");
            return;
        }
        // Stays empty when there is no error body or when reading it throws.
        String str2 = "";
        int code = response.code();
        ResponseBody responseBody = response.errorBody();
        if (responseBody != null) {
            try {
                str2 = responseBody.string();
            } catch (IOException e) {
                Log.w("QUATEREL - LoginActivity", "errorBody read failed: " + e.getMessage());
                str2 = "";
            }
        }
        Log.w("QUATEREL - LoginActivity", "Login failed: code=" + code + " body=" + str2);
        String str3 = str2;
        // A 204 replaces the server text with the localized invalid-credentials message and wipes
        // the session store and saved credentials. For any other code a non-empty body is shown as
        // it is, and an empty one becomes, for example, "Login error (500)".
        if (code == 204) {
            str3 = loginActivity.getString(R.string.invalid_user_pass);
            loginActivity.sessionStore.reset();
            SharedPreferences.Editor credentialsEditor = (SharedPreferences.Editor) loginActivity.sessionStore.editor;
            credentialsEditor.putString("prefix", "");
            credentialsEditor.putString("username", "");
            credentialsEditor.putString("password", "");
            credentialsEditor.commit();
        } else if (TextUtils.isEmpty(str2)) {
            str3 = "Login error (" + code + ")";
        }
        loginActivity.showToast(str3);
        // The socket is only disconnected here, not turned off or rebuilt as on the success path.
        ChatApplication chatApplication2 = ChatApplication.instance;
        if (chatApplication2 != null) {
            Socket socket3 = chatApplication2.socket;
            if (socket3 != null) {
                socket3.disconnect();
            }
        }
    }

    /**
     * Picasso failed to load the preview, so the image view is removed from the layout rather than
     * left blank.
     */
    @Override // com.squareup.picasso.Callback
    public void onError(Exception exc) {
        ((DirectChallengeBottomSheet) this.delegate).previewImage.setVisibility(View.GONE);
    }

    /**
     * Covers failures with no HTTP response at all: only the generic server_fail toast is shown,
     * and saved credentials are left untouched.
     */
    @Override // retrofit2.Callback
    public void onFailure(Call call, Throwable th) {
        Log.w("QUATEREL - LoginActivity", "Login network failure", th);
        LoginActivity loginActivity = (LoginActivity) this.delegate;
        int i = LoginActivity.DEFAULT_FLAG;
        loginActivity.setLoading(false);
        loginActivity.showToast(loginActivity.getString(R.string.server_fail));
        ChatApplication chatApplication = ChatApplication.instance;
        if (chatApplication != null) {
            Socket socket = chatApplication.socket;
            if (socket != null) {
                socket.disconnect();
            }
        }
    }

    /**
     * Makes the preview visible once Picasso has loaded it.
     */
    @Override // com.squareup.picasso.Callback
    public void onSuccess() {
        ((DirectChallengeBottomSheet) this.delegate).previewImage.setVisibility(View.VISIBLE);
    }
}
