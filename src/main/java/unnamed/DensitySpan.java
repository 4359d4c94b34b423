/*
 * Measures and draws a span of text as a grey rounded pill, with white text at 80% of the
 * surrounding size.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Draws a clan tag as a small rounded pill before the name, sized by the screen density. */
public final class DensitySpan extends ReplacementSpan {
    public final float density;

    public DensitySpan(float density) {
        this.density = density;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the text at 80% size plus 4dp of padding on each side. At density 2, text
        // 50px wide gives 40 + 16 = 56.
        return Math.round(paint.measureText(text, start, end) * 0.8f + 8 * density);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float size = paint.getTextSize();
        int color = paint.getColor();
        paint.setTextSize(size * 0.8f);
        float width = paint.measureText(text, start, end) + 8 * density;
        paint.setColor(0xFF455A64);
        canvas.drawRoundRect(new RectF(x, top + 2 * density, x + width, bottom - 2 * density), 4 * density, 4 * density, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawText(text, start, end, x + 4 * density, y - size * 0.1f, paint);
        // The paint is shared with the rest of the line, so its size and colour are put back.
        paint.setTextSize(size);
        paint.setColor(color);
    }
}
