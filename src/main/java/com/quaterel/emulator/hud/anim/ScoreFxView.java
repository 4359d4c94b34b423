/*
 * Keeps a list of sparks, each drawn as a circle that moves at constant velocity from its start
 * point and fades out, and asks for a new frame after each draw until the list is empty.
 * measureAnchor turns an anchor view's window position into this view's coordinates and stores it
 * in anchorBounds.
 */
package com.quaterel.emulator.hud.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import unnamed.Particle;

/** Draws the sparks that burst from a score when it changes, over the HUD. */
public class ScoreFxView extends View {
    /** How long a spark lives, in milliseconds. */
    public static final long LIFETIME = 700L;

    public final float density;
    public final Rect anchorBounds = new Rect();
    public final Random random = new Random();
    public final ArrayList<Particle> particles = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScoreFxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** The anchor's bounds in this view's coordinates; false while either is not laid out. */
    public boolean measureAnchor(View anchor) {
        // A zero width means that view has not been laid out yet, so its window position would not
        // be usable.
        if (anchor.getWidth() == 0 || getWidth() == 0) return false;
        int[] mine = new int[2];
        int[] its = new int[2];
        getLocationInWindow(mine);
        anchor.getLocationInWindow(its);
        // Both positions are in window coordinates, so the anchor's offset in this view is their
        // difference: an anchor at x 300 with this view at x 100 gives left 200.
        int left = its[0] - mine[0];
        int top = its[1] - mine[1];
        anchorBounds.set(left, top, left + anchor.getWidth(), top + anchor.getHeight());
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            Particle p = it.next();
            // Age in seconds, so velocities are in pixels per second.
            float t = (now - p.startTime) / 1000f;
            // LIFETIME is in milliseconds, so t is scaled back up. Removing through the iterator
            // avoids a ConcurrentModificationException.
            if (t * 1000f >= LIFETIME) {
                it.remove();
                continue;
            }
            paint.setColor(p.color);
            // Alpha falls linearly from 255 to 0 over the lifetime: at 350 ms it is 127.
            paint.setAlpha((int) (255 * (1f - t * 1000f / LIFETIME)));
            canvas.drawCircle(p.x + p.velocityX * t, p.y + p.velocityY * t, p.size, paint);
        }
        // Frames are requested only while sparks remain, so redrawing stops once the last one
        // expires.
        if (!particles.isEmpty()) postInvalidateOnAnimation();
    }
}
