/*
 * One-shot listener: on the first attach it unregisters itself and then asks the view to reapply
 * window insets, while detach is ignored.
 */
package unnamed;

import android.view.View;

public final class AttachInsetsListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(final View v) {
        v.removeOnAttachStateChangeListener(this);
        v.requestApplyInsets();
    }

    @Override
    public void onViewDetachedFromWindow(final View v) {}
}
