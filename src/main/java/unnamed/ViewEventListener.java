/*
 * Callbacks for view events. Five of them receive the TransitionHost involved, while onCleared and
 * onReset take no arguments.
 */
package unnamed;

public interface ViewEventListener {
    void onCleared();

    void onReset();

    void onSelected(TransitionHost host);

    void onExpanded(TransitionHost host);

    void onCollapsed(TransitionHost host);

    void onHidden(TransitionHost host);

    void onShown(TransitionHost host);

}
