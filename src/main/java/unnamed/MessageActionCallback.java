/*
 * Interface pairing a handler that takes a DbConnection with a string key getter.
 */
package unnamed;

public interface MessageActionCallback {
    void onActionSelected(DbConnection conn);
    String getKey();
}
