/*
 * Single-method predicate that accepts or rejects an arbitrary object.
 */
package unnamed;

public interface ObjectFilter {
    boolean test(Object obj);
}
