/*
 * Forwards a chip's checked change first to the chip's selection group, when an internal listener
 * is set, and then to any listener set on the chip.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.quaterel.app.LoginActivity;
import com.google.android.material.chip.Chip;

/** The library leftovers that stood in CheckedChangeListener beside its app roles; kept out of the build. */
final class CheckedChangeListenerLeftovers {
    /** The switch arms of onCheckedChanged that served library leftovers. */
    public final void leftoverArms(int kind, Object target, CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0:
                Chip chip = (Chip) target;
                CheckedStateListener listener = chip.onCheckedChangeListenerInternal;
                if (listener != null) {
                    ChipSelectionGroup group = (ChipSelectionGroup) ((DownloadDao) listener).delegate;
                    // Checking calls group.check, while unchecking calls group.uncheck with the
                    // group's selectionRequired flag. The group is notified only when that call
                    // returns true.
                    if (isChecked ? group.check(chip) : group.uncheck(chip, group.selectionRequired)) {
                        group.notifyCheckedStateChanged();
                    }
                }
                // The chip's own listener gets the event even when there is no internal listener
                // or the group reported no change.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.onCheckedChangeListener;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
        }
    }
}
