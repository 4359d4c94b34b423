/*
 * Runs a view's own system-inset computation on a plain rectangle. insets serves as both input and
 * output, and userPadding is the second argument to computeSystemWindowInsets.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

public abstract class ViewInsets {
  public static void applySystemInsets(View view, Rect insets, Rect userPadding) {
    // The rectangle is wrapped as system window insets so the view can apply its usual consumption
    // rules.
    WindowInsets windowInsets =
        new WindowInsets.Builder().setSystemWindowInsets(Insets.of(insets)).build();
    Insets result = view.computeSystemWindowInsets(windowInsets, userPadding).getSystemWindowInsets();
    // The caller's Rect is overwritten with the insets that remain after the view's computation.
    insets.set(result.left, result.top, result.right, result.bottom);
  }
}
