/*
 * Turns a long click on a closed SwipeLayout inside an AdapterView into an item long press of that
 * list. It first calls AbsListView's private performLongPress by reflection with the row's
 * position and id. If that throws, it calls the list's OnItemLongClickListener directly, with
 * haptic feedback when that listener reports the press handled. The click is reported as consumed
 * on every path.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.daimajia.swipe.SwipeLayout;

import java.lang.reflect.Method;

public final class SwipeLongClickListener implements View.OnLongClickListener {
    public final SwipeLayout swipeLayout;

    public SwipeLongClickListener(SwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    @Override
    public final boolean onLongClick(View view) {
        int ignored = SwipeLayout.y;
        SwipeLayout swipeLayout = this.swipeLayout;
        boolean z2 = false;
        // Any status other than Close, or a parent that is not an AdapterView, skips the item long
        // press but still consumes the click.
        if (swipeLayout.getOpenStatus() == SwipeStatus.Close) {
            ViewParent parent = swipeLayout.getParent();
            if (parent instanceof AdapterView) {
                AdapterView adapterView = (AdapterView) parent;
                int positionForView = adapterView.getPositionForView(swipeLayout);
                // -1 is AdapterView.INVALID_POSITION, returned when the layout is not found among
                // the list's children.
                if (positionForView != -1) {
                    long itemIdAtPosition = adapterView.getItemIdAtPosition(positionForView);
                    try {
                        Method declaredMethod = AbsListView.class.getDeclaredMethod("performLongPress", View.class, Integer.TYPE, Long.TYPE);
                        declaredMethod.setAccessible(true);
                        Boolean bool = (Boolean) declaredMethod.invoke(adapterView, swipeLayout, Integer.valueOf(positionForView), Long.valueOf(itemIdAtPosition));
                        bool.booleanValue();
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (adapterView.getOnItemLongClickListener() != null) {
                            z2 = adapterView.getOnItemLongClickListener().onItemLongClick(adapterView, swipeLayout, positionForView, itemIdAtPosition);
                        }
                        if (z2) {
                            // 0 is HapticFeedbackConstants.LONG_PRESS.
                            adapterView.performHapticFeedback(0);
                        }
                        return true;
                    }
                }
                return true;
            }
            return true;
        }
        return true;
    }
}
