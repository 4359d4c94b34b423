package unnamed;

/** The move-list sheet's part in a download: the bar follows it, and the list shows once it is installed. */
public final class DialogEntry extends ProgressListener {
    public DialogEntry(DialogHolder holder) {
        super(holder);
    }

    @Override
    public void onProgress(int percent) {
        holder.progressBar.setProgress(percent);
    }

    @Override
    public void onFinished(boolean installed) {
        if (!holder.dialog.isShowing()) return;
        if (installed) holder.loadMoveList();
        else holder.showEmpty(holder.activity.getString(StringResourceIds.move_list_empty));
    }
}
