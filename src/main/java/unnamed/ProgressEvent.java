package unnamed;

/** One step of a download's progress: the bytes received so far and the file's size (-1 when unknown). */
public final class ProgressEvent {
    public final long downloaded;
    public final long total;

    public ProgressEvent(long downloaded, long total) {
        this.downloaded = downloaded;
        this.total = total;
    }
}
