/*
 * Callbacks for the start, pause and stop events of an implementer's lifecycle.
 */
package unnamed;

public interface StateListener {
    void onStart();

    void onPause();

    void onStop();
}
