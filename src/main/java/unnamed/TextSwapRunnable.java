/*
 * Sets new text on a TextView and plays an entry animation chosen by animationType: 0 flips the
 * view down from edge-on, and any other value stretches it up from nearly flat with an overshoot.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

public final class TextSwapRunnable implements Runnable {

    public final int animationType;
    public final TextView textView;
    public final String text;

    public TextSwapRunnable(TextView textView, String str, int i10) {
        this.animationType = i10;
        this.textView = textView;
        this.text = str;
    }

    @Override
    public final void run() {
        int i10 = this.animationType;
        String str = this.text;
        TextView textView = this.textView;
        switch (i10) {
            case 0:
                textView.setText(str);
                ScoreAnimationRegistry.resetPivot(textView);
                // At 90 degrees on the X axis the view is edge-on, so over 220 ms the text appears
                // to swing into place.
                textView.setRotationX(90.0f);
                textView.animate().rotationX(0.0f).setDuration(220L).setInterpolator(new DecelerateInterpolator(1.7f)).start();
                return;
            default:
                textView.setText(str);
                ScoreAnimationRegistry.resetPivot(textView);
                // Alpha is animated to 1 but never set beforehand, so a view that is already
                // opaque only shows the 280 ms stretch.
                textView.setScaleY(0.05f);
                textView.animate().scaleY(1.0f).alpha(1.0f).setDuration(280L).setInterpolator(new OvershootInterpolator(2.4f)).start();
                return;
        }
    }
}
