/*
 * Abstract CompletableBase subtype that keeps a fixed Source for subclasses.
 */
package unnamed;

public abstract class AbstractHolder extends CompletableBase {
    public final Source source;

    public AbstractHolder(Source source) {
        this.source = source;
    }
}
