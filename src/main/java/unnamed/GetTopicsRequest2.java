/*
 * Immutable value holding one flag, whether a topics request should record an observation, with
 * equality, hashing and text all based on that flag alone.
 */
package unnamed;

public final class GetTopicsRequest2 {
    public final boolean shouldRecordObservation;

    public GetTopicsRequest2(boolean z) {
        this.shouldRecordObservation = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof GetTopicsRequest2) && this.shouldRecordObservation == ((GetTopicsRequest2) obj).shouldRecordObservation;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Adds the Boolean.hashCode values (1231 for true, 1237 for false) to a fixed base, so
        // equal flags always give equal hashes.
        return 1169068184 + (this.shouldRecordObservation ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "GetTopicsRequest: adsSdkName=com.google.android.gms.ads, shouldRecordObservation=" + this.shouldRecordObservation;
    }
}
