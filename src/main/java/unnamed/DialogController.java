/*
 * Contract for a dialog that reports visibility, dismisses, prepares and exposes its
 * DialogHandler.
 */
package unnamed;

public interface DialogController {
    boolean isShowing();

    void dismiss();

    void prepare();

    DialogHandler getHandler();
}
