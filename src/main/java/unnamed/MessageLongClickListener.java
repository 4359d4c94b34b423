/*
 * A long press opens a bottom sheet with three actions bound to this message. Each action closes
 * the sheet.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** A long press on a message opens its actions: react, translate, report. */
public final class MessageLongClickListener implements View.OnLongClickListener {
    public final MessageAdapter adapter;
    public final ChatMessage message;
    public final int position;

    public MessageLongClickListener(MessageAdapter adapter, ChatMessage message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        BottomSheetDialog sheet = new BottomSheetDialog(view.getContext());
        // Inflated with no parent, since a bottom sheet hosts the view through setContentView.
        View root = LayoutInflater.from(view.getContext()).inflate(LayoutIds.bottom_sheet_message_actions, null);
        sheet.setContentView(root);
        root.findViewById(ViewIds.btn_action_react).setOnClickListener(v -> {
            // The reaction is sent only when the adapter has a helper; otherwise the sheet just
            // closes.
            if (adapter.helper != null) adapter.helper.sendReaction(message.messageId, "\u2764\ufe0f");
            sheet.dismiss();
        });
        root.findViewById(ViewIds.btn_action_translate).setOnClickListener(v -> {
            // Translate reuses MessageTapListener (kind 2) with the long-pressed row view, so its
            // toasts use that row's context.
            new MessageTapListener(adapter, message, position, 2).onClick(view);
            sheet.dismiss();
        });
        root.findViewById(ViewIds.btn_action_report).setOnClickListener(v -> {
            // The sheet closes before the report dialog opens, so the two are not stacked.
            sheet.dismiss();
            MessageAdapter.showReportDialog(view.getContext(), message);
        });
        sheet.show();
        // Returning true consumes the long press, so releasing it does not also fire the row's
        // click.
        return true;
    }
}
