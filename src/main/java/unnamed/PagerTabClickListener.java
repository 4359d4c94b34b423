/*
 * Click handler that moves the current item held by the tab strip's a field back or forward by
 * one.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.PagerTabStrip;

public final class PagerTabClickListener implements View.OnClickListener {
    public final int direction;
    public final PagerTabStrip tabStrip;

    public PagerTabClickListener(PagerTabStrip tabStrip, int direction) {
        this.direction = direction;
        this.tabStrip = tabStrip;
    }

    @Override
    public final void onClick(View view) {
        PagerTabStrip pagerTabStrip = this.tabStrip;
        // Direction 0 steps back and any other value steps forward; for example, from item 3 it
        // goes to item 2 or item 4.
        switch (direction) {
            case 0:
                pagerTabStrip.a.setCurrentItem(pagerTabStrip.a.getCurrentItem() - 1);
                break;
            default:
                pagerTabStrip.a.setCurrentItem(pagerTabStrip.a.getCurrentItem() + 1);
                break;
        }
    }
}
