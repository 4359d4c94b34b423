/*
 * ViewUtils variant that calls the platform View methods directly for transition alpha, frame
 * bounds and matrix transforms. Only transition visibility goes through ViewVisibilityHelper.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtilsImpl
    extends ViewUtils
{
    @Override
    public final void setTransitionAlpha(final View view, final float alpha) {
        view.setTransitionAlpha(alpha);
    }
    
    @Override
    public final void setLeftTopRightBottom(final View view, final int left, final int top, final int right, final int bottom) {
        // Sets all four frame edges in one call.
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
    
    @Override
    public final void setTransitionVisibility(final View view, final int visibility) {
        // The helper takes visibility first and the view second, the reverse of this method's
        // parameters.
        ViewVisibilityHelper.setTransitionVisibility(visibility, view);
    }
    
    @Override
    public final void transformMatrixToGlobal(final View view, final Matrix matrix) {
        // Changes the given matrix in place rather than returning a new one.
        view.transformMatrixToGlobal(matrix);
    }
    
    @Override
    public final void transformMatrixToLocal(final ViewGroup viewGroup, final Matrix matrix) {
        viewGroup.transformMatrixToLocal(matrix);
    }
    
    @Override
    public final float getTransitionAlpha(final View view) {
        return view.getTransitionAlpha();
    }
}
