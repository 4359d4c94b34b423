package unnamed;

import android.view.View;

/** What a HUD animation leaves behind: kind 0 swaps the content and fades back in, kind 1 settles a flipped view. */
public final class AnimationEndAction implements Runnable {
    public final int kind;
    public final View view;
    public final Runnable update;

    public AnimationEndAction(int kind, View view) {
        this(kind, view, null);
    }

    public AnimationEndAction(int kind, View view, Runnable update) {
        this.kind = kind;
        this.view = view;
        this.update = update;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            update.run();
            view.animate().alpha(1f).setDuration(150L).start();
        } else {
            ViewAnimUtil.showInstantly(view);
        }
    }
}
