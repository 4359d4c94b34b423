/*
 * Re-applies the tint and current content description to either the start or the end icon of a
 * CompoundIconLayout.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class CheckableIconUpdater implements DescriptionUpdater {
    public final int mode;
    public final CompoundIconLayout owner;

    public CheckableIconUpdater(CompoundIconLayout owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void updateDescription() {
        // Mode 0 refreshes the start icon and any other mode refreshes the end icon, each passing
        // the button's own current content description.
        switch (this.mode) {
            case 0:
                CheckableImageButton start = this.owner.startIconView;
                IconViewUtils.refreshIcon(start, this.owner.startIconTint, start.getContentDescription());
                return;
            default:
                CheckableImageButton end = this.owner.endIconView;
                IconViewUtils.refreshIcon(end, this.owner.endIconTint, end.getContentDescription());
                return;
        }
    }
}
