/*
 * Default scale interpolates between 0.4 and 1.0 by fraction; the int goes straight to
 * SharedDelegate.
 */
package unnamed;

public final class MinScaleEase extends SharedDelegate {
    @Override
    public final float getDefaultScale(float fraction) {
        return AnimationUtils.lerp(0.4F, 1.0f, fraction);
    }

    public MinScaleEase(int val) {
        super(val);
    }
}
