/*
 * Declares a cloneable message builder that can produce a result through buildPartial.
 */
package unnamed;

public interface PartialBuilder extends MessageLite, Cloneable {
    MessageResult buildPartial();
}
