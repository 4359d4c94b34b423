/*
 * Routes GestureDetector callbacks to one of four view types chosen by kind: 0 a bottom-sheet drag
 * handle, 1 a ListItemLayout, 2 a SwipeLayout, 3 a SwipeMenuLayout. Each callback switches on kind
 * and casts view to the matching type, and falls back to the SimpleOnGestureListener default for
 * any kind it does not handle.
 */
package unnamed;

import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.listitem.ListItemLayout;

public final class ViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final View view;
    public final int kind;

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        switch (kind) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior =
                        ((BottomSheetDragHandleView) view).b;
                boolean collapse =
                        bottomSheetBehavior != null && bottomSheetBehavior.P;
                // The double tap is consumed only when the drag handle has a behavior and that
                // behavior's P is set; otherwise the default result applies.
                if (collapse) {
                    ((BottomSheetDragHandleView) view)
                            .b.O(5);
                    return true;
                } else {
                    return super.onDoubleTap(e);
                }
            // Kind 2 consumes every double tap without acting on the layout.
            case 2:
                int swipeDirection = SwipeLayout.y;
                return true;
            default:
                return super.onDoubleTap(e);
        }
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        switch (kind) {
            case 0:
                // For the drag handle, the down event counts as handled only while the view is
                // clickable.
                return ((BottomSheetDragHandleView) view).isClickable();
            case 3:
                ((SwipeMenuLayout) view).g = false;
                return true;
            default:
                return super.onDown(e);
        }
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float spdX, float spdY) {
        switch (kind) {
            case 3:
                float dX = e1.getX() - e2.getX();
                SwipeMenuLayout smlv = (SwipeMenuLayout) view;
                if (dX > smlv.h && spdX < smlv.j) {
                    smlv.g = true;
                }
                return super.onFling(e1, e2, spdX, spdY);
            default:
                return super.onFling(e1, e2, spdX, spdY);
        }
    }

    @Override
    public final void onLongPress(final MotionEvent e) {
        switch (kind) {
            case 0:
                // On API 24 and above the long press starts a drag at the touch coordinates; older
                // versions fall back to a plain long click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ExecutorShutdown.startDrag((BottomSheetDragHandleView) view,
                            e.getX(),
                            e.getY());
                } else {
                    ((BottomSheetDragHandleView) view).performLongClick();
                }
                break;
            default:
                super.onLongPress(e);
                break;
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distX,
            float distY) {
        switch (kind) {
            case 1:
                ListItemLayout listItemLayout = (ListItemLayout) view;
                if (listItemLayout.getParent() != null) {
                    // Stops the parent from intercepting the rest of this gesture, so the scroll
                    // stays with the list item. It returns false even though it acts.
                    listItemLayout.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            default:
                return super.onScroll(e1, e2, distX, distY);
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        switch (kind) {
            case 0:
                BottomSheetDragHandleView bottomSheetDragHandleView =
                        (BottomSheetDragHandleView) view;
                return bottomSheetDragHandleView.c();
            default:
                return super.onSingleTapConfirmed(e);
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent ev) {
        switch (kind) {
            case 2:
                SwipeLayout layout = (SwipeLayout) view;
                // Calls c() only when the layout's n is set and g(ev) accepts the event. Either
                // way the tap is reported with the default result, which is false for
                // SimpleOnGestureListener.
                if (layout.n && layout.g(ev)) {
                    layout.c();
                }
                return super.onSingleTapUp(ev);
            default:
                return super.onSingleTapUp(ev);
        }
    }

    /**
     * kind must match the view's real type, since each callback casts view for its kind and a
     * mismatch throws ClassCastException when that gesture arrives.
     */
    public ViewGestureListener(final int mode, final View view) {
        super();
        this.kind = mode;
        this.view = view;
    }

}
