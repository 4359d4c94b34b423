package unnamed;

/** A registry of the emulator's listeners, by kind. */
public final class ListenerRegistry {
    public final int kind;

    public ListenerRegistry(int kind) {
        this.kind = kind;
    }
}
