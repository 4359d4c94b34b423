/*
 * A Retrofit callback that only logs: any answered request, error statuses included, reaches
 * onResponse with its code, while onFailure covers requests that got no HTTP answer.
 */
package unnamed;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Kind 13: logs how the server answered a challenge decline sent over HTTP. */
public final class VariantCallback implements Callback {
    public final int kind;

    public VariantCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        Log.d("QUATEREL - ChallengeReceiver", "decline answered " + response.code());
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Log.w("QUATEREL - ChallengeReceiver", "decline failed: " + t.getMessage());
    }
}
