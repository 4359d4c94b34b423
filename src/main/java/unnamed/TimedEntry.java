/*
 * Pairs a fixed name with a timestamp that callers may update later.
 */
package unnamed;

public final class TimedEntry{
    public final String name;
    public long timestamp;

    public TimedEntry(String name, long timestamp){
        this.name = name;
        this.timestamp = timestamp;
    }
}
