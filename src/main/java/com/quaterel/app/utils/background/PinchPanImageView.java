/*
 * Shows a bitmap that can be zoomed with two fingers and panned with one, keeping all scale and
 * offset in imageMatrix, which is applied through setImageMatrix. setBitmap installs the image and
 * defers resetToFit, which scales it to cover the view, centres it and sets the zoom limits. Each
 * gesture changes the matrix, then clampTranslation pulls edges back before the matrix is applied.
 * getVisibleSourceRect inverts the same matrix to find the bitmap pixels on screen.
 */
package com.quaterel.app.utils.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class PinchPanImageView extends AppCompatImageView {
    /**
     * Every gesture changes this matrix with post-operations and then pushes it to the view.
     */
    public final Matrix imageMatrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public final ScaleGestureDetector scaleDetector;

    public final PointF lastTouch = new PointF();
    public boolean isDragging;

    public float minScale = 1.0f;
    public float maxScale = 6.0f;

    public PinchPanImageView(Context c) { this(c, null); }
    public PinchPanImageView(Context c, AttributeSet a) { this(c, a, 0); }
    public PinchPanImageView(Context c, AttributeSet a, int s) {
        super(c, a, s);
        // With MATRIX scale type, setImageMatrix controls how the drawable is drawn.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(c, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float scale = d.getScaleFactor();
                float current = getScale();
                float target = current * scale;
                // Shrinks the step so the result lands exactly on the limit: at current 1.5 with
                // min 1.0, a factor of 0.5 would give 0.75, so the scale becomes 1.0 / 1.5 ≈
                // 0.667.
                if (target < minScale) scale = minScale / current;
                else if (target > maxScale) scale = maxScale / current;

                // Scaling about the gesture focus keeps the point between the fingers fixed on
                // screen.
                imageMatrix.postScale(scale, scale, d.getFocusX(), d.getFocusY());
                clampTranslation();
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    private float getScale() {
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public void setBitmap(@Nullable Bitmap bitmap) {
        setImageBitmap(bitmap);
        // Deferred to a later main-thread pass; if width or height is still zero then, resetToFit
        // returns and leaves the matrix unchanged.
        post(this::resetToFit);
    }

    private void resetToFit() {
        if (getDrawable() == null || getWidth() <= 0 || getHeight() <= 0) return;

        float vw = getWidth(), vh = getHeight();
        float bw = getDrawable().getIntrinsicWidth();
        float bh = getDrawable().getIntrinsicHeight();
        // The larger ratio gives a cover fit: a 1080×1920 view with a 1000×1000 bitmap gives
        // max(1.08, 1.92) = 1.92, which fills the height and overflows the width.
        float scale = Math.max(vw / bw, vh / bh);

        // Splits the overflow evenly: in that example the width becomes 1920, so tx = (1080 −
        // 1920) / 2 = −420 and ty = 0.
        float tx = (vw - bw * scale) / 2f;
        float ty = (vh - bh * scale) / 2f;

        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(tx, ty);
        // Because the minimum is the cover scale, zooming out never exposes empty view area.
        minScale = scale;
        maxScale = Math.max(scale * 6f, scale);
        setImageMatrix(imageMatrix);
    }

    /**
     * Changes only imageMatrix, so callers must call setImageMatrix afterwards.
     */
    public final void clampTranslation() {
        if (getDrawable() == null) return;
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        imageMatrix.mapRect(rect);

        float dx = 0, dy = 0, vw = getWidth(), vh = getHeight();

        // An image at least as wide as the view may leave no gap: a positive left is moved to 0,
        // and a right short of the view is pushed out to its edge. A narrower image is centred
        // instead.
        if (rect.width() >= vw) {
            if (rect.left > 0) dx = -rect.left;
            else if (rect.right < vw) dx = vw - rect.right;
        } else {
            dx = (vw - rect.width()) / 2f - rect.left;
        }

        if (rect.height() >= vh) {
            if (rect.top > 0) dy = -rect.top;
            else if (rect.bottom < vh) dy = vh - rect.bottom;
        } else {
            dy = (vh - rect.height()) / 2f - rect.top;
        }

        imageMatrix.postTranslate(dx, dy);
    }

    // Maps the view bounds back into bitmap coordinates.
    public @Nullable Rect getVisibleSourceRect() {
        if (getDrawable() == null || getWidth() <= 0 || getHeight() <= 0) return null;
        Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        if (bitmap == null) return null;

        Matrix inverse = new Matrix();
        if (!imageMatrix.invert(inverse)) return null;

        RectF viewRect = new RectF(0, 0, getWidth(), getHeight());
        RectF bitmapRect = new RectF();
        inverse.mapRect(bitmapRect, viewRect);

        // Clamps to the bitmap: a left of −3.4 rounds to −3 and becomes 0, and the width is cut so
        // the rectangle ends inside the bitmap.
        int left = Math.max(0, Math.round(bitmapRect.left));
        int top = Math.max(0, Math.round(bitmapRect.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(bitmapRect.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(bitmapRect.height()));

        if (width <= 0 || height <= 0) return null;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        // Pan handling is skipped while a pinch is active.
        if (scaleDetector.isInProgress()) return true;

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(ev.getX(), ev.getY());
                isDragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDragging && ev.getPointerCount() == 1) {
                    float dx = ev.getX() - lastTouch.x;
                    float dy = ev.getY() - lastTouch.y;
                    imageMatrix.postTranslate(dx, dy);
                    clampTranslation();
                    setImageMatrix(imageMatrix);
                    lastTouch.set(ev.getX(), ev.getY());
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP: {
                // When a finger lifts, the anchor moves to the other pointer, so the next move
                // does not jump by the distance between the fingers.
                int remaining = ev.getActionIndex() == 0 ? 1 : 0;
                lastTouch.set(ev.getX(remaining), ev.getY(remaining));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
