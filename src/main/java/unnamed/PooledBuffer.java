/*
 * Holds first and last AnimationInfo references and a reference count; instances come from a
 * shared BoundedPool built with 20.
 */
package unnamed;

public final class PooledBuffer {
    public static final BoundedPool POOL = new BoundedPool(20);

    public AnimationInfo first;
    public AnimationInfo last;
    public int refCount;

    /** Reuses a pooled instance when one is available. */
    public static PooledBuffer obtain() {
        final PooledBuffer poolVal = (PooledBuffer) POOL.acquire();

        // A null from acquire falls back to a new instance.
        return poolVal != null ? poolVal : new PooledBuffer();
    }
}
