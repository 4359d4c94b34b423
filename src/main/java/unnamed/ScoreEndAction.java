package unnamed;

import android.widget.TextView;

/** Kind 0: the "Pulse" score shrinks back to its size and colour after growing. */
public final class ScoreEndAction implements Runnable {
    public final TextView view;
    public final int baseColor;
    public final int kind;

    public ScoreEndAction(TextView view, int baseColor, int kind) {
        this.view = view;
        this.baseColor = baseColor;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.animate().scaleX(1f).scaleY(1f).setDuration(180L).start();
        view.setTextColor(baseColor);
    }
}
