/*
 * Holds the views of one challenges-list row, each found once by id when the row is built, so that
 * binding can set them without searching again, along with the adapter that owns the row.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the challenges list: the challenger's avatar, flag, rank, name, first-to, place, device and signal. */
public final class ChallengeViewHolder extends RecyclerView.ViewHolder {
    public final ChallengeAdapter adapter;
    public final ImageView avatarView;
    public final View mainCard;
    public final View cardBorder;
    public final ImageView flagView;
    public final ImageView signalView;
    public final ImageView rankView;
    public final TextView usernameView;
    public final TextView firstToView;
    public final TextView descriptionView;
    public final TextView controllerView;

    public ChallengeViewHolder(ChallengeAdapter adapter, View view) {
        super(view);
        // The adapter is kept so that the row can reach the list it belongs to.
        this.adapter = adapter;
        avatarView = view.findViewById(ViewIds.avatar);
        mainCard = view.findViewById(ViewIds.card_content_root);
        // mainCard is the card_content_root view and cardBorder is the challenge_item_root view;
        // both are found within the same inflated row.
        cardBorder = view.findViewById(ViewIds.challenge_item_root);
        flagView = view.findViewById(ViewIds.countryFlag);
        signalView = view.findViewById(ViewIds.challenge_ping);
        rankView = view.findViewById(ViewIds.challenge_rank);
        usernameView = view.findViewById(ViewIds.username);
        // The first-to value goes in the view whose id is time.
        firstToView = view.findViewById(ViewIds.time);
        descriptionView = view.findViewById(ViewIds.challenge_details);
        controllerView = view.findViewById(ViewIds.challenge_controller);
    }
}
