/*
 * Forwards fragment-attach callbacks to the held fragment's own onAttachFragment, so a fragment
 * can act as a FragmentAttachListener.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentListenerAdapter implements FragmentAttachListener {
    public final Fragment fragment;

    public FragmentListenerAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        this.fragment.onAttachFragment(fragment);
    }
}
