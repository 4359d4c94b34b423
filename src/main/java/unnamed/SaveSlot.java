package unnamed;

/** A save-state slot of the loaded game. */
public class SaveSlot {
    public final int slot;

    public SaveSlot(int slot) {
        this.slot = slot;
    }
}
