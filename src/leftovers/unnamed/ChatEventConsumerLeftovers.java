package unnamed;

/** ChatEventConsumer's arm for event type 5, which nothing subscribes. */
final class ChatEventConsumerLeftovers {
    public final void unreachedArms(int eventType, Object arg) {
        switch (eventType) {
            case 5 -> {
                SocketPayload payload = (SocketPayload) arg;
            }
        }
    }
}
