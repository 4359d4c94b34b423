/*
 * View property whose setValue ignores both the view and the value, changing nothing.
 */
package unnamed;

import android.view.View;

public final class ViewFloatProperty extends ViewProperty {
    @Override // unnamed.ViewProperty
    public final void setValue(View view, float f) {
    }
}
