/*
 * Handles an item click in one of two ways chosen by kind. Kind 0 forwards the clicked position to
 * the builder's dialog listener, then dismisses the held dialog unless the builder is marked
 * cancelable. Any other kind checks whether the position lies within the grid adapter's first and
 * last positions and, if so, compares that item's value with the end time of the date selector's
 * constraints.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.datepicker.MaterialCalendarGridView;

/** The library leftovers that stood in ItemClickListener beside its app roles; kept out of the build. */
public final class ItemClickListenerLeftovers implements AdapterView.OnItemClickListener {

    private final int kind;
    private final Object holder;
    private final Object target;

    public ItemClickListenerLeftovers(int kind, Object holder, Object target) {
        this.kind = kind;
        this.holder = holder;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0: {
                DialogBuilder shared = (DialogBuilder) holder;
                DialogInterface.OnClickListener listener = shared.onClickListener;
                listener.onClick(((DialogHolder) target).dialog, position);
                // The listener is always called first; dismissal is skipped only when cancelable
                // is set.
                if (!shared.cancelable) {
                    ((DialogHolder) target).dialog.dismiss();
                }
                break;
            }
            default: {
                MaterialCalendarGridView grid = (MaterialCalendarGridView) target;
                MonthAdapter adapter = grid.b();
                // Both bounds are inclusive, and positions outside them skip the item lookup.
                if (position >= adapter.firstPosition() && position <= adapter.lastPosition()) {
                    DownloadDao host = ((MonthGridAdapter) holder).dateSelector;
                    long itemId = grid.b().getItem(position);
                    if (itemId >= ((ViewHolderTarget) host.delegate).constraints.end.timeInMillis) {
                        return;
                    }
                }
                break;
            }
        }
    }
}
