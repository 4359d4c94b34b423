package unnamed;

/** Hears a move list's download for the sheet that waits for it: progress in percent, then its end. */
public abstract class ProgressListener {
    public final DialogHolder holder;

    public ProgressListener(DialogHolder holder) {
        this.holder = holder;
    }

    public abstract void onProgress(int percent);

    /** The download ended: the move list is on disk, or it could not be had. */
    public abstract void onFinished(boolean installed);
}
