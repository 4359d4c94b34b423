/*
 * Mutable holder for a timestamp, three float axis values and a count.
 */
package unnamed;

public final class SpeedSample {
    public long timestamp;
    public float x;
    public float y;
    public float z;
    public int count;
}
