/*
 * On click, asks the user to confirm before the selected part of a string is handed to a
 * DialogClickHandler.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public final class LinkConfirmListener implements View.OnClickListener {
    public final String url;
    public final int start;
    public final int end;

    public LinkConfirmListener(String str, int i, int i2) {
        this.url = str;
        this.start = i;
        this.end = i2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Cut at click time, so indices outside the string throw StringIndexOutOfBoundsException
        // then. For example, start 4 and end 9 give the five characters at indices 4 to 8.
        String selectedUrl = url.substring(start, end);
        Context context = view.getContext();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure you want to open this link?");
        builder.setPositiveButton(StringResourceIds.ok, new DialogClickHandler(4, selectedUrl, view));
        // A null listener makes Cancel simply dismiss the dialog.
        builder.setNegativeButton(StringResourceIds.cancel, null);
        builder.create().show();
    }
}
