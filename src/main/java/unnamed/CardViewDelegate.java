/*
 * Keeps a card's rounded-rectangle drawable and content padding in step with the card's
 * compat-padding and corner-overlap settings. setRadius copies the radius and both flags into the
 * drawable, then calls updatePadding in every case. updatePadding derives the padding from the
 * drawable's radius and padding values.
 */
package unnamed;

public final class CardViewDelegate implements CardDelegate {

    public final void setRadius(CardHost card, float radius) {
        RoundRectDrawable drawable = ((androidx.cardview.widget.a) card).a;
        boolean useCompatPadding = ((androidx.cardview.widget.a) card).b.getUseCompatPadding();
        boolean preventCornerOverlap = ((androidx.cardview.widget.a) card).b.getPreventCornerOverlap();
        // Bounds are recomputed and the drawable is invalidated only when the radius or either
        // flag differs from what the drawable already holds.
        if (radius != drawable.radius || drawable.useCompatPadding != useCompatPadding || drawable.preventCornerOverlap != preventCornerOverlap) {
            drawable.radius = radius;
            drawable.useCompatPadding = useCompatPadding;
            drawable.preventCornerOverlap = preventCornerOverlap;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
        this.updatePadding(card);
    }

    @Override
    public void updatePadding(CardHost card) {
        int horizontal;
        int vertical;
        // Without compat padding, all four padding values are zero.
        if (!((androidx.cardview.widget.a) card).b.getUseCompatPadding()) {
            ((androidx.cardview.widget.a) card).a(0, 0, 0, 0);
        } else {
            RoundRectDrawable dr = ((androidx.cardview.widget.a) card).a;
            float radius = dr.radius;
            float padding = dr.padding;
            float horizontalPadding;
            boolean preventCornerOverlap = ((androidx.cardview.widget.a) card).b.getPreventCornerOverlap();
            if (preventCornerOverlap) {
                horizontalPadding = (float) ((1.0D - CardDimens.cornerFactor) * padding + radius);
            } else {
                int ignoredInset = CardDimens.defaultInset;
                horizontalPadding = radius;
            }

            // Padding is rounded up. Without corner-overlap prevention, radius 10 gives a
            // horizontal padding of 10 and a vertical padding of ceil(15) = 15, because vertical
            // padding scales the radius by 1.5.
            horizontal = (int) Math.ceil(horizontalPadding);
            boolean preventCornerOverlap2 = ((androidx.cardview.widget.a) card).b.getPreventCornerOverlap();
            if (preventCornerOverlap2) {
                vertical = (int) Math.ceil((float) ((1.0D - CardDimens.cornerFactor) * padding + radius * 1.5F));
            } else {
                vertical = (int) Math.ceil(radius * 1.5F);
            }

            ((androidx.cardview.widget.a) card).a(horizontal, vertical, horizontal, vertical);
        }
    }
}
