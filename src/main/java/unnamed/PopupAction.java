/*
 * A Runnable that performs one of several BottomSheet actions, picked by an id fixed at
 * construction, so one class serves as several posted tasks.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class PopupAction implements Runnable {
    public final int actionId;
    public final BottomSheet sheet;

    public PopupAction(BottomSheet bottomSheet, int i) {
        this.actionId = i;
        this.sheet = bottomSheet;
    }

    @Override
    public final void run() {
        // Ids 0 and 3 refresh the content, 1 and 4 dismiss the sheet, 2 moves focus, and every
        // other id applies the state.
        switch (this.actionId) {
            case 0:
                this.sheet.refreshContent();
                return;
            case 1:
                this.sheet.dismiss();
                return;
            case 2:
                BottomSheet bottomSheet = this.sheet;
                // focus the first focusable item
                for (int i = 0; i < bottomSheet.adapter.items.size(); i++) {
                    // No view holder exists for positions that are not currently laid out, so
                    // those positions are skipped; if no holder is focusable, focus stays where it
                    // was.
                    RecyclerView.ViewHolder holder = bottomSheet.recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder != null && holder.itemView.isFocusable()) {
                        holder.itemView.requestFocus();
                        return;
                    }
                }
                return;
            case 3:
                this.sheet.refreshContent();
                return;
            case 4:
                this.sheet.dismiss();
                return;
            default:
                this.sheet.applyState();
                return;
        }
    }
}
