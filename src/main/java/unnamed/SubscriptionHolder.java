/*
 * Creates a holder bound to a NodeOwner and registers it in the owner's holders list. The
 * constructor throws through StringFormatter.elementFailure when the list passed in has any
 * element, so it accepts only an empty list.
 */
package unnamed;

import java.util.ArrayList;

public final class SubscriptionHolder {
   public int count;
   public boolean attached;
   public final ArrayList children = new ArrayList<>();
   public final NodeOwner owner;

   public SubscriptionHolder(NodeOwner owner, ArrayList children) {
      // Any element in the given list fails the element check
      if (children.size() > 0) {
         throw StringFormatter.elementFailure(children, 0);
      }
      if (children.size() > 0) {
         throw StringFormatter.elementFailure(children, 0);
      }

      // The contains check keeps the same holder from being added twice. Registration happens
      // before the owner field is assigned.
      ArrayList list = owner.holders;
      if (!list.contains(this)) {
         list.add(this);
         int lastIndex = this.children.size() - 1;
         if (lastIndex >= 0) {
            throw StringFormatter.elementFailure(this.children, lastIndex);
         }
         int lastIndexAgain = this.children.size() - 1;
         if (lastIndexAgain >= 0) {
            throw StringFormatter.elementFailure(this.children, lastIndexAgain);
         }
      }

      this.owner = owner;
   }
}
