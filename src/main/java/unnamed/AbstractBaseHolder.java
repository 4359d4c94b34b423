/*
 * Abstract type that adds no members of its own to HolderBase.
 */
package unnamed;

public abstract class AbstractBaseHolder extends HolderBase {}
