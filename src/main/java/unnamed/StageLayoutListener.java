/*
 * Keeps the stage view at aspectRatio (width over height) inside outer's current size, largest fit
 * first by width and then by height, by rewriting stage's layout params on each layout pass it is
 * told about.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Sizes the editor's stage to the screen's proportions inside the space it has. */
public final class StageLayoutListener implements View.OnLayoutChangeListener {
    public final float aspectRatio;
    public final View outer;
    public final View stage;

    public StageLayoutListener(float aspectRatio, View outer, View stage) {
        this.aspectRatio = aspectRatio;
        this.outer = outer;
        this.stage = stage;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int w = outer.getWidth();
        int h = outer.getHeight();
        // Before outer has been measured its size is zero, and fitting into it would give a
        // zero-sized stage.
        if (w == 0 || h == 0) return;
        int width = w;
        // Fit by width first; e.g. outer 1000x400 at 16/9 gives height 563, too tall, so height
        // 400 and width round(400 * 1.778) = 711.
        int height = Math.round(w / aspectRatio);
        if (height > h) {
            height = h;
            width = Math.round(h * aspectRatio);
        }
        ViewGroup.LayoutParams params = stage.getLayoutParams();
        // setLayoutParams requests another layout, so writing only on a change avoids relayout on
        // every pass.
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            stage.setLayoutParams(params);
        }
    }
}
