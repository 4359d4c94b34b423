/*
 * Runs a two-step text animation. Kind 0 springs the view's scale back to 1 over 320 ms with an
 * overshoot, and its end action is a kind-1 instance that then sets the text color, so the color
 * changes only after the scale settles.
 */
package unnamed;

import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

public final class TextAnimRunnable implements Runnable {
   public final int kind;
   public final TextView textView;
   public final int color;

   public TextAnimRunnable(TextView textView, int color, int kind) {
      this.kind = kind;
      this.textView = textView;
      this.color = color;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      int color = this.color;
      TextView textView = this.textView;
      switch (kind) {
         case 0:
            ViewPropertyAnimator animator = textView.animate().scaleX(1.0F).scaleY(1.0F);
            OvershootInterpolator interpolator = new OvershootInterpolator(2.2F);
            animator.setDuration(320L)
               .setInterpolator(interpolator)
               .withEndAction(new TextAnimRunnable(textView, color, 1))
               .start();
            break;
         // Any kind other than 0 just applies the color.
         default:
            textView.setTextColor(color);
      }
   }
}
