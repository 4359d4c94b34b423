/*
 * Attaches the stored session token as a bearer header to outgoing requests.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the stored session token to a request that carries no Authorization header. */
public final class AuthInterceptor implements Interceptor {
    public final Context context;

    public AuthInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The token is read through a new ChallengeController on every request, so a newly stored
        // token applies from the next call.
        String token = new ChallengeController(context, 14).getToken();
        // A header the caller set itself is kept, not replaced.
        if (token.isEmpty() || request.header("Authorization") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer " + token).build());
    }
}
