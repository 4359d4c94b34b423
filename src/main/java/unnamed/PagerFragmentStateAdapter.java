/*
 * Serves fragments and titles from two public lists that callers fill in matching order.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/** The lobby's tab pages (chat, users, matches) with their titles. */
public final class PagerFragmentStateAdapter extends FragmentStatePagerAdapter {
    /**
     * The position order here sets the tab order, and getCount follows only this list.
     */
    public final ArrayList<Fragment> fragments;

    /**
     * This list may be shorter than fragments. Positions without a title get a null page title
     * instead of an exception.
     */
    public final ArrayList<String> titles = new ArrayList<>();

    public PagerFragmentStateAdapter(FragmentManager fragmentManager) {
        // Under BEHAVIOR_SET_USER_VISIBLE_HINT, the fragment state adapter reports the visible
        // page through setUserVisibleHint rather than through lifecycle state.
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }
}
