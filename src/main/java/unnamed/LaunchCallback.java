package unnamed;

/** The outcome of preparing an emulator launch. */
public interface LaunchCallback {
    void onSuccess();

    void onLaunchFailed(String errorMessage);
}
