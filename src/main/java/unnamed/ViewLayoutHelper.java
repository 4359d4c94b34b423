package unnamed;

import android.view.View;

/** Runs a layout listener now (when laid out) and on every later layout. */
public final class ViewLayoutHelper {
    public static void attachLayoutListener(View view, View.OnLayoutChangeListener listener) {
        view.addOnLayoutChangeListener(listener);
        if (view.isLaidOut()) {
            listener.onLayoutChange(view, view.getLeft(), view.getTop(), view.getRight(), view.getBottom(),
                    view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
    }
}
