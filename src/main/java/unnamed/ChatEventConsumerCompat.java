package unnamed;

/** Told how a file download ended. */
public interface ChatEventConsumerCompat {
    void onDownloadComplete();

    void onDownloadFailed(CancelReason reason);
}
