/*
 * Base for an item animator on a RecyclerView. It holds the host and the per-kind durations, and
 * declares the abstract animation hooks. recycleIfIdle releases a holder when it is neither pinned
 * nor flagged with 0x4. removeViewIfHidden marks a holder recyclable and unlinks it from its
 * paired holders. Unless flag 0x10 is set, it then asks the child-view manager to drop the view
 * from its hidden set. A removed view is recycled through the recycler; otherwise a detached view
 * is removed as a detached child. The manager's removalState field guards against re-entering this
 * removal.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

public abstract class ItemAnimatorBase {

   public RecyclerHost host;

   public long addDuration;

   public long removeDuration;

   public long moveDuration;

   public long changeDuration;

   public ArrayList hiddenViews;

   public abstract boolean isRunning();

   public abstract boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, AnimationInfo preInfo,
                                         AnimationInfo postInfo);

   public abstract void endAnimation(RecyclerView.ViewHolder holder);

   public abstract void endAnimations();

   /**
    * Release happens only when both checks pass: the holder is not pinned and bit 0x4 of its flags
    * is clear. Otherwise the holder is left alone.
    */
   public static void recycleIfIdle(RecyclerView.ViewHolder holder) {
      int flags = holder.flags;
      if (!holder.isPinned() && (flags & 0x4) == 0) {
         holder.release();
      }
   }

   /**
    * Does nothing when no host is attached.
    */
   public final void removeViewIfHidden(RecyclerView.ViewHolder holder) {
      if (this.host != null) {
         RecyclerHost recyclerHost = this.host;
         RecyclerView rv = this.host.recyclerView;
         holder.setRecyclable(true);
         View view = holder.itemView;
         // The previous-holder link is cleared only when there is no next holder. The next-holder
         // link is then cleared in every case.
         if (holder.previousHolder != null && holder.nextHolder == null) {
            holder.previousHolder = null;
         }
         holder.nextHolder = null;
         // All of the removal below is skipped when bit 0x10 is set in the holder's flags.
         if ((holder.flags & 0x10) == 0) {
            ViewRecycler recycler = rv.c;
            rv.n0();
            ChildViewManager childViewManager = rv.f;
            boolean removed = false;
            // The manager keeps one bit per child index. The view is removed here only when its
            // bit is set, or when it is not a child at all.
            ChildBitSet childBitSet = (ChildBitSet) childViewManager.hiddenBits;
            ActivityRef activityRef = (ActivityRef) childViewManager.callback;
            int state = childViewManager.removalState;
            // removalState 2 means this method is already running, and the call is rejected with a
            // log. Per its log text, 1 means a removeView(At) call is in progress, which is
            // allowed only for that same removingView.
            if (state != 1) {
               if (state != 2) {
                  try {
                     int newState = 2;
                     // State 2 is set for the duration of the removal. It goes back to 0 on both
                     // the normal and the exception path, so a throw cannot leave the manager
                     // rejecting later calls.
                     childViewManager.removalState = newState;
                     int indexOfChild = ((RecyclerView) activityRef.target).indexOfChild(view);
                     // A view that is no longer a child is still dropped from the hidden set, and
                     // it counts as removed.
                     if (indexOfChild == -1) {
                        childViewManager.removeHidden(view);
                        removed = true;
                     }
                     else {
                        // A child whose hidden bit is clear is an ordinary visible child. It stays
                        // attached and removed stays false.
                        if (childBitSet.get(indexOfChild)) {
                           childBitSet.clear(indexOfChild);
                           childViewManager.removeHidden(view);
                           activityRef.removeViewAt(indexOfChild);
                           removed = true;
                        }
                     }
                     childViewManager.removalState = 0;
                  }
                  catch (Throwable th) {
                     childViewManager.removalState = 0;
                     throw th;
                  }
               }
               else {
                  LogUtil.e("Cannot call removeViewIfHidden within removeViewIfHidden");
                  return;
               }
            }
            else {
               // In state 1 with the matching view, execution falls through with removed still
               // false.
               if ((View) childViewManager.removingView != view) {
                  LogUtil.e("Cannot call removeViewIfHidden within removeView(At) for a different view");
                  return;
               }
            }

            // Only a view that was actually removed gets its holder taken out of scrap and handed
            // to the recycler.
            if (removed) {
               RecyclerView.ViewHolder vh = RecyclerView.O(view);
               recycler.removeFromScrap(vh);
               recycler.recycleHolder(vh);
               if (RecyclerView.J0) {
                  Objects.toString(view);
                  recyclerHost.recyclerView.toString();
               }
            }
            recyclerHost.recyclerView.p0(!removed);
            // If nothing was removed and the holder is detached, the view is removed as a detached
            // child instead.
            if (!removed && holder.isDetached()) {
               rv.removeDetachedView(view, false);
            }
         }
      }
   }
}
