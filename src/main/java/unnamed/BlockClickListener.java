/*
 * A tap flips the user's block state through UserManager and announces the change on the event bus
 * with the user id. It then confirms with a short toast and closes the sheet. The blocked flag is
 * the state when the sheet was built, and the tap does its opposite.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quaterel.app.utils.UserManager;

/** Block or unblock in a user actions sheet; the chat drops (or keeps) that user's messages through the bus. */
public final class BlockClickListener implements View.OnClickListener {
    public final boolean blocked;
    public final UserManager userManager;
    public final String userId;
    public final Context context;
    public final BottomSheetDialog sheet;

    public BlockClickListener(boolean blocked, UserManager userManager, String userId, Context context, BottomSheetDialog sheet) {
        this.blocked = blocked;
        this.userManager = userManager;
        this.userId = userId;
        this.context = context;
        this.sheet = sheet;
    }

    /**
     * The adapter argument is not kept; this form only forwards to the main constructor.
     */
    public BlockClickListener(MessageAdapter adapter, boolean blocked, UserManager userManager, String userId, Context context, BottomSheetDialog sheet) {
        this(blocked, userManager, userId, context, sheet);
    }

    @Override
    public final void onClick(View view) {
        if (blocked) {
            userManager.unblockUser(userId);
            EventBus.getInstance().post("user-unblocked", userId);
        } else {
            userManager.blockUser(userId);
            EventBus.getInstance().post("user-blocked", userId);
        }
        // blocked is still the old state here, so an unblock shows the unblocked text and a block
        // shows the blocked text.
        Toast.makeText(context, blocked ? StringResourceIds.user_unblocked : StringResourceIds.user_blocked, Toast.LENGTH_SHORT).show();
        sheet.dismiss();
    }
}
