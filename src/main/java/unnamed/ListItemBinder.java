/*
 * ItemBinder subclass whose bindItem converts the int argument with InsetsTypes.toPlatformType and
 * the compat Insets to platform insets, then hands both with target to SystemBarsHelper.setInsets.
 */
package unnamed;

import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;

public class ListItemBinder extends ItemBinder {
    public ListItemBinder(final WindowInsetsCompat insets) {
        super(insets);
    }

    public ListItemBinder() {
    }

    @Override
    public void bindItem(final int position, final Insets insets) {
        SystemBarsHelper.setInsets(target, InsetsTypes.toPlatformType(position), insets.toPlatformInsets());
    }
}
