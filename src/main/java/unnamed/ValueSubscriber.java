/*
 * Listener that holds its Callback2 source and a public dirty flag.
 */
package unnamed;

public final class ValueSubscriber implements ValueListener {

    public final Callback2 source;
    public boolean dirty;

    public ValueSubscriber(Callback2 callback) {
        this.source = callback;
    }
}
