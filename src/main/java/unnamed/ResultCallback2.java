/*
 * Single-method callback that receives a UiEvent through handle.
 */
package unnamed;

public interface ResultCallback2 {
    void handle(UiEvent event);
}
