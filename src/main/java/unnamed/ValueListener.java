package unnamed;

/**
 * Single-method callback that delivers a ResultValue to its implementer.
 */
public interface ValueListener {
    void onValue(ResultValue resultValue);
}
