/*
 * Adds headers with the app's package name and version name to each request that passes through
 * the OkHttp chain. The modified request is passed on, and its response is returned unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Tells the server which app and version sends the request. */
public final class RequestHeaderInterceptor implements Interceptor {
    public final Context context;

    public RequestHeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String version;
        try {
            // The version is looked up again on every request.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info is not found, the header carries "unknown" instead of failing
            // the request.
            version = "unknown";
        }
        // String.valueOf turns a null versionName into "null", because OkHttp's header() rejects
        // null values.
        return chain.proceed(chain.request().newBuilder()
                .header("X-App-Package", context.getPackageName())
                .header("X-App-Version", String.valueOf(version))
                .build());
    }
}
