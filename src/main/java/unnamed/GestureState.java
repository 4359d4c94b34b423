/*
 * Plain mutable holder for a scale factor and an index range.
 */
package unnamed;

public final class GestureState {
    public float scale;
    public int startIndex;
    public int endIndex;
}
