/*
 * Operations on messages that take the message as an argument: create, compare and hash instances,
 * merge one into another, write them out, parse from a reader or a byte range, freeze, check
 * initialization, and measure size.
 */
package unnamed;

import java.io.IOException;

public interface Schema
{
    boolean equalsMessages(MessageType message1, MessageType message2);

    int computeHashCode(MessageType message);

    Object newInstance();

    void mergeMessages(Object destMessage, Object srcMessage);

    void writeTo(Object message, DownloadDao writer) throws IOException;

    void mergeFromReader(Object message, Reader reader, ConfigSource extensionRegistryLite) throws ParseException;

    void makeImmutable(Object message);

    void mergeFromBytes(Object message, byte[] data, int position, int length, VibrationHelper registers) throws ParseException;

    boolean isInitialized(Object message);

    int getSerializedSize(MessageType message);
}
