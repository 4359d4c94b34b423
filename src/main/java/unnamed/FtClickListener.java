/*
 * A chip tap is passed straight on: a fresh ChallengeClickListener is built from the sheet's
 * challenge settings and these stored values, and handles the same view, so this class adds no
 * challenge logic of its own.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** A first-to chip of the users tab's sheet: the user is challenged to that many wins (0 unranked). */
public final class FtClickListener implements View.OnClickListener {
    public final ChallengeState state;
    public final String userId;
    public final int ft;
    public final String username;
    public final Context context;
    public final String label;
    public final BottomSheetDialog sheet;

    public FtClickListener(ChallengeState state, String userId, int ft, String username, Context context, String label, BottomSheetDialog sheet) {
        this.state = state;
        this.userId = userId;
        this.ft = ft;
        this.username = username;
        this.context = context;
        this.label = label;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        // state.settings is read at tap time, not when the chip was built, so any settings changed
        // in between are the ones sent.
        new ChallengeClickListener(state.settings, userId, ft, username, context, label, sheet).onClick(view);
    }
}
