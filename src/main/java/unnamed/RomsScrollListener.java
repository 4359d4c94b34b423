/*
 * Reacts to each scroll step of the game list. An upward scroll calls showBottomBars. A downward
 * scroll animates each bar present off screen by its own height over 250 ms. A zero delta does
 * nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.app.RomsActivity;

/**
 * Scrolling the game list down slides the filter strip, the favourites, the bottom bar and the
 * matchmaking button out of the way; scrolling up brings them back.
 */
public final class RomsScrollListener extends RecyclerView.OnScrollListener {
    public final RomsActivity activity;

    public RomsScrollListener(RomsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A negative dy is an upward scroll.
        if (dy < 0) {
            RomsActivity.showBottomBars(activity);
        } else if (dy > 0) {
            View filterScroll = activity.findViewById(ViewIds.filter_scroll);
            View bottomBar = activity.findViewById(ViewIds.bottom_menu_bar_container);
            // The bar itself is used when the container id is not in this layout.
            if (bottomBar == null) bottomBar = activity.findViewById(ViewIds.bottom_menu_bar);
            // A negative translation moves the strip up by its own height, off the top edge.
            if (filterScroll != null) slide(filterScroll, -filterScroll.getHeight());
            // A strip that is hidden or missing is not animated.
            if (activity.favRomsStrip != null && activity.favRomsStrip.getVisibility() == View.VISIBLE) {
                slide(activity.favRomsStrip, -activity.favRomsStrip.getHeight());
            }
            if (bottomBar != null) slide(bottomBar, bottomBar.getHeight());
            // The button moves down by the bar's height plus its own, for example 56 + 64 = 120
            // px, so it leaves the screen even though it sits above the bar.
            if (activity.matchmakingFab != null && activity.matchmakingFab.getVisibility() == View.VISIBLE) {
                slide(activity.matchmakingFab, (bottomBar != null ? bottomBar.getHeight() : 0) + activity.matchmakingFab.getHeight());
            }
        }
    }

    private static void slide(View view, float to) {
        // translationY is an absolute target, so repeated scroll events restart toward the same
        // offset instead of adding to it.
        view.animate().translationY(to).setInterpolator(new AccelerateInterpolator()).setDuration(250).start();
    }
}
