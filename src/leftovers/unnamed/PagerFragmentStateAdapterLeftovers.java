/*
 * Collects fragment removals into one back-stack transaction and commits it when the adapter is
 * told its data changed. It also tracks which fragment is the current primary item. removeItem
 * opens the transaction if none is pending. notifyChanged runs it synchronously and drops it.
 * bindPager only checks the pager's id.
 */
package unnamed;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/** The library leftovers that stood in PagerFragmentStateAdapter beside its app roles; kept out of the build. */
public final class PagerFragmentStateAdapterLeftovers extends PagerAdapterBase {
    public final FragmentManager fragmentManager;
    public final ArrayList<Fragment.SavedState> savedStates;
    /**
     * Null when no change is pending; removeItem creates it on demand and notifyChanged resets it.
     */
    public BackStackRecord currentTransaction = null;
    public Fragment currentPrimaryItem = null;
    public boolean inTransaction = false;

    public PagerFragmentStateAdapterLeftovers(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.savedStates = new ArrayList<>();
    }

    @Override
    public final void removeItem(Object object) {
        Fragment fragment = (Fragment) object;
        if (this.currentTransaction == null) {
            this.currentTransaction = new BackStackRecord(this.fragmentManager);
        }
        this.currentTransaction.remove(fragment);
        // Removing the primary fragment clears the reference, so it is not later treated as
        // current.
        if (fragment.equals(this.currentPrimaryItem)) {
            this.currentPrimaryItem = null;
        }
    }

    @Override
    public final void notifyChanged() {
        BackStackRecord transaction = this.currentTransaction;
        if (transaction != null) {
            // A commit already in progress is not re-entered, yet the pending transaction is still
            // discarded below.
            if (!this.inTransaction) {
                try {
                    this.inTransaction = true;
                    // A transaction marked for the back stack is refused here instead of being run
                    // directly.
                    if (transaction.mAddToBackStack) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    transaction.mManager.execSingleAction(transaction, true);
                } finally {
                    // Reset in finally so a failing commit does not leave the flag set and block
                    // later commits.
                    this.inTransaction = false;
                }
            }
            this.currentTransaction = null;
        }
    }

    @Override
    public final void bindPager(ViewPager viewPager) {
        // -1 is View.NO_ID; a pager without an id is reported through ErrorHelper.raise.
        if (viewPager.getId() != -1) {
            return;
        }
        ErrorHelper.raise(this, "ViewPager with adapter ", " requires a view id");
    }
}
