package unnamed;

/** A list section's parameters: the layout of its item rows. */
public final class UiCallbacks {
    public Object target;
    public int layoutId;

    public UiCallbacks(Object obj) {
        this.target = obj;
    }

    public UiCallbacks() {
    }
}
