/*
 * Delegates message creation to the first of its factories that supports the requested class,
 * tried in array order.
 */
package unnamed;

public final class CompositeMessageFactory implements MessageFactory {
  public MessageFactory[] factories;

  @Override
  public final ProtoMessage create(Class clazz) {
    for (MessageFactory factory : factories) {
      if (factory.supports(clazz)) {
        return factory.create(clazz);
      }
    }
    // When no factory matches, the class name goes to MultiFunctionAdapter.throwUnsupported; with
    // an empty array this is the only path taken.
    MultiFunctionAdapter.throwUnsupported("No factory is available for message type: ".concat(clazz.getName()));
    return null;
  }

  @Override
  public final boolean supports(Class clazz) {
    for (MessageFactory factory : factories) {
      if (factory.supports(clazz)) {
        return true;
      }
    }
    return false;
  }
}
