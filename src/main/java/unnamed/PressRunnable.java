/*
 * Delayed task for a TouchForwarder's source view. Action 0 stops the parent intercepting touches.
 * Any other action starts forwarding if the view is enabled and not long-clickable. It then sends
 * the view a cancel event and marks the forwarder as forwarding.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class PressRunnable implements Runnable {
    public final TouchForwarder forwarder;
    public final int action;

    public PressRunnable(TouchForwarder forwarder, int n) {
        this.action = n;
        this.forwarder = forwarder;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ViewParent viewParent = this.forwarder.sourceView.getParent();
                // A detached view has no parent to tell, so nothing is done.
                if (viewParent == null) return;
                viewParent.requestDisallowInterceptTouchEvent(true);
                return;
            }
            default:
                // Pending callbacks are cleared first so no other queued action runs after this
                // one.
                this.forwarder.clearCallbacks();
                View view = this.forwarder.sourceView;
                if (!view.isEnabled()) return;
                // Long-clickable views keep their own long press instead of forwarding.
                if (view.isLongClickable()) return;
                if (!this.forwarder.startForwarding()) return;
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // cancel the view's own touch handling now that events are forwarded
                long l = SystemClock.uptimeMillis();
                MotionEvent motionEvent = MotionEvent.obtain(l, l, 3, 0.0f, 0.0f, 0);
                view.onTouchEvent(motionEvent);
                // Events from obtain must be recycled once delivered.
                motionEvent.recycle();
                // Set only after the cancel has been delivered.
                this.forwarder.forwarding = true;
        }
    }
}
