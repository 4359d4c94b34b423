/*
 * Builds a login screen, restores saved credentials, and runs sign-in through a notification
 * permission check, a push token and a Play Integrity token before posting JSON to the server.
 * attemptLogin validates the form and copies its values into the username, password and prefix
 * fields, which buildLoginBody reads later, so it must run before sendLogin. On Android 13 and
 * later, a missing notification permission pauses the flow until onRequestPermissionsResult
 * resumes it under request code 201. requestIntegrityToken2 requests a token with a time-based
 * SHA-256 nonce and hands the FCM token to its listeners, or calls sendLogin directly if setup
 * throws. setLoading(true) disables the sign-in button at the start of an attempt, and sendLogin
 * re-enables it when the payload cannot be built.
 */
package com.quaterel.app;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaterel.app.utils.httpUtils.Api;
import com.quaterel.emulator.utility.EmuPreferences;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.firebase.messaging.FirebaseMessaging;

import java.security.MessageDigest;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ButtonClickListener;
import unnamed.BracketStripFilter;
import unnamed.ChallengeController;
import unnamed.ChatSendListener;
import unnamed.CheckedChangeListener;
import unnamed.ClickActionListener;
import unnamed.AdsManager;
import unnamed.AppUtils;
import unnamed.DownloadDao;
import unnamed.RequestHeaderInterceptor;
import unnamed.MultiDispatchHandler;
import unnamed.IntegrityTokenListener;
import unnamed.LayoutIds;
import unnamed.AuthInterceptor;
import unnamed.ThemeIds;
import unnamed.StringResourceIds;
import unnamed.HttpClientFactory;
import unnamed.ViewIds;

/**
 * A login screen that offers login via username/password.
 */
public class LoginActivity extends Activity{

    /**
     * Holds the last toast so showToast can cancel it before showing a new one; null until the
     * first message.
     */
    public Toast toast;
    /**
     * Passed to enqueue in sendLogin, so it receives the login response; created once per activity
     * and reused for every attempt.
     */
    public final DownloadDao loginCallback = new DownloadDao(this, 22);

    // UI references.
    public EditText usernameInput;
    public EditText passwordInput;
    public CheckBox savePasswordCheckBox;
    public Button signInButton;
    public EditText prefixInput;

    public ChallengeController sessionStore; //SharedPreferences for save username, password, prefix
    public EmuPreferences emuPreferences;

    /**
     * Snapshot of the trimmed form values taken in attemptLogin; buildLoginBody reads these rather
     * than the inputs, so edits made while a request is pending are not sent.
     */
    public String username;
    public String password;
    public String prefix;

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_login);

        sessionStore = new ChallengeController(this, 14);
        emuPreferences = new EmuPreferences(this);

        ChatApplication app = ChatApplication.instance;
        app.getClass();
        // Entering the login screen clears any earlier session and resets the app's auth store
        // before the form is set up.
        ChatApplication.clearSession();
        app.authStore.reset();

        prefixInput = (EditText) findViewById(ViewIds.prefix_input);
        usernameInput = (EditText) findViewById(ViewIds.username_input);
        passwordInput = (EditText) findViewById(ViewIds.password_input);
        savePasswordCheckBox = (CheckBox) findViewById(ViewIds.pwd_checkbox);
        signInButton = (Button) findViewById(ViewIds.sign_in_button);

        // Only the prefix and username fields get the extra filter; the password field keeps its
        // own filters untouched.
        addCharacterFilter(prefixInput);
        addCharacterFilter(usernameInput);

        // Theme colors
        ContextThemeWrapper themed = new ContextThemeWrapper(this, ThemeIds.AppTheme_Premium_Legacy);
        // One TypedValue is reused for every resolveAttribute call, so each color must be copied
        // out of tv.data before the next lookup overwrites it.
        TypedValue tv = new TypedValue();

        // Screen background
        themed.getTheme().resolveAttribute(R.attr.gradientStart, tv, true);
        int gradStart = tv.data;
        themed.getTheme().resolveAttribute(R.attr.gradientEnd, tv, true);
        int gradEnd = tv.data;

        // Sign-in button color
        themed.getTheme().resolveAttribute(R.attr.colorSecondary, tv, true);
        int accentColor = tv.data;

        // set gradient to background
        GradientDrawable bg = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, new int[]{gradStart, gradEnd});
        // BOTTOM_TOP puts gradStart at the bottom edge, fading to gradEnd at the top.
        findViewById(ViewIds.login_root).setBackground(bg);

        // sign-in button with ripple effect
        float density = getResources().getDisplayMetrics().density;
        // The corner radius is 10 dp converted to pixels, for example 20 px on a screen with
        // density 2.0.
        float radius = 10 * density;
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(radius);
        shape.setColor(accentColor);

        // Keeps the accent's RGB and sets alpha to 0x66 (102 of 255, about 40 percent); for
        // example 0xFF3F51B5 becomes 0x663F51B5.
        int rippleColor = (accentColor & 0x00FFFFFF) | 0x66000000;
        // The same shape serves as both content and mask, so the ripple is clipped to the rounded
        // rectangle.
        RippleDrawable ripple = new RippleDrawable(
                ColorStateList.valueOf(rippleColor), shape, shape);
        signInButton.setBackground(ripple);

        // Each stored value falls back to an empty string or false when absent, so a first launch
        // shows an empty form with the box unchecked.
        String savedPrefix = ((SharedPreferences) this.sessionStore.preferences).getString("prefix", "");
        String savedUsername = this.sessionStore.getSavedUsername();
        String savedPassword = ((SharedPreferences) this.sessionStore.preferences).getString("password", "");
        boolean checkbox = ((SharedPreferences) this.sessionStore.preferences).getBoolean("savepwd", false);

        savePasswordCheckBox.setChecked(checkbox);

        // All three fields are restored only when saving was enabled and a username exists;
        // otherwise the prefix alone is restored, so it persists even without the checkbox.
        if (checkbox && !savedUsername.isEmpty()) {
            prefixInput.setText(savedPrefix);
            usernameInput.setText(savedUsername);
            passwordInput.setText(savedPassword);
        } else if (!savedPrefix.isEmpty()) {
            prefixInput.setText(savedPrefix);
        }
        usernameInput.setOnEditorActionListener(new ChatSendListener(this, 2));
        savePasswordCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        signInButton.setOnClickListener(new ButtonClickListener(this, 0));
        findViewById(ViewIds.sign_up_button).setOnClickListener(new ButtonClickListener(this, 1));
        ImageView discordBtn = findViewById(ViewIds.discord_btn);
        discordBtn.setOnClickListener(new ButtonClickListener(this, 2));
        ImageView twitterBtn = findViewById(ViewIds.twitter_btn);
        twitterBtn.setOnClickListener(new ButtonClickListener(this, 3));
        TextView showPrefix = findViewById(ViewIds.show_prefix_btn);
        showPrefix.setOnClickListener(new ClickActionListener(16, this, showPrefix));
    }

    /**
     * Appends a BracketStripFilter after the field's existing filters rather than replacing them;
     * copyOf pads the array with one null slot that the following line fills.
     */
    public static void addCharacterFilter(EditText editText) {
        InputFilter[] oldFilters = editText.getFilters();
        InputFilter[] newFilters = Arrays.copyOf(oldFilters, oldFilters.length + 1);
        newFilters[newFilters.length - 1] = new BracketStripFilter();
        editText.setFilters(newFilters);
    }

    /**
     * Attempts to sign in with the account specified by the login form.
     * If a required field is missing, the error is presented and no
     * actual login attempt is made.
     */
    public final void attemptLogin(){

        // Reset errors.
        this.usernameInput.setError(null);
        this.passwordInput.setError(null);

        // Store values at the time of the login attempt.
        final String email = this.usernameInput.getText().toString()
                .replaceAll("[\\[\\]]", "").trim();
        final String password = this.passwordInput.getText().toString().trim();
        final String prefix = this.prefixInput.getText().toString()
                .replaceAll("[\\[\\]]", "").trim();

        // Check for required fields and move focus
        if(TextUtils.isEmpty(email)){
            this.usernameInput.setError(getString(StringResourceIds.error_field_required));
            this.usernameInput.requestFocus();
            return;
        }
        if(TextUtils.isEmpty(password)){
            this.passwordInput.setError(getString(StringResourceIds.error_field_required));
            this.passwordInput.requestFocus();
            return;
        }

        this.username = email;
        this.password = password;
        this.prefix = prefix;

        // Disable button and give info to the user
        this.setLoading(true);

        // Check for notification permission
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            int notifPermissionState = ContextCompat.checkSelfPermission(this, // LoginActivity
                    "android.permission.POST_NOTIFICATIONS");
            if(notifPermissionState != PackageManager.PERMISSION_GRANTED){
                // 201 must match the request code checked in onRequestPermissionsResult, which
                // continues the login after the user answers.
                ActivityCompat.requestPermissions(this, new String[]{
                        "android.permission.POST_NOTIFICATIONS"}, 201);
                return;
            }
        }

        // Without notification access the FCM lookup is skipped and an empty token is passed on,
        // which buildLoginBody then leaves out of the payload.
        if(!AppUtils.canPostNotifications(this)){
            this.requestIntegrityToken2("");
        }else{
            // The token arrives asynchronously in the listener tagged 12; the same branch is
            // repeated in onRequestPermissionsResult.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                    new MultiDispatchHandler(this, 12));
        }
    }

    /**
     * Requests a Play Integrity token, then sends the login request.
     */
    public final void requestIntegrityToken2(final String fcmToken) {
        try {
            // Generate SHA256 nonce
            String nonce = sha256Nonce(this.username);

            // Start Play Integrity
            IntegrityManager integrityManager = IntegrityManagerFactory.create(this);
            IntegrityTokenRequest request = IntegrityTokenRequest.builder()
                    .setNonce(nonce)
                    .build();

            // The same listener type, built with the FCM token, is attached for both success and
            // failure, so either outcome keeps the token needed to carry on.
            integrityManager.requestIntegrityToken(request)
                    .addOnSuccessListener(new IntegrityTokenListener(this, fcmToken))
                    .addOnFailureListener(new IntegrityTokenListener(this, fcmToken));

        } catch (Exception ex) {
            // Any exception during setup still leads to a login attempt, just without an integrity
            // token.
            Log.w("Arcade - LoginActivity", "Integrity request error: " + ex.getMessage());
            this.sendLogin(fcmToken, null);
        }
    }

    /**
     * Hashes "username:currentMillis" with SHA-256 and returns 64 lowercase hex characters (32
     * bytes, two digits each via %02x); if hashing throws, it falls back to the millisecond time
     * in hex, which is shorter and does not depend on the username.
     */
    public static String sha256Nonce(String username) {
        try {
            String input = username + ":" + System.currentTimeMillis();
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashBytes = digest.digest(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(hashBytes.length * 2);
            for (byte b : hashBytes) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // fallback nonce in worst case
            return Long.toHexString(System.currentTimeMillis());
        }
    }

    /**
     * Reads the fields set by attemptLogin plus the installed version name and the user uid; a
     * failed package lookup or JSON put is thrown to sendLogin, which reports it as a toast.
     */
    public final RequestBody buildLoginBody(String fcmToken, String integrityToken)
            throws PackageManager.NameNotFoundException, JSONException {

        // Get apk version
        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        JSONObject json = new JSONObject();
        json.put("username", username);
        json.put("password", password);
        json.put("prefix", prefix);
        json.put("version", pInfo.versionName);
        json.put("uid", this.emuPreferences.GetUserUid());

        // fcmToken is left out when null or empty, while integrityToken is left out only when
        // null, so an empty integrity token is still sent.
        if(!TextUtils.isEmpty(fcmToken)) json.put("fcmToken", fcmToken);
        if(integrityToken != null) {
            json.put("integrityToken", integrityToken);
        }
        // packageName is always present
        json.put("packageName", getPackageName());

        return RequestBody.create(MediaType.parse("application/json"), json.toString());
    }

    public final void sendLogin(String fcmToken, String integrityToken){

        RequestBody form;

        try{
            form = buildLoginBody(fcmToken, integrityToken);
        }catch(Exception ex){
            Log.e("Arcade - LoginActivity", "Failed to build login payload", ex);
            this.showToast("Login payload error: " + ex.getMessage());
            this.setLoading(false);
            return;
        }

        // A new client is built on every call with redirects disabled, so a redirect response
        // reaches the callback instead of being followed.
        OkHttpClient hc = HttpClientFactory.newBuilder()
                .followRedirects(false)
                .addInterceptor(new AuthInterceptor(this)).addInterceptor(new RequestHeaderInterceptor(this)).build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(HttpClientFactory.serverUrl("https://mobile.arcade.example"))
                .client(hc)
                .addConverterFactory(GsonConverterFactory.create()).build();

        Api api = retrofit.create(Api.class);
        // enqueue runs the call asynchronously; the result goes to loginCallback rather than being
        // returned here.
        api.postLogin(form).enqueue(this.loginCallback);
    }

    public final void setLoading(boolean loading){
        this.signInButton.setEnabled(!loading);
        // The button text doubles as the progress indicator: the please-wait string plus an
        // ellipsis while loading, the sign-in label otherwise.
        this.signInButton.setText(loading
                ? getString(StringResourceIds.please_wait)+"..."
                : getString(StringResourceIds.action_sign_in));
    }

    public final void showToast(String message){
        // Cancelling the previous toast stops rapid messages from queueing up behind each other.
        if(this.toast != null){
            this.toast.cancel();
        }
        this.toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        this.toast.show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results){
        super.onRequestPermissionsResult(requestCode, permissions, results);
        // The login continues whatever the user chose: if notifications are still unavailable it
        // proceeds with an empty FCM token.
        if(requestCode == 201) {
            if(!AppUtils.canPostNotifications(this)){
                this.requestIntegrityToken2("");
            }else{
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                        new MultiDispatchHandler(this, 12));
            }
        }
    }

    /**
     * Opens the given url.
     */
    public final void openUrl(String url){
        // AdsManager is notified before the external view intent is started.
        AdsManager.onLeaveApp();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    public static final int DEFAULT_FLAG = 0;
}
