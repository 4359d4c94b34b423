package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Opens (kind 0) or closes (kind 1) a view by its height, from 0 to height or back; a closed view is gone. */
public final class ExpandAnimation extends Animation {
    public final View view;
    public final int height;
    public final int kind;

    public ExpandAnimation(View view, int height, int kind) {
        this.view = view;
        this.height = height;
        this.kind = kind;
    }

    @Override
    protected void applyTransformation(float t, Transformation transformation) {
        float shown = kind == 0 ? t : 1f - t;
        if (kind == 1 && t >= 1f) view.setVisibility(View.GONE);
        else view.setVisibility(View.VISIBLE);
        view.getLayoutParams().height = t >= 1f && kind == 0 ? android.view.ViewGroup.LayoutParams.WRAP_CONTENT : (int) (height * shown);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
