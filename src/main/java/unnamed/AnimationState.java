/*
 * Mutable holder of animation values; every field is public and starts at zero or false, except
 * scale, which starts at 1.0.
 */
package unnamed;

public final class AnimationState {
    public boolean started;
    public float minVisibleChange;
    public float value;
    public float velocity;
    public float threshold;
    public int count;
    public int mode;
    public float scale = 1.0F;
}
