package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;

/** Kind 0: a tap on the in-app banner runs its action and takes the banner away at once. */
public final class DispatchClickListener implements View.OnClickListener {
    public final MaterialCardView card;
    public final Runnable dismiss;
    public final Runnable onClick;
    public final ViewGroup root;
    public final int kind;

    public DispatchClickListener(MaterialCardView card, Runnable dismiss, Runnable onClick, ViewGroup root, int kind) {
        this.card = card;
        this.dismiss = dismiss;
        this.onClick = onClick;
        this.root = root;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        card.removeCallbacks(dismiss);
        if (onClick != null) onClick.run();
        dismiss.run();
    }
}
