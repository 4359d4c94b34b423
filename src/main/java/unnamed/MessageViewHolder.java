/*
 * Each view is looked up once, by id, in the constructor. The row layouts differ by message type,
 * so ids a layout lacks leave their field null, and code binding a row must check for null.
 * Several fields hold views whose ids differ from the field names.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of one chat row; each layout holds the ones its message type shows, the others stay null. */
public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final Button joinButton;
    public final TextView ftView;
    /**
     * Holds the chat_sticker view.
     */
    public final ImageView contentImageView;
    public final ImageView romIconView;
    /**
     * Holds the avatar view.
     */
    public final ImageView opponentAvatarView;
    public final View romDetailsContainer;
    public final ImageView countryFlagView;
    public final ImageView rankView;
    /**
     * Holds username_left.
     */
    public final TextView senderView;
    public final TextView messageView;
    /**
     * Holds message_title.
     */
    public final TextView romTitleView;
    /**
     * Holds message_body.
     */
    public final TextView romSubtitleView;
    public final TextView timeView;
    /**
     * Holds username_right, a different view from senderView.
     */
    public final TextView usernameView;
    /**
     * Holds challenge_controller.
     */
    public final TextView deviceTypeView;
    /**
     * Holds challenge_item_root.
     */
    public final View bubbleView;
    public final View contentView;
    public final LinearLayout reactionsContainer;

    public MessageViewHolder(MessageAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        joinButton = view.findViewById(ViewIds.btn_join);
        // Holds challenge_details.
        ftView = view.findViewById(ViewIds.challenge_details);
        contentImageView = view.findViewById(ViewIds.chat_sticker);
        romIconView = view.findViewById(ViewIds.romItemIcon);
        opponentAvatarView = view.findViewById(ViewIds.avatar);
        romDetailsContainer = view.findViewById(ViewIds.rom_item_container);
        countryFlagView = view.findViewById(ViewIds.countryFlag);
        rankView = view.findViewById(ViewIds.user_rank);
        senderView = view.findViewById(ViewIds.username_left);
        messageView = view.findViewById(ViewIds.message);
        romTitleView = view.findViewById(ViewIds.message_title);
        romSubtitleView = view.findViewById(ViewIds.message_body);
        timeView = view.findViewById(ViewIds.username_time);
        usernameView = view.findViewById(ViewIds.username_right);
        deviceTypeView = view.findViewById(ViewIds.challenge_controller);
        bubbleView = view.findViewById(ViewIds.challenge_item_root);
        contentView = view.findViewById(ViewIds.content);
        reactionsContainer = view.findViewById(ViewIds.reactions_container);
    }
}
