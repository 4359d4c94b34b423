/*
 * Binds a list of direct-message entries to a RecyclerView, showing each one either as a plain
 * chat row or as a game-challenge card. getItemViewType picks the row type for each message: a
 * non-null meta means a challenge, otherwise the sender's side decides. onCreateViewHolder
 * inflates the matching layout and caches its child views in a holder, and onBindViewHolder fills
 * that holder from the message at the same position. The public avatar, country and presence
 * fields are read only at bind time, so changes to them appear only when rows are rebound.
 */
package unnamed;

import com.quaterel.app.R;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.quaterel.app.models.DmMessage;
import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class DmMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row type codes returned by getItemViewType and compared in onCreateViewHolder; a new type
     * needs a branch there and in onBindViewHolder's holder check.
     */
    private static final int MY = 1;
    private static final int THEIR = 0;
    private static final int CHALLENGE = 2;

    /**
     * Raw list whose entries are cast to DmMessage in getItemViewType and onBindViewHolder, so any
     * other element type fails with ClassCastException. After changing it, callers must notify the
     * adapter so RecyclerView sees the change.
     */
    public final ArrayList messages = new ArrayList<>();
    /**
     * Formats message timestamps as 24-hour hours and minutes in the device's default locale.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Presence code used for the opponent's dot: 1 selects afk, 3 away, and 2 or any other value
     * online. It is ignored unless opponentOnline is true.
     */
    public int opponentStatus;
    public boolean opponentOnline;
    public String opponentCountry;
    public String myCountry;
    public String opponentAvatar;
    public String myAvatar;

    public DownloadDao listener;

    @Override
    public final int getItemViewType(int position) {
        // Challenge messages use their own view type, regardless of sender.
        DmMessage msg = (DmMessage) messages.get(position);
        if (msg.getMeta() != null) return CHALLENGE;
        return msg.isFromMe() ? MY : THEIR;
    }

    @Override
    public final int getItemCount() { return messages.size(); }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Challenge cards use their own layout with buttons and a background image, and the holder
        // caches those child views so binding does not search the view tree.
        if (viewType == CHALLENGE) {
            View view = inflater.inflate(LayoutIds.item_dm_challenge, parent, false);
            DmChallengeViewHolder vh = new DmChallengeViewHolder(view);
            vh.bubble = (CardView) view.findViewById(ViewIds.dm_challenge_bubble);
            vh.bubbleBg = (ImageView) view.findViewById(ViewIds.dm_challenge_bubble_bg);
            vh.gameText = (TextView) view.findViewById(ViewIds.dm_challenge_game);
            vh.ftText = (TextView) view.findViewById(ViewIds.dm_challenge_ft);
            vh.statusText = (TextView) view.findViewById(ViewIds.dm_challenge_status);
            vh.timeText = (TextView) view.findViewById(ViewIds.dm_challenge_time);
            vh.actions = view.findViewById(ViewIds.dm_challenge_actions);
            vh.primaryButton = (MaterialButton) view.findViewById(ViewIds.dm_challenge_btn_primary);
            vh.secondaryButton = (MaterialButton) view.findViewById(ViewIds.dm_challenge_btn_secondary);
            return vh;
        }
        // Outgoing messages use the right-aligned row layout and incoming ones the default layout.
        int layout = viewType == MY ? LayoutIds.item_message_right : LayoutIds.item_message;
        View view = inflater.inflate(layout, parent, false);
        ChatRowViewHolder vh = new ChatRowViewHolder(view);
        vh.avatarImage = (ImageView) view.findViewById(ViewIds.avatar);
        vh.statusImage = (ImageView) view.findViewById(ViewIds.countryFlag);
        vh.nameText = (TextView) view.findViewById(ViewIds.username);
        // The field named timeText is bound to the message view and receives the message body when
        // bound, while messageText is bound to the time view and receives the timestamp.
        vh.timeText = (TextView) view.findViewById(ViewIds.message);
        vh.messageText = (TextView) view.findViewById(ViewIds.message_time);
        // container points at the online-dot view, which onBindViewHolder shows or hides.
        vh.container = view.findViewById(ViewIds.online_dot);
        return vh;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DmMessage m = (DmMessage) messages.get(position);

        if (holder instanceof DmChallengeViewHolder) {
            DmChallengeViewHolder vh = (DmChallengeViewHolder) holder;
            // Challenge details are parsed from meta on every bind; getItemViewType guarantees
            // meta is non-null on this path.
            ChallengeJson meta = ChallengeJson.parse(m.getMeta());
            boolean isMine = m.isFromMe();

            // Align the card — outgoing right, incoming left, like a chat bubble.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The params are replaced on each bind because a recycled holder may still carry the
            // other side's gravity.
            lp.gravity = isMine ? Gravity.END : Gravity.START;
            vh.bubble.setLayoutParams(lp);

            // Resolve the bubble colour from theme attributes.
            Context ctx = vh.bubble.getContext();
            int bgAttr = isMine ? R.attr.chatBubbleRight : R.attr.chatBubbleNormal;
            int bgColor = 0;
            TypedValue tv = new TypedValue();
            // With resolveRefs true, the attribute yields either a colour resource id to look up
            // or a literal colour in data. If the attribute is missing, bgColor stays 0, which is
            // fully transparent.
            if (ctx.getTheme().resolveAttribute(bgAttr, tv, true)) {
                bgColor = tv.resourceId != 0 ? ctx.getColor(tv.resourceId) : tv.data;
            }
            vh.bubble.setCardBackgroundColor(bgColor);

            vh.gameText.setText(meta.game != null ? (String) meta.game : "");
            // A positive ft is shown with an FT prefix, so ft 5 gives FT5; zero or less shows
            // Casual.
            vh.ftText.setText(meta.ft > 0 ? "FT" + meta.ft : "Casual");
            // A missing status is treated as pending, and an unrecognised one falls through to the
            // default label.
            String status = meta.status != null ? (String) meta.status : "pending";
            String statusLabel;
            switch (status) {
                case "accepted": statusLabel = "Match starting…"; break;
                case "declined": statusLabel = "Declined"; break;
                case "canceled": statusLabel = "Canceled"; break;
                case "ended":    statusLabel = "Match ended"; break;
                case "pending":
                default:         statusLabel = isMine ? "Waiting for opponent…" : "Wants to play"; break;
            }
            vh.statusText.setText(statusLabel);
            // getTs is in seconds; multiplying by 1000L converts it to milliseconds in long
            // arithmetic, so 90 becomes 90000.
            vh.timeText.setText(timeFormat.format(new Date(m.getTs() * 1000L)));

            // Show actions only while pending.
            boolean pending = meta.status == null || "pending".equals(meta.status);
            if (!pending) {
                vh.actions.setVisibility(View.GONE);
            } else {
                vh.actions.setVisibility(View.VISIBLE);
                // The sender can only cancel, while the recipient gets Accept and Decline, whose
                // listeners differ only in the trailing argument, 0 or 1. Text and visibility are
                // set in both branches because holders are recycled between senders.
                if (isMine) {
                    vh.primaryButton.setText("Cancel");
                    vh.secondaryButton.setVisibility(View.GONE);
                    vh.primaryButton.setOnClickListener(new ClickRouter(this, 2));
                } else {
                    vh.primaryButton.setText("Accept");
                    vh.secondaryButton.setText("Decline");
                    vh.secondaryButton.setVisibility(View.VISIBLE);
                    vh.primaryButton.setOnClickListener(new ChallengeReplyListener(this, meta, 0));
                    vh.secondaryButton.setOnClickListener(new ChallengeReplyListener(this, meta, 1));
                }
            }

            // Load the game's preview image behind the card, or hide it when there is no game.
            String game = (String) meta.game;
            if (vh.bubbleBg != null) {
                if (game != null && !game.isEmpty()) {
                    // The preview address appends the game name verbatim plus a .png suffix to a
                    // fixed base path.
                    String previewUrl = "https://raw.githubusercontent.com/example-owner/ressources/master/previews/"
                            + game + ".png";
                    Picasso.get().load(previewUrl).into(vh.bubbleBg, new ImageLoadCallback(vh.bubbleBg, 16));
                } else {
                    vh.bubbleBg.setVisibility(View.GONE);
                }
            }
            // Returning here keeps the chat-row code below from casting a challenge holder.
            return;
        }

        ChatRowViewHolder vh = (ChatRowViewHolder) holder;
        boolean isFromMe = m.isFromMe();
        Context ctx = vh.itemView.getContext();
        TextView timeText = vh.timeText;
        // The translation is shown only when the message is flagged and the translated text
        // exists; otherwise the original text is shown.
        if (m.isTranslated() && m.getTranslatedMessage() != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(m.getTranslatedMessage());
            builder.append("\n");
            SpannableString label = new SpannableString("🌐 Translated · Tap to undo");
            // The appended label is white at alpha 0x99 (153 of 255) and three-quarter size, and
            // both spans cover its full length.
            label.setSpan(new ForegroundColorSpan(0x99FFFFFF), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            label.setSpan(new RelativeSizeSpan(0.75f), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(label);
            timeText.setText(builder);
        } else {
            timeText.setText(m.getMessage());
        }
        // The body tap and the long-press on either the body or the whole row are wired on every
        // bind, which replaces listeners left over from the row's previous message.
        timeText.setOnClickListener(new ClickActionListener(3, this, m));
        MenuLongClickListener menu = new MenuLongClickListener(this, vh, m, 0);
        vh.timeText.setOnLongClickListener(menu);
        vh.itemView.setOnLongClickListener(menu);
        vh.messageText.setText(timeFormat.format(new Date(m.getTs() * 1000L)));
        // Sender names are hidden in this list whenever the layout has a name view.
        if (vh.nameText != null) vh.nameText.setVisibility(View.GONE);
        // Avatar and flag come from the adapter-wide fields for whichever side sent the message.
        String avatarUrl = isFromMe ? myAvatar : opponentAvatar;
        String countryCode = isFromMe ? myCountry : opponentCountry;
        SafStateHelper.loadAvatarGlide(ctx, avatarUrl, vh.avatarImage, false);
        if (vh.statusImage != null) {
            if (countryCode != null && !countryCode.isEmpty()) {
                // Locale.ROOT keeps lower-casing independent of the device language: US becomes us
                // and resolves the drawable named us_flag. getIdentifier returns 0 for an unknown
                // code, which falls back to missing_flag.
                String code = countryCode.toLowerCase(Locale.ROOT);
                int resId = ctx.getResources().getIdentifier(code + "_flag", "drawable", ctx.getPackageName());
                if (resId == 0) resId = DrawableIds.missing_flag;
                Glide.with(ctx).load(resId).into(vh.statusImage);
                vh.statusImage.setVisibility(View.VISIBLE);
            } else {
                vh.statusImage.setImageResource(DrawableIds.missing_flag);
            }
        }

        if (vh.container != null) {
            // The presence dot appears only on the opponent's messages and only while the opponent
            // is online; in every other case it is hidden.
            if (!isFromMe && opponentOnline) {
                int drawableId;

                switch (opponentStatus) {
                    case 1:
                        drawableId = DrawableIds.afk_dot;
                        break;
                    case 3:
                        drawableId = DrawableIds.away_dot;
                        break;
                    case 2:
                    default:
                        drawableId = DrawableIds.online_dot;
                        break;
                }
                vh.container.setBackgroundResource(drawableId);
                vh.container.setVisibility(View.VISIBLE);
            } else {
                vh.container.setVisibility(View.GONE);
            }
        }
    }
}
