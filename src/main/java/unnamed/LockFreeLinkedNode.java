/*
 * Doubly linked node whose next and prev links are updated atomically through field updaters. A
 * next link of null or AbstractMapBase.END means no successor. remove() finds the nearest live
 * predecessor and successor, compare-and-sets the successor's prev link, then points the
 * predecessor's next at the successor. It starts over whenever either neighbour turns out to be
 * removed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class LockFreeLinkedNode {

  /**
   * The updaters find the fields by name, so renaming either volatile field makes newUpdater fail
   * when the class initialises.
   */
  public static final AtomicReferenceFieldUpdater NEXT = AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedNode.class, Object.class, "_next$volatile");

  public static final AtomicReferenceFieldUpdater PREV = AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedNode.class, Object.class, "_prev$volatile");

   private volatile Object _next$volatile;
   private volatile Object _prev$volatile;

   /**
    * Only prev is set at construction. next starts null, so remove() returns at once until a
    * successor is linked.
    */
   public LockFreeLinkedNode(NodeValue prev) {
      this._prev$volatile = prev;
   }

   public abstract boolean isRemoved();

   public final void clearPrev() {
      PREV.set(this, null);
   }

   public final LockFreeLinkedNode getNext() {
      Object cur = NEXT.get(this);
      // Maps the END sentinel to null, so callers see a single no-successor value.
      return cur == AbstractMapBase.END ? null : (LockFreeLinkedNode) cur;
   }

   public final void remove() {
      if (getNext() == null) {
         return;
      }
      outer:
      while (true) {
         LockFreeLinkedNode prev = (LockFreeLinkedNode) PREV.get(this);
         // Walks back past removed predecessors. It may end at null when there is no live one.
         while (prev != null && prev.isRemoved()) {
            prev = (LockFreeLinkedNode) PREV.get(prev);
         }
         LockFreeLinkedNode next = getNext();
         // Skips removed successors but stops at the last one that has no successor of its own.
         while (next.isRemoved()) {
            LockFreeLinkedNode tmp = next.getNext();
            if (tmp == null) {
               break;
            }
            next = tmp;
         }

         while (true) {
            LockFreeLinkedNode newPrev;

            Object nextPrev = PREV.get(next);
            // A successor with no prev link keeps none, and the predecessor is never installed
            // there.
            if (nextPrev == null) {
               newPrev = null;
            } else {
               newPrev = prev;
            }

            // retry the swap while next's prev link is unchanged
            do {
               // The swap succeeds only if next's prev link still holds nextPrev. The
               // predecessor's next link is then set with a plain write.
               if (PREV.compareAndSet(next, nextPrev, newPrev)) {
                  if (prev != null) {
                     NEXT.set(prev, next);
                  }
                  // If either neighbour was removed while relinking, the whole search is redone
                  // from this node.
                  if (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) {
                     continue outer;
                  }
                  return;
               }
            } while (PREV.get(next) == nextPrev);
         }
      }
   }
}
