/*
 * Abstract subclass of ViewModelBase that adds no members of its own.
 */
package unnamed;

public abstract class BaseLayer extends ViewModelBase {
}
