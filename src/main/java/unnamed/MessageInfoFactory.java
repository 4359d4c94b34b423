/*
 * Supplies message info for message classes. Kind 0 accepts only MessageType subclasses and builds
 * the info from the class's default instance. Any other kind reports nothing as supported and
 * throws if asked for info.
 */
package unnamed;

public final class MessageInfoFactory implements MessageFactory {
    /**
     * Shared kind-0 instance.
     */
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory(0);
    public final int kind;

    public MessageInfoFactory(int i) {
        this.kind = i;
    }

    @Override
    public final ProtoMessage messageInfoFor(Class cls) {
        switch (this.kind) {
            case 0:
                if (MessageType.class.isAssignableFrom(cls)) {
                    try {
                        // A failure while building the info is logged with the class name, and
                        // null is returned instead of propagating the exception.
                        return (ProtoMessage) MessageType.getDefaultInstance(cls.asSubclass(MessageType.class)).buildMessageInfo();
                    } catch (Exception e) {
                        Logger2.error("Unable to get message info for ".concat(cls.getName()), e);
                        return null;
                    }
                } else {
                    MultiFunctionAdapter.throwIllegalArgumentMessage("Unsupported message type: ".concat(cls.getName()));
                    return null;
                }
            default:
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override
    public final boolean isSupported(Class cls) {
        switch (this.kind) {
            case 0:
                // Gives the same answer as the check in messageInfoFor, so callers can test
                // support before asking for info.
                return MessageType.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }
}
