/*
 * Callback told when a ViewPager's adapter is replaced; it receives both the old adapter and the
 * new one.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public interface PagerChangeListener {
    void onAdapterChanged(ViewPager viewPager, PagerAdapterBase oldAdapter, PagerAdapterBase newAdapter);
}
