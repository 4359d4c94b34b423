package unnamed;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

/** The client game-hack downloads share (built on first use) and the main-thread handler they report on. */
public final class HttpClients {
    public static volatile OkHttpClient client;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpClients() {
    }
}
