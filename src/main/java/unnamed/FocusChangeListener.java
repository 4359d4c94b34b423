package unnamed;

import android.view.View;

/** A focused row or card (TV remote) grows a little, so the focus can be seen; kinds 0 and 1 are a challenge row's border and card, 2 a chat row. */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;

    public FocusChangeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.03f : 1f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(120L).start();
    }
}
