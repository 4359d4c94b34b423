/*
 * Draws a two-segment peak into a path sink: from a left point up to an apex above the center x,
 * then down to a matching right point, all sized from the stored radius.
 */
package unnamed;

public final class ArcPathOperation extends SendMessageListener2 {
    public final float radius;

    public ArcPathOperation(float radius) {
        super(0);
        this.radius = radius - 0.001f;
    }

    @Override
    public final void addArc(float extent, float center, float progress, PathSink pathSink) {
        double r = radius;
        float offsetX = (float)(Math.sqrt(2.0) * r / 2.0);
        // offsetY always equals offsetX, since offsetX squared is half of r squared; for r = 1
        // both are about 0.707, the apex sits at y ≈ -0.414 and both ends at y ≈ 0.293.
        float offsetY = (float)Math.sqrt(Math.pow((double)r, 2.0) - Math.pow((double)offsetX, 2.0));
        pathSink.reset(center - offsetX, (float)-(Math.sqrt(2.0) * r - r) + offsetY, 270.0f, 0.0f);
        pathSink.lineTo(center, (float)-(r * Math.sqrt(2.0) - r));
        pathSink.lineTo(center + offsetX, (float)-(r * Math.sqrt(2.0) - r) + offsetY);
    }
}
