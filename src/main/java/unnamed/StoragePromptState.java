package unnamed;

/** Whether the user turned down the storage prompt in this process. */
public final class StoragePromptState {
    public static boolean declined;

    private StoragePromptState() {
    }
}
