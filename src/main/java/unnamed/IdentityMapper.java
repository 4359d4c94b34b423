/*
 * Returns each item unchanged, as a no-op transformation.
 */
package unnamed;

public final class IdentityMapper implements ItemTransformer {
    @Override
    public final TransformItem transform(TransformItem value) {
        return value;
    }
}
