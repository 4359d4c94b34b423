package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Kind 0: the server's answer to an FCM token upload; onSuccess runs once it is accepted. */
public final class MoveListManifest implements Callback<ResponseBody> {
    public final int kind;
    public final String token;
    public final Runnable onSuccess;

    public MoveListManifest(int kind, String token, Runnable onSuccess) {
        this.kind = kind;
        this.token = token;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) onSuccess.run();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
