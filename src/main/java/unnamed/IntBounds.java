/*
 * Mutable integer rectangle whose width and height are right - left and bottom - top; both are
 * negative when the edges are inverted.
 */
package unnamed;

public final class IntBounds {
    public int left;
    public int right;
    public int top;
    public int bottom;

    public final int getHeight() {
        return this.bottom - this.top;
    }

    public final int getWidth() {
        return this.right - this.left;
    }
}
