/*
 * Routes ViewPager2 page-change callbacks by type. Type 0 keeps the pager's d field in step with
 * the selected page and calls its d() when the scroll state reaches 0. Type 1 moves focus after a
 * selection. Type 2, built by the no-argument constructor, fans every callback out to a list of
 * nested callbacks in list order. Each type 2 dispatch catches ConcurrentModificationException and
 * passes it with a message to MultiFunctionAdapter.throwIllegalStateWithThrowable.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class PageChangeDispatcher extends PageChangeCallback {
    public final int type;
    public final Object target;

    public PageChangeDispatcher(ViewPager2 pager, int type) {
        this.type = type;
        this.target = pager;
    }

    public PageChangeDispatcher() {
        this.type = 2;
        // Starts empty with room for three callbacks; only type 2 keeps a list as its target,
        // while the other types hold the pager.
        this.target = new ArrayList(3);
    }

    @Override // unnamed.PageChangeCallback
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (type) {
            case 2:
                try {
                    ArrayList arrayList = (ArrayList) target;
                    int size = arrayList.size();
                    // The size is read once before the loop, and callbacks run in list order.
                    for (int i = 0; i < size; i++) {
                        ((PageChangeCallback) arrayList.get(i)).onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    MultiFunctionAdapter.throwIllegalStateWithThrowable("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                    return;
                }
            default:
                return;
        }
    }

    @Override // unnamed.PageChangeCallback
    public final void onPageSelected(int position) {
        int i = type;
        Object obj = target;
        int i2 = 0;
        switch (i) {
            case 0:
                ViewPager2 viewPager2 = (ViewPager2) obj;
                // Only a real change updates d and calls z.I(), so selecting the page that is
                // already current does nothing.
                if (viewPager2.d != position) {
                    viewPager2.d = position;
                    viewPager2.z.I();
                    return;
                }
                return;
            case 1:
                ViewPager2 viewPager22 = (ViewPager2) obj;
                // Clearing focus can leave focus inside the pager; in that case m is asked to take
                // focus with direction 2.
                viewPager22.clearFocus();
                if (viewPager22.hasFocus()) {
                    viewPager22.m.requestFocus(2);
                    return;
                }
                return;
            // This branch, reached by type 2, is the list fan-out for page selection.
            default:
                try {
                    ArrayList arrayList = (ArrayList) obj;
                    int size = arrayList.size();
                    while (i2 < size) {
                        ((PageChangeCallback) arrayList.get(i2)).onPageSelected(position);
                        i2++;
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    MultiFunctionAdapter.throwIllegalStateWithThrowable("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                    return;
                }
        }
    }

    @Override // unnamed.PageChangeCallback
    public void onPageScrollStateChanged(int state) {
        int i = type;
        Object obj = target;
        int i2 = 0;
        switch (i) {
            case 0:
                // For type 0, only state 0 triggers d(); type 1 ignores scroll-state changes
                // entirely.
                if (state == 0) {
                    ((ViewPager2) obj).d();
                    return;
                }
                return;
            case 2:
                try {
                    ArrayList arrayList = (ArrayList) obj;
                    int size = arrayList.size();
                    while (i2 < size) {
                        ((PageChangeCallback) arrayList.get(i2)).onPageScrollStateChanged(state);
                        i2++;
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    MultiFunctionAdapter.throwIllegalStateWithThrowable("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                    return;
                }
            default:
                return;
        }
    }
}
