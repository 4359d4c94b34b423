/*
 * Adds to a PathBuilder the cutout that a button sits in along the top edge at y 0. drawCradle
 * traces a small corner arc down into the cutout, then the cutout arc around the middle, then a
 * mirrored corner arc back up, and finally moves to the first argument's x. The third argument
 * scales the corner sizes and the vertical offset. With a zero diameter, or with an offset too
 * large for the cutout, the method only moves along the edge.
 */
package unnamed;

public final class CradleShape extends SendMessageListener2 implements Cloneable {
    public float cradleRadius;
    public float cradleVerticalOffset;
    public float diameter;
    public float cradleWidth;
    public float strokeWidth;
    public float horizontalOffset;

    @Override
    public final void drawCradle(float fabLeft, float fabTop, float fabDiameter, PathBuilder path) {
        float diameter = this.diameter;
        // With no diameter there is no cutout, so the path just moves to the first argument's x on
        // the edge.
        if (diameter == 0.0F) {
            path.moveTo(fabLeft, 0.0F);
            return;
        }
        // The cutout radius is half the diameter plus one cradleWidth margin on each side; for
        // example, diameter 56 and cradleWidth 4 give (8 + 56) / 2 = 32.
        float cradleRadius = (this.cradleWidth * 2.0F + diameter) / 2.0F;
        float roundedCornerRadius = fabDiameter * this.strokeWidth;
        float middle = fabTop + this.horizontalOffset;
        float verticalOffset = InterpolationMath.blend(1.0F, fabDiameter, cradleRadius, this.cradleVerticalOffset * fabDiameter);
        // An offset that reaches the cutout radius would push the cutout circle off the edge, so
        // no cutout is drawn.
        if (verticalOffset / cradleRadius >= 1.0F) {
            path.moveTo(fabLeft, 0.0F);
            return;
        }
        float cornerSize = this.cradleRadius;
        float roundedCradleRadius = cornerSize * fabDiameter;
        // Custom corners are used unless the size is -1 or twice the size is within 0.1 of the
        // diameter; in either of those cases the single circular arc is drawn.
        boolean replacementEnabled = cornerSize != -1.0F && !(Math.abs(cornerSize * 2.0F - diameter) < 0.1F);
        float angleOffset;
        if (replacementEnabled) {
            angleOffset = 1.75F;
            verticalOffset = 0.0F;
        } else {
            angleOffset = 0.0F;
        }

        float roundedCradleStart = cradleRadius + roundedCornerRadius;
        float cradleBottom = verticalOffset + roundedCornerRadius;
        // This is the horizontal distance from the middle to where each corner arc meets the
        // cutout, found with Pythagoras; for example, radius 32, corner 8 and offset 0 give
        // sqrt(40² − 8²) ≈ 39.2.
        float roundedCradleHorizontalOffset = (float)Math.sqrt(roundedCradleStart * roundedCradleStart - cradleBottom * cradleBottom);
        float roundedCradleHorizontalEnd = middle - roundedCradleHorizontalOffset;
        float endX = middle + roundedCradleHorizontalOffset;
        // This is the sweep of each corner arc; with the numbers above, atan(39.2 / 8) ≈ 78.5°.
        float endAngle = (float)Math.toDegrees(Math.atan(roundedCradleHorizontalOffset / cradleBottom));
        // angleOffset adds 1.75° only in the custom-corner case.
        float startAngle = 90.0F - endAngle + angleOffset;

        path.moveTo(roundedCradleHorizontalEnd, 0.0F);
        float cornerDiameter = roundedCornerRadius * 2.0F;
        // The left corner arc starts at 270°, at the top of its circle, and sweeps by endAngle.
        path.arcTo(roundedCradleHorizontalEnd - roundedCornerRadius, 0.0F, roundedCradleHorizontalEnd + roundedCornerRadius, cornerDiameter, 270.0F, endAngle);
        if (!replacementEnabled) {
            // The cutout arc is centred at middle and shifted by verticalOffset, and it sweeps
            // symmetrically about the bottom, from 180 − startAngle through 2·startAngle − 180
            // degrees.
            path.arcTo(middle - cradleRadius, -cradleRadius - verticalOffset, middle + cradleRadius, cradleRadius - verticalOffset, 180.0F - startAngle, startAngle * 2.0F - 180.0F);
        } else {
            float cradleWidth = this.cradleWidth;
            float cradleCornerDiameter = roundedCradleRadius * 2.0F;
            float cradleLeft = middle - cradleRadius;
            // With custom corners, the cutout is drawn as two arcs of half that sweep each, one on
            // each side, joined by a moveTo instead of one continuous arc.
            path.arcTo(cradleLeft, -(roundedCradleRadius + cradleWidth), cradleWidth + cradleCornerDiameter + cradleLeft, cradleWidth + roundedCradleRadius, 180.0F - startAngle, (startAngle * 2.0F - 180.0F) / 2.0F);
            float cradleRight = middle + cradleRadius;
            float cradleWidth1 = this.cradleWidth;
            path.moveTo(cradleRight - (cradleWidth1 / 2.0F + roundedCradleRadius), cradleWidth1 + roundedCradleRadius);
            float cradleWidth2 = this.cradleWidth;
            path.arcTo(cradleRight - (cradleCornerDiameter + cradleWidth2), -(roundedCradleRadius + cradleWidth2), cradleRight, cradleWidth2 + roundedCradleRadius, 90.0F, startAngle + -90.0F);
        }

        // The right corner arc mirrors the left one; it starts at 270 − endAngle, so it ends at
        // 270°.
        path.arcTo(endX - roundedCornerRadius, 0.0F, endX + roundedCornerRadius, cornerDiameter, 270.0F - endAngle, endAngle);
        // Leaves the path at the first argument's x on the edge, as the early returns do.
        path.moveTo(fabLeft, 0.0F);
    }

    public final void setCradleVerticalOffset(float cradleVerticalOffset) {
        // The comparison is negated, so NaN is accepted along with zero and positive values.
        if (!(cradleVerticalOffset < 0.0F)) {
            this.cradleVerticalOffset = cradleVerticalOffset;
            return;
        }
        // A negative value goes to ErrorHelper.invalidArgument and is never stored.
        ErrorHelper.invalidArgument("cradleVerticalOffset must be positive.");
    }

    public CradleShape(int i) {
        super(i);
    }
}
