/*
 * On a long press, records which player the reaction is for and opens the reaction popup at the
 * pressed view.
 */
package unnamed;

import android.view.View;

import com.quaterel.emulator.activity.Main;

/** A long press on a reaction button opens the emoji choice. */
public final class ReactionLongClickListener implements View.OnLongClickListener {
    public final Main activity;
    public final int side;

    public ReactionLongClickListener(Main activity, int side) {
        this.activity = activity;
        this.side = side;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Side 0 maps to "p1", and any other side maps to "p2".
        activity.reactionTarget = side == 0 ? "p1" : "p2";
        activity.showReactionPopup(view);
        // Returning true consumes the press, so no click follows.
        return true;
    }
}
