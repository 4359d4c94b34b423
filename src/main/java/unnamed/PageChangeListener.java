/*
 * Child-attach listener whose kind picks a check. Kind 0 points each attached view's
 * next-focus-down at options_btn_minimize. Any other kind fails unless the child fills the pager
 * in both dimensions. Detach does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class PageChangeListener implements ChildViewListener {
    public final int kind;

    public PageChangeListener(int kind) {
        this.kind = kind;
    }

    private final void ignoreView(View view) {
    }

    private final void skipView(View view) {
    }

    @Override
    public final void onChildDetached(View view) {
        int kind = this.kind;
    }

    @Override
    public final void onChildAttached(View view) {
        switch (this.kind) {
            default: {
                ViewGroup.MarginLayoutParams layoutParams = (CarouselLayoutParams) view.getLayoutParams();
                // -1 is MATCH_PARENT, so for example width -1 with height -2 still fails.
                if (layoutParams.width != -1 || layoutParams.height != -1) {
                    Assertions.fail("Pages must fill the whole ViewPager2 (use match_parent)");
                }
                return;
            }
            case 0: 
        }
        view.setNextFocusDownId(ViewIds.options_btn_minimize);
    }
}
