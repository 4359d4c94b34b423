/*
 * Holds one shared Marshaller, built once when the class loads.
 */
package unnamed;

public abstract class MarshallerHolder {
    public static final Marshaller MARSHALLER = new Marshaller(MarshallerTypes.STRING, MarshallerTypes.MESSAGE, MarshallerFactory.create());
}
