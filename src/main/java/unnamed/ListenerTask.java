package unnamed;

/** Tells a translation listener on the main thread: 0 the translation failed, 1 the text needs none. */
public final class ListenerTask implements Runnable {
    public final MenuListener listener;
    public final int kind;

    public ListenerTask(MenuListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) listener.onReset();
        else listener.onOpen();
    }
}
