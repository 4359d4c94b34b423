/*
 * Four states of a show or hide transition: two in progress and two settled.
 */
package unnamed;

public enum TransitionState {
    HIDING,
    HIDDEN,
    SHOWING,
    SHOWN;

    TransitionState() {
    }
}
