/*
 * Applies a computed time-cycle value as a view's progress. A MotionLayout receives the value
 * directly; any other view receives it through a reflected public setProgress(float) method.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ViewProgressCycle extends TimeCycleCurve {
    public boolean progressUnsupported;

    @Override
    public final boolean applyProgress(float progress, long time, ViewValueMap namedAttrs, View view) {
        if (view instanceof MotionLayout)
            ((MotionLayout) view).setProgress(computeValue(progress, time, namedAttrs, view));
        else if (!progressUnsupported) {
            Method setProgress = null;
            try {
                setProgress = view.getClass().getMethod("setProgress", float.class);
            } catch (NoSuchMethodException e) {
                // Once the lookup fails, the flag stays set, so later calls skip reflection and
                // return false.
                progressUnsupported = true;
            }
            if (setProgress != null) {
                try {
                    setProgress.invoke(view, computeValue(progress, time, namedAttrs, view));
                } catch (IllegalAccessException e) {
                    Log.e("ViewTimeCycle", "unable to setProgress", e);
                } catch (InvocationTargetException e) {
                    Log.e("ViewTimeCycle", "unable to setProgress", e);
                }
            }
        } else {
            return false;
        }
        // The inherited continueAnimation is returned after a MotionLayout update or a reflective
        // attempt, including the call on which the lookup first failed.
        return continueAnimation;
    }
}
