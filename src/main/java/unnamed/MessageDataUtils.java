/*
 * None of these getters changes the map; each one returns the stored value even when it is null,
 * and uses the default only when the key is missing. Fixed defaults are strings, including the
 * numeric ones, so callers always get a String back for a missing key.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.Function;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Helpers for reading message fields from a data map with defaults,
 * and for turning iterators into streams.
 */
public abstract class MessageDataUtils {
    
    /**
     * The false argument makes the stream sequential. It is consumed on the calling thread in the
     * spliterator's order.
     */
    public static Stream toStream(Spliterator spliterator) {
        return StreamSupport.stream(spliterator, false);
    }
    
    public static Spliterator toSpliterator(Iterator iterator) {
        // The size is reported as unknown and the characteristics as 0, so the stream assumes
        // nothing about order, distinctness or size.
        return Spliterators.spliteratorUnknownSize(iterator, 0);
    }
    
    /**
     * A missing id gives the string "0", not a number.
     */
    public static Object getMsgId(Map data) {
        return data.getOrDefault("msgId", "0");
    }
    
    public static Object getRoom(Map data) {
        return data.getOrDefault("room", "");
    }
    
    public static Object getTitle(String fallbackTitle, Map data) {
        return data.getOrDefault("title", fallbackTitle);
    }
    
    public static Object getMessage(String fallbackMessage, Map data) {
        return data.getOrDefault("msg", fallbackMessage);
    }
    
    public static Object getTimestamp(String fallbackTimestamp, Map data) {
        return data.getOrDefault("ts", fallbackTimestamp);
    }

    public static Object getBody(Map data) {
        return data.getOrDefault("body", "");
    }

    public static Object getPreview(Map data) {
        return data.getOrDefault("preview", "New message");
    }

    /**
     * A missing count gives the string "1", so a notification with no count reads as one unread.
     */
    public static Object getUnreadCount(Map data) {
        return data.getOrDefault("unreadCount", "1");
    }

    /**
     * Only applies the function to the value. Exceptions thrown by the function propagate
     * unchanged.
     */
    public static Object apply(Object value, Function function) {
        return function.apply(value);
    }
}
