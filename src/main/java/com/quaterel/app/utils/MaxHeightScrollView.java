/*
 * Scroll container whose height is capped at 55% of the screen height, while its content can still
 * scroll inside that cap.
 */
package com.quaterel.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class MaxHeightScrollView extends NestedScrollView {

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored and replaced with AT_MOST of 55% of the display
        // height, so a 2000 px screen allows at most 1100 px. Shorter content keeps its own
        // height.
        super.onMeasure(
                widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec((int) (getResources().getDisplayMetrics().heightPixels * .55f), View.MeasureSpec.AT_MOST)
        );
    }
}
