package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's one OkHttp client: every REST call builds on it. The system property
 * "quaterel.server" (a base URL such as http://127.0.0.1:8080), when set, takes the place of the
 * host of every URL that the app builds.
 */
public final class HttpClientFactory {
    public static final String SERVER_PROPERTY = "quaterel.server";

    private static final OkHttpClient SHARED = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    private HttpClientFactory() {
    }

    /** A builder that shares the app client's connection pool and dispatcher. */
    public static OkHttpClient.Builder newBuilder() {
        return SHARED.newBuilder();
    }

    /** The code's URL, or the same path on the configured server. */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) return url;
        int start = url.indexOf("://");
        int path = url.indexOf('/', start < 0 ? 0 : start + 3);
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        return path < 0 ? base : base + url.substring(path);
    }
}
