/*
 * Concrete builder that only passes its default instance to AbstractMessageBuilder.
 */
package unnamed;

public final class ImmutableMessageBuilder extends AbstractMessageBuilder {
  public ImmutableMessageBuilder(MessageLite defaultInstance) {
    super(defaultInstance);
  }
}
