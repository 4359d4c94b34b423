package unnamed;

/**
 * A callback which listens for resume events.
 */
public interface ResumeListener extends LifecycleCallback {
    /**
     * Called on resume.
     */
    void onResume();
}
