/*
 * Window-insets callback that adds selected system insets to a view's initial padding and then
 * forwards to a second listener. The bottom inset goes to bottom padding, the left inset to the
 * start edge and the right inset to the end edge, with start and end swapped when the view is laid
 * out right-to-left. The updated padding is applied with setPaddingRelative before the delegate
 * runs, and the insets are returned unchanged.
 */
package unnamed;

import android.view.View;

public final class InitialPaddingListener implements InitialPaddingListener2 {
    public final boolean applyBottom;
    public final boolean applyStart;
    public final boolean applyEnd;
    public final DownloadDao listener;

    public InitialPaddingListener(boolean applyBottom, boolean applyStart, boolean applyEnd, DownloadDao downloadDao) {
        this.applyBottom = applyBottom;
        this.applyStart = applyStart;
        this.applyEnd = applyEnd;
        this.listener = downloadDao;
    }

    @Override
    public final WindowInsetsResult onApplyWindowInsets(View view, WindowInsetsResult windowInsetsResult, InitialPadding initialPadding) {
        if (this.applyBottom) {
            initialPadding.bottom = windowInsetsResult.bottomInset() + initialPadding.bottom;
        }
        // Example: in RTL with applyStart set, a left inset of 24 and end padding of 8 give an end
        // padding of 32.
        boolean isRtl = Preconditions.isLayoutRtl(view);
        if (this.applyStart) {
            if (isRtl) {
                initialPadding.end = windowInsetsResult.leftInset() + initialPadding.end;
            } else {
                initialPadding.start = windowInsetsResult.leftInset() + initialPadding.start;
            }
        }
        if (this.applyEnd) {
            if (isRtl) {
                initialPadding.start = windowInsetsResult.rightInset() + initialPadding.start;
            } else {
                initialPadding.end = windowInsetsResult.rightInset() + initialPadding.end;
            }
        }
        view.setPaddingRelative(initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom);
        // The delegate receives the same padding object after it was changed in place, so it sees
        // the inset-adjusted values.
        this.listener.onApplyWindowInsets(view, windowInsetsResult, initialPadding);
        return windowInsetsResult;
    }
}
