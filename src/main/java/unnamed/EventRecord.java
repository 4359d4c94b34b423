/*
 * Immutable pair of an int event type and a long timestamp, with value equality: two records match
 * only when both fields match.
 */
package unnamed;

public final class EventRecord {

    public final int eventType;
    public final long eventTimestamp;
    public EventRecord(int eventType, long eventTimestamp) {
        this.eventType = eventType;
        this.eventTimestamp = eventTimestamp;
    }
    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof EventRecord) {
            EventRecord eventReport = (EventRecord) object;
            if (this.eventType == eventReport.eventType && this.eventTimestamp == eventReport.eventTimestamp) {
                return true;
            }
        }
        return false;
    }
    @Override
    public int hashCode() {
        // Mixes the type with the 1000003 multiplier, then XORs in the timestamp folded as
        // Long.hashCode does. For example, a timestamp of 1L<<32 folds to 1, so equal records
        // always hash alike.
        int hashCode = (1000003 ^ this.eventType) * 1000003;
        long timestamp = this.eventTimestamp;
        return hashCode ^ ((int) (timestamp ^ (timestamp >>> 32)));
    }
    @Override
    public String toString() {
        int i = this.eventType;
        long j = this.eventTimestamp;
        StringBuilder sb = new StringBuilder();
        sb.append("EventRecord{eventType=");
        sb.append(i);
        sb.append(", eventTimestamp=");
        sb.append(j);
        sb.append("}");
        return sb.toString();
    }
}
