/*
 * A Runnable that moves a ListItemLayout's content view to a position computed from i and j. When
 * animate is false it jumps straight there; otherwise the layout's own method handles the move.
 */
package unnamed;

import android.view.View;

import com.google.android.material.listitem.ListItemLayout;

public final class ListItemLayoutTask implements Runnable {
   public final ListItemLayout layout;
   public final boolean animate;
   public final int i;
   public final int j;

   public ListItemLayoutTask(ListItemLayout layout, boolean animate, int i, int j) {
      this.layout = layout;
      this.animate = animate;
      this.i = i;
      this.j = j;
   }

   @Override
   public final void run() {
      ListItemLayout layout = this.layout;
      boolean animate = this.animate;
      int i = this.i;
      int j = this.j;
      if (!animate) {
         // An unfinished drag is aborted before the view is moved directly.
         DragHelper dragHelper = layout.a;
         if (dragHelper != null) {
            dragHelper.abort();
         }

         int left = layout.c(i, j);
         View content = layout.e;
         // offsetLeftAndRight takes a delta, so the target minus the current left lands the view
         // at left. For example, a target of 40 from a current left of 100 shifts the view by -60.
         content.offsetLeftAndRight(left - content.getLeft());
         layout.m(left);
         layout.h(i, j);
      } else {
         layout.i(layout.e, i, j);
      }
   }
}
