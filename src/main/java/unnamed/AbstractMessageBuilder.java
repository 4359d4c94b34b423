/*
 * Builder that pairs a fixed default message with a working instance obtained from
 * newMutableInstance. buildPartial and buildChecked hand that working instance out, using the
 * schema from SchemaRegistry to make it immutable. ensureMutable swaps in a fresh instance merged
 * from the current one through the same schema lookup. clone creates a sibling builder through the
 * default instance and gives it the built result.
 */
package unnamed;

public abstract class AbstractMessageBuilder implements Cloneable {
  public final MessageLite defaultInstance;
  public MessageLite instance;
  public AbstractMessageBuilder(MessageLite defaultInstance) {
    this.defaultInstance = defaultInstance;
    if (defaultInstance.isImmutable()) {
      MultiFunctionAdapter.throwIllegalArgumentMessage("Default instance must be immutable.");
      throw null;
    }
    this.instance = defaultInstance.newMutableInstance();
  }

  /**
   * Returns the same object buildPartial gives, but throws UninitializedMessageException when
   * MessageLite.isInitialized reports it incomplete.
   */
  public final MessageLite buildChecked() {
    MessageLite result = buildPartial();
    boolean isInitialized = MessageLite.isInitialized(result, true);
    if (!isInitialized) {
      throw new UninitializedMessageException();
    }
    return result;
  }

  public final MessageLite buildPartial() {
    if (!instance.isImmutable()) {
      return instance;
    }
    SchemaRegistry registry = SchemaRegistry.instance;
    registry.getSchema(instance.getClass()).makeImmutable(instance);
    instance.markImmutable();
    return instance;
  }

  public final void ensureMutable() {
    if (!instance.isImmutable()) {
      MessageLite newInstance = defaultInstance.newMutableInstance();
      SchemaRegistry registry = SchemaRegistry.instance;
      registry.getSchema(newInstance.getClass()).mergeFrom(newInstance, instance);
      instance = newInstance;
    }
  }

  @Override
  public final Object clone() {
    AbstractMessageBuilder builder = (AbstractMessageBuilder) defaultInstance.dynamicMethod(5);
    builder.instance = buildPartial();
    return builder;
  }
}
