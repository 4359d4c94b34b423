/*
 * Concrete OptionsBase subclass that adds no members of its own.
 */
package unnamed;

public final class EmptyOptions extends OptionsBase {
}
