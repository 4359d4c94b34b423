package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

/** A preview picture behind a card: shown once loaded, gone when it can't be had. */
public final class ImageLoadCallback implements Callback {
    public final ImageView view;
    public final int kind;

    public ImageLoadCallback(ImageView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        view.setVisibility(View.GONE);
    }
}
