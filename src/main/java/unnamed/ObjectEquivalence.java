/*
 * Matching test plus hash code, for use with arbitrary objects.
 */
package unnamed;

public interface ObjectEquivalence {
	boolean matches(Object o);
	int hashOf(Object o);
}
