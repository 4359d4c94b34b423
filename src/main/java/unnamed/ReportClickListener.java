package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** Report in the chat's user actions sheet: the sheet closes and the report reasons open for the message. */
public final class ReportClickListener implements View.OnClickListener {
    public final MessageAdapter adapter;
    public final Dialog sheet;
    public final Context context;
    public final ChatMessage message;
    public final int kind;

    public ReportClickListener(MessageAdapter adapter, Dialog sheet, Context context, ChatMessage message, int kind) {
        this.adapter = adapter;
        this.sheet = sheet;
        this.context = context;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        sheet.dismiss();
        MessageAdapter.showReportDialog(context, message);
    }
}
