/*
 * Adapts keyline carousel geometry to one scroll axis. Mode 0 works on top and bottom edges and
 * vertical offsets, and any other mode works on left and right edges and horizontal offsets. Each
 * overridden method is a two-way switch on mode. They read sizes and paddings from the shared
 * CarouselLayoutManager, and either change the RectF arguments in place or lay out and offset
 * child views. The constructor passes 1 to the superclass for mode 0 and 0 for mode 1.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselKeylineStrategy extends sy0 {
    public final int mode;
    public final CarouselLayoutManager layoutManager;

    public CarouselKeylineStrategy(CarouselLayoutManager layoutMgr, int mode) {
        super(mode == 1 ? 0 : 1);
        this.mode = mode;
        this.layoutManager = layoutMgr;
    }

    @Override 
    public final void c(RectF bounds, RectF mask, RectF maskPadding) {
        switch (mode) {
            case 0:
                float maskPaddingTop = mask.top;
                float maskTop = maskPadding.top;
                if (maskPaddingTop < maskTop && mask.bottom > maskTop) {
                    float shift = maskTop - maskPaddingTop;
                    bounds.top += shift;
                    mask.top += shift;
                }
                float maskBottom = mask.bottom;
                float maskPaddingBottom = maskPadding.bottom;
                // True when the mask crosses the padding end, that is, when it overlaps the
                // padding only partly.
                boolean fullyContained = maskBottom > maskPaddingBottom && mask.top < maskPaddingBottom;
                if (fullyContained) {
                    float shift = maskBottom - maskPaddingBottom;
                    bounds.bottom = Math.max(bounds.bottom - shift, bounds.top);
                    mask.bottom = Math.max(mask.bottom - shift, mask.top);
                    return;
                }
                return;
            default:
                float maskPaddingLeft = mask.left;
                float maskLeft = maskPadding.left;
                boolean fullyContainedX = maskPaddingLeft < maskLeft && mask.right > maskLeft;
                if (fullyContainedX) {
                    float shift = maskLeft - maskPaddingLeft;
                    bounds.left += shift;
                    mask.left += shift;
                }
                float maskRight = mask.right;
                float maskPaddingRight = maskPadding.right;
                boolean fullyContainedRight = maskRight > maskPaddingRight && mask.left < maskPaddingRight;
                if (fullyContainedRight) {
                    float shift = maskRight - maskPaddingRight;
                    bounds.right = Math.max(bounds.right - shift, bounds.left);
                    mask.right = Math.max(mask.right - shift, mask.left);
                    return;
                }
                return;
        }
    }

    @Override 
    public final RectF d(float maxHeight, float maxWidth, float top, float startMask) {
        switch (mode) {
            case 0:
                return new RectF(0.0f, top, maxWidth, maxHeight - top);
            default:
                return new RectF(startMask, 0.0f, maxWidth - startMask, maxHeight);
        }
    }

    @Override 
    public final int e() {
        switch (mode) {
            case 0:
                CarouselLayoutManager layoutManager = this.layoutManager;
                return layoutManager.o;
            default:
                CarouselLayoutManager layoutManager2 = this.layoutManager;
                return layoutManager2.o - layoutManager2.D();
        }
    }

    @Override 
    public final int f() {
        switch (mode) {
            case 0:
                CarouselLayoutManager layoutManager = this.layoutManager;
                return layoutManager.E();
            default:
                return 0;
        }
    }

    @Override 
    public final int g() {
        switch (mode) {
            case 0:
                CarouselLayoutManager layoutManager = this.layoutManager;
                return layoutManager.n - layoutManager.F();
            default:
                CarouselLayoutManager layoutManager2 = this.layoutManager;
                return layoutManager2.n;
        }
    }

    @Override 
    public final int h() {
        switch (mode) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager layoutManager = this.layoutManager;
                // Non-zero only outside mode 0, and then only when T0() is true.
                return layoutManager.T0() ? layoutManager.n : 0;
        }
    }

    @Override 
    public final int i() {
        switch (mode) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager layoutManager = this.layoutManager;
                return layoutManager.G();
        }
    }

    @Override 
    public final void l(View view, int start, int itemMargin) {
        switch (mode) {
            case 0:
                CarouselLayoutManager layoutManager = this.layoutManager;
                int leftMargin = layoutManager.E();
                CarouselLayoutParams carouselLayoutParams = (CarouselLayoutParams) view.getLayoutParams();
                CarouselLayoutHelper.layoutDecorated(view, leftMargin, start, CarouselLayoutHelper.decoratedMeasuredWidth(view) + leftMargin + carouselLayoutParams.leftMargin + carouselLayoutParams.rightMargin, itemMargin);
                return;
            default:
                CarouselLayoutManager layoutManager2 = this.layoutManager;
                int topMargin = layoutManager2.G();
                CarouselLayoutParams carouselLayoutParams2 = (CarouselLayoutParams) view.getLayoutParams();
                CarouselLayoutHelper.layoutDecorated(view, start, topMargin, itemMargin, CarouselLayoutHelper.decoratedMeasuredHeight(view) + topMargin + carouselLayoutParams2.topMargin + carouselLayoutParams2.bottomMargin);
                return;
        }
    }

    @Override 
    public final void m(RectF bounds, RectF mask, RectF maskExpanded) {
        switch (mode) {
            case 0:
                float maskBottom = mask.bottom;
                float maskTop = maskExpanded.top;
                if (maskBottom <= maskTop) {
                    float bottom = (float) Math.floor((double) bounds.bottom);
                    bounds.bottom = bottom - 1.0f;
                    float minBottom = bounds.top;
                    bounds.top = Math.min(minBottom, bounds.bottom);
                }
                float maskTop2 = mask.top;
                float maskBottom2 = maskExpanded.bottom;
                if (maskTop2 >= maskBottom2) {
                    float top = (float) Math.ceil((double) bounds.top);
                    bounds.top = top + 1.0f;
                    bounds.bottom = Math.max(bounds.top, bounds.bottom);
                    return;
                }
                return;
            default:
                float maskRight = mask.right;
                float maskLeft = maskExpanded.left;
                if (maskRight <= maskLeft) {
                    float right = (float) Math.floor((double) bounds.right);
                    bounds.right = right - 1.0f;
                    float minRight = bounds.left;
                    bounds.left = Math.min(minRight, bounds.right);
                }
                float maskLeft2 = mask.left;
                float maskRight2 = maskExpanded.right;
                if (maskLeft2 >= maskRight2) {
                    float left = (float) Math.ceil((double) bounds.left);
                    bounds.left = left + 1.0f;
                    bounds.right = Math.max(bounds.left, bounds.right);
                    return;
                }
                return;
        }
    }

    @Override 
    public final void n(View view, Rect bounds, float mask, float nextChildCenter) {
        switch (mode) {
            case 0:
                view.offsetTopAndBottom((int) ((nextChildCenter - (bounds.top + mask)) + 0.0f));
                return;
            default:
                view.offsetLeftAndRight((int) ((nextChildCenter - (bounds.left + mask)) + 0.0f));
                return;
        }
    }
}
