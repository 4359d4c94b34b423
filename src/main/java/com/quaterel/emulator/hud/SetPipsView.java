/*
 * Draws a row of circles, one per character of the marks string, in gold for 'O' or 'o' and faint
 * white for any other character. setMarks keeps at most the last 20 characters and remeasures only
 * when the text changes. onMeasure shrinks the circles to fit a fixed width, and onDraw uses the
 * sizes it stored.
 */
package com.quaterel.emulator.hud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SetPipsView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String marks = "";
    public float pipSize;
    public float pipSpacing;
    public float scale = 1f;

    public SetPipsView(Context context) {
        super(context);
    }

    public SetPipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScale(float s) {
        // Changes under 0.001 are ignored, which avoids needless relayouts.
        if (Math.abs(s - scale) < 0.001f) return;
        scale = s;
        requestLayout();
        invalidate();
    }

    public void setMarks(String newMarks) {
        if (newMarks == null) newMarks = "";
        // Keeps the most recent 20 marks, so a 25-character string loses its first 5.
        if (newMarks.length() > 20)
            newMarks = newMarks.substring(newMarks.length() - 20);
        if (newMarks.equals(marks)) return;
        marks = newMarks;
        requestLayout();
        invalidate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density * scale;
        int n = marks.length();
        if (n == 0) {
            pipSize = 0f;
            pipSpacing = 0f;
        } else {
            float maxPipBoxAsW = 58f * density;
            float gap = 0.62f;
            // Pip size is capped at 4.5 dp and shrunk so that n pips plus n-1 gaps of 0.62 pip fit
            // in 58 dp, but never below 2.2 dp. For n = 20, 58/(20+11.78) is about 1.83 dp, which
            // is raised to 2.2 dp, so the row grows wider than 58 dp.
            pipSize = Math.min(4.5f * density, maxPipBoxAsW / (n + (n - 1) * gap));
            pipSize = Math.max(pipSize, 2.2f * density);
            pipSpacing = pipSize * gap;
        }
        int w = (n == 0) ? 0 : Math.round(n * pipSize + (n - 1) * pipSpacing);
        int h = (n == 0) ? 0 : Math.round(pipSize);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int n = marks.length();
        if (n == 0 || pipSize <= 0f) return;
        float radius = pipSize / 2f;
        // Circles are centered vertically in the actual height, and the first starts one radius
        // from the left edge.
        float y = getHeight() / 2f;
        float x = radius;
        for (int i = 0; i < n; i++) {
            char mark = marks.charAt(i);
            // 'O' marks are highlighted, any other mark is drawn faint
            paint.setColor(mark != 'O' && mark != 'o' ? 0x3AFFFFFF : 0xFFE5A93B);
            canvas.drawCircle(x, y, radius, paint);
            x += pipSize + pipSpacing;
        }
    }

}
