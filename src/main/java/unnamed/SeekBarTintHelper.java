/*
 * Adds tick marks to an AppCompatSeekBar. It reads the thumb, the tick-mark drawable and the
 * tick-mark tint from XML attributes, applies the tint to a mutated copy of the drawable, and
 * draws one mark per step when the seek bar is drawn. loadFromAttributes sets the fields that
 * applyTickMarkTint and drawTickMarks then read. The has* flags record whether a tint was given at
 * all, so an absent attribute leaves the drawable untinted.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class SeekBarTintHelper extends ChallengeController {
    /**
     * The current tick-mark drawable, or null when there is none; while it is set, its callback is
     * the seek bar.
     */
    public Drawable tickMark;
    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
    /**
     * Set to true only once the matching tint attribute is read; applyTickMarkTint changes the
     * drawable only when one of these two flags is set.
     */
    public boolean hasTintList = false;
    public boolean hasTintMode = false;
    public final AppCompatSeekBar seekBar;

    public SeekBarTintHelper(AppCompatSeekBar seekBar) {
        super(seekBar, 2);
        this.seekBar = seekBar;
    }

    @Override
    public final void loadFromAttributes(AttributeSet attributeSet, int i) {
        super.loadFromAttributes(attributeSet, i);
        AppCompatSeekBar appCompatSeekBar = this.seekBar;
        StyledAttributes styledAttributes = StyledAttributes.obtain(i, 0, appCompatSeekBar.getContext(), attributeSet, StyleableIds.AppCompatSeekBar);
        TypedArray typedArray = (TypedArray) styledAttributes.typedArray;
        DropPermissionHelper.saveAttributeData(appCompatSeekBar, appCompatSeekBar.getContext(), StyleableIds.AppCompatSeekBar, attributeSet, (TypedArray) styledAttributes.typedArray, i);
        Drawable thumb = styledAttributes.getDrawableIfKnown(StyleableIds.AppCompatSeekBar_android_thumb);
        if (thumb != null) {
            appCompatSeekBar.setThumb(thumb);
        }
        int i2 = StyleableIds.AppCompatSeekBar_tickMark;
        Drawable newTickMark = styledAttributes.getDrawable(i2);
        // The previous tick mark is detached from the seek bar before it is replaced, so it no
        // longer triggers redraws of the seek bar.
        Drawable drawable = this.tickMark;
        if (drawable != null) {
            drawable.setCallback(null);
        }
        this.tickMark = newTickMark;
        if (newTickMark != null) {
            newTickMark.setCallback(appCompatSeekBar);
            // The new mark follows the seek bar's layout direction and current drawable state,
            // then gets whatever tint is already stored.
            newTickMark.setLayoutDirection(appCompatSeekBar.getLayoutDirection());
            if (newTickMark.isStateful()) {
                newTickMark.setState(appCompatSeekBar.getDrawableState());
            }
            applyTickMarkTint();
        }
        appCompatSeekBar.invalidate();
        int i3 = StyleableIds.AppCompatSeekBar_tickMarkTintMode;
        // Tint mode and tint list are read after the drawable, so the earlier applyTickMarkTint
        // call used only the tint already held; the final call below applies the tints read here.
        if (typedArray.hasValue(i3)) {
            this.tickMarkTintMode = TintModes.parseTintMode(typedArray.getInt(i3, -1), this.tickMarkTintMode);
            this.hasTintMode = true;
        }
        int i4 = StyleableIds.AppCompatSeekBar_tickMarkTint;
        if (typedArray.hasValue(i4)) {
            this.tickMarkTintList = styledAttributes.getColorStateList(i4);
            this.hasTintList = true;
        }
        styledAttributes.recycle();
        applyTickMarkTint();
    }

    public final void applyTickMarkTint() {
        Drawable drawable = this.tickMark;
        if (drawable == null) {
            return;
        }
        if (this.hasTintList || this.hasTintMode) {
            // mutate() gives this drawable its own state, so tinting it does not change other
            // drawables loaded from the same resource.
            Drawable mutated = drawable.mutate();
            this.tickMark = mutated;
            if (this.hasTintList) {
                mutated.setTintList(this.tickMarkTintList);
            }
            if (this.hasTintMode) {
                this.tickMark.setTintMode(this.tickMarkTintMode);
            }
            if (this.tickMark.isStateful()) {
                this.tickMark.setState(this.seekBar.getDrawableState());
            }
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        if (this.tickMark != null) {
            AppCompatSeekBar appCompatSeekBar = this.seekBar;
            int max = appCompatSeekBar.getMax();
            // Needs at least two steps, so nothing is drawn when max is 0 or 1.
            if (max > 1) {
                int intrinsicWidth = this.tickMark.getIntrinsicWidth();
                int intrinsicHeight = this.tickMark.getIntrinsicHeight();
                // Bounds are centred on the origin with half the intrinsic size; a negative
                // intrinsic size gives a half size of 1, which makes a 2 by 2 mark.
                int i = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                int i2 = intrinsicHeight >= 0 ? intrinsicHeight / 2 : 1;
                this.tickMark.setBounds(-i, -i2, i, i2);
                // The spacing is the width minus padding, divided by max; for width 220, paddings
                // of 10 and 10 and max 4 it is 50, and the loop draws max + 1 = 5 marks at x = 10,
                // 60, 110, 160 and 210, all on the vertical centre.
                float width = (float) ((appCompatSeekBar.getWidth() - appCompatSeekBar.getPaddingLeft()) - appCompatSeekBar.getPaddingRight()) / max;
                // The canvas state is saved and restored around the translations, so later drawing
                // by the caller is not shifted.
                int saveCount = canvas.save();
                canvas.translate(appCompatSeekBar.getPaddingLeft(), appCompatSeekBar.getHeight() / 2);
                for (int i3 = 0; i3 <= max; i3++) {
                    this.tickMark.draw(canvas);
                    canvas.translate(width, 0.0f);
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }
}
