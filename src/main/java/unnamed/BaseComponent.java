/*
 * Abstract BaseModel subclass that adds no members of its own.
 */
package unnamed;

public abstract class BaseComponent extends BaseModel {}
