/*
 * Draws a rolling line graph from the public samples deque: a faint zero line, then one polyline
 * per count in COLORS order, with samples spaced evenly across the width and scaled so rangeTop
 * maps to the top edge and rangeBottom to the bottom.
 */
package com.quaterel.emulator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayDeque;

/** The net stats graph: the last samples of three counts (forwarded, sent, received) as lines about zero. */
public class NetStatsGraphView extends View {
    /**
     * Each sample needs at least three entries, read by index 0 to 2.
     */
    public final ArrayDeque<int[]> samples = new ArrayDeque<>();
    public int rangeTop = 12;
    public int rangeBottom = -12;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final int[] COLORS = {0xFFFFC107, 0xFF4CAF50, 0xFF42A5F5};

    public NetStatsGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Kept at least 1 so equal bounds never divide by zero.
        float span = Math.max(1, rangeTop - rangeBottom);
        paint.setColor(0x66FFFFFF);
        // With rangeTop 12, rangeBottom -12 and height 240, zero sits at 240*12/24 = 120, the
        // middle.
        float zero = h * rangeTop / span;
        canvas.drawLine(0, zero, w, zero, paint);
        if (samples.size() < 2) return;
        // Four samples on a 300-pixel view fall 100 pixels apart.
        float step = (float) w / (samples.size() - 1);
        for (int line = 0; line < 3; line++) {
            paint.setColor(COLORS[line]);
            int i = 0;
            float lastX = 0;
            float lastY = 0;
            for (int[] s : samples) {
                float x = i * step;
                // A value of 6 in that range lands at 240*(12-6)/24 = 60.
                float y = h * (rangeTop - s[line]) / span;
                // The first sample only sets the start point.
                if (i > 0) canvas.drawLine(lastX, lastY, x, y, paint);
                lastX = x;
                lastY = y;
                i++;
            }
        }
    }
}
