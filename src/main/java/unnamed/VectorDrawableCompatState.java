/*
 * Constant state that wraps a platform vector drawable's state and hands out CompatVectorDrawable
 * instances built from it. Theme and configuration queries pass straight to the wrapped state, and
 * each newDrawable overload creates a fresh wrapper whose delegate comes from the matching
 * overload of the wrapped state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorDrawableCompatState extends Drawable.ConstantState {
    public final Drawable.ConstantState wrappedState;

    public VectorDrawableCompatState(Drawable.ConstantState constantState) {
        this.wrappedState = constantState;
    }

    @Override
    public final boolean canApplyTheme() {
        return this.wrappedState.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations() {
        return this.wrappedState.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable() {
        CompatVectorDrawable drawable = new CompatVectorDrawable();
        // The cast requires the wrapped state to produce a VectorDrawable; any other drawable type
        // throws ClassCastException.
        drawable.delegateDrawable = (VectorDrawable) this.wrappedState.newDrawable();
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        CompatVectorDrawable drawable = new CompatVectorDrawable();
        drawable.delegateDrawable = (VectorDrawable) this.wrappedState.newDrawable(resources);
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        CompatVectorDrawable drawable = new CompatVectorDrawable();
        drawable.delegateDrawable = (VectorDrawable) this.wrappedState.newDrawable(resources, theme);
        return drawable;
    }
}
