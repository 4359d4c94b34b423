package unnamed;

import android.view.View;

/** The HUD's small view animations. */
public class ViewAnimUtil {
    /** The view as it rests, with no animation running. */
    public static void showInstantly(View view) {
        view.animate().cancel();
        view.setRotationX(0f);
        view.setScaleX(1f);
        view.setAlpha(1f);
    }

    /** Flips turn about the view's top centre. */
    public static void setPivotForWidth(int width, View view) {
        view.setPivotX(width / 2f);
        view.setPivotY(0f);
    }

    /** The view's content changes by update: faded out and in again when animated, at once otherwise. */
    public static void animateSwap(View view, Runnable update, boolean animate) {
        if (!animate) {
            update.run();
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(150L).withEndAction(new AnimationEndAction(0, view, update)).start();
    }
}
