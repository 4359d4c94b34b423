package unnamed;

/** Sends a chat message made from content the keyboard committed (a GIF or image link). */
public interface SendMessageListener {
    void sendMessage(String message);
}
