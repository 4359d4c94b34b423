/*
 * Feeds a RecyclerView from a list of ChatMessage rows, using each message's kind as the view type
 * that picks the inflated layout and its timestamp as the item id. Binding fills whichever child
 * views the holder found and hides rows from blocked senders. It also turns the text into a span
 * with a highlighted link and drawn pill images for @mentions, builds reaction chips, and attaches
 * click and long-press listeners that carry the message. The adapter also builds a per-user bottom
 * sheet and a report sheet; showUserActions stores the open sheet and sender id in fields that
 * updateUserActions later reads. The messages list and a non-empty palette must be set before rows
 * are counted or bound.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.recyclerview.widget.RecyclerView;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.quaterel.app.ChatApplication;
import com.quaterel.app.tabs.usersTab.User;
import com.quaterel.app.utils.UserManager;
import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so it is shared by every adapter instance. It is keyed as "type:name" and maps to
     * the id getIdentifier returned; misses are stored as 0 too, so a failed lookup is not
     * repeated.
     */
    public static final HashMap resourceIdCache = new HashMap<>();
    /**
     * Holds ChatMessage objects; an adapter position is an index into this list, and getItemCount
     * dereferences it without a null check.
     */
    public ArrayList messages;
    /**
     * colorForName indexes this array by name hash, so it must hold at least one entry, or the
     * modulo divides by zero.
     */
    public int[] palette;
    public Context context;
    /**
     * Created by init, or lazily by onCreateViewHolder if init was never called.
     */
    public ChallengeController viewFactory;
    /**
     * Set by showUserActions and checked by updateUserActions to decide whether live updates still
     * have a sheet to reach.
     */
    public BottomSheetDialog userActionsSheet;
    public String pendingUserId;
    public AppCallbackHub helper;

    /** Called once messages, palette and context are set: opens the settings store the rows read. */
    public final void init() {
        this.viewFactory = new ChallengeController(context, 14);
    }

    public final void setHelper(AppCallbackHub helper) {
        this.helper = helper;
    }

    /**
     * Returns 0 for an empty name without touching the cache or resources. Otherwise it consults
     * the static cache first, so repeated lookups such as "drawable:de_flag" hit Resources only
     * once.
     */
    public static int getResourceIdentifier(Context context, String name, String type) {
        if (name.isEmpty()) return 0;
        String key = Strings.concat(type, ":", name);
        HashMap map = resourceIdCache;
        Integer cachedId = (Integer) map.get(key);
        if (cachedId != null) {
            return cachedId;
        }

        // getIdentifier yields 0 when no such resource exists; that 0 is cached as well.
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        map.put(key, id);
        return id;
    }

    /**
     * Removes every non-log row whose senderId matches, then notifies the RecyclerView. It does
     * nothing for a null or empty id or when no list is set.
     */
    public final void removeMessagesFrom(String senderId) {
        ArrayList messages = this.messages;
        if (senderId == null || senderId.isEmpty() || messages == null) return;

        ArrayList removed = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage msg = (ChatMessage) messages.get(i);
            // Kind 1 rows are the log layout; they are never removed by sender, matching how
            // onBindViewHolder exempts them from the block check.
            if (msg.kind != 1 && senderId.equals(msg.senderId)) {
                removed.add(i);
            }
        }

        // Removes from the highest index down so earlier indices stay valid; with matches at [1,
        // 3], index 3 goes first, then 1, and both still point at the intended rows.
        for (int i = removed.size() - 1; i >= 0; i--) {
            int index = (Integer) removed.get(i);
            messages.remove(index);
            notifyItemChanged(index);
        }

        if (!removed.isEmpty()) {
            // A full refresh runs only when at least one row was removed, so positions shifted by
            // the removals are rebound.
            notifyDataSetChanged();
            removed.size();
        }
    }

    @Override
    public final int getItemCount() {
        return messages.size();
    }

    @Override
    public final long getItemId(int position) {
        // The message timestamp serves as the row id, so two messages with the same timestamp
        // report the same id.
        return ((ChatMessage) messages.get(position)).timestamp;
    }

    @Override
    public final int getItemViewType(int position) {
        // The message kind doubles as the view type that onCreateViewHolder switches on to choose
        // a layout.
        return ((ChatMessage) messages.get(position)).kind;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder may come from any of several layouts, so each child view read below can be
        // null and is checked before use.
        MessageViewHolder viewHolder = (MessageViewHolder) holder;

        View itemView = viewHolder.itemView;
        Button btnJoin = viewHolder.joinButton;
        TextView tvFt = viewHolder.ftView;
        ImageView ivContent = viewHolder.contentImageView;
        ImageView ivRomIcon = viewHolder.romIconView;
        ImageView ivOpponentAvatar = viewHolder.opponentAvatarView;
        View romDetailsContainer = viewHolder.romDetailsContainer;
        ImageView userCountryFlag = viewHolder.countryFlagView;
        ImageView userRank = viewHolder.rankView;
        TextView namehm = viewHolder.senderView;
        TextView tvMessage = viewHolder.messageView;
        Context context = itemView.getContext();
        ArrayList messages = this.messages;
        final ChatMessage message = (ChatMessage) messages.get(position);
        boolean isBlocked = false;
        // Only non-log rows with a sender id are checked against the blocked list; getClass on the
        // application instance throws NullPointerException if it is not set.
        if (message.kind != 1) {
            String senderId = message.senderId;
            if (senderId != null && !senderId.isEmpty()) {
                ChatApplication.instance.getClass();
                isBlocked = ChatApplication.userManager.isUserBlocked(senderId);
            }
        }
        // Blocked rows stay in the list but collapse to a 0x0, invisible view, so positions and
        // ids remain unchanged.
        if (isBlocked) {
            itemView.setVisibility(View.GONE);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // Restores MATCH_PARENT width and WRAP_CONTENT height, since a recycled holder may have
        // been collapsed by a blocked row earlier.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        // The bubble colour is set on the CardView two levels above the message view; kind 7 (the
        // right-aligned layout) gets the right-bubble colour, and every other kind gets the normal
        // one.
        View messageView = itemView.findViewById(ViewIds.message);
        if (messageView != null) {
            ViewParent parent = messageView.getParent();
            if (parent != null && (parent.getParent() instanceof CardView)) {
                CardView cardView = (CardView) parent.getParent();
                if (message.kind == 7) {
                    cardView.setCardBackgroundColor(ChatUtils.rightBubbleColor);
                } else {
                    cardView.setCardBackgroundColor(ChatUtils.normalBubbleColor);
                }
            }
        }
        if (romDetailsContainer != null) {
            String romTitle = message.romTitle;
            String romSubtitle = message.romSubtitle;
            // The ROM details block is shown only when a title exists; a missing subtitle becomes
            // an empty string so an old value from a recycled row is cleared.
            if (romTitle != null && !romTitle.isEmpty()) {
                romDetailsContainer.setVisibility(View.VISIBLE);
                TextView tvRomTitle = viewHolder.romTitleView;
                if (tvRomTitle != null)
                    tvRomTitle.setText(romTitle);
                TextView tvRomSubtitle = viewHolder.romSubtitleView;
                if (tvRomSubtitle != null)
                    tvRomSubtitle.setText(romSubtitle != null ? romSubtitle : "");
            } else {
                romDetailsContainer.setVisibility(View.GONE);
            }
        }

        String messageText = message.text;
        if (tvMessage != null)
            tvMessage.setText(messageText);
        String senderName = message.senderName;
        long messageTimestamp = message.timestamp;

        if (namehm != null) {
            String messageTimeFormatted;
            // A timestamp of 0 or less falls back to the current time, so the row still shows an
            // HH:mm clock.
            if (messageTimestamp > 0) {
                messageTimeFormatted = new SimpleDateFormat("HH:mm").format(new Date(messageTimestamp));
            } else {
                messageTimeFormatted = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
            }
            TextView tvDirse = viewHolder.timeView;
            if (tvDirse != null)
                tvDirse.setText(messageTimeFormatted);

            // The sender name's colour comes from colorForName, so the same name always gets the
            // same palette entry.
            SafStateHelper.setSpannedText(namehm, senderName);
            namehm.setTextColor(viewHolder.adapter.colorForName(senderName));
        }

        if (userCountryFlag != null) {
            String countryCode = message.countryCode;
            if (countryCode != null && !countryCode.isEmpty()) {
                userCountryFlag.setVisibility(View.VISIBLE);
                // The country code is lowercased and suffixed, so "DE" looks up drawable
                // "de_flag"; an unknown code resolves to 0 and is swapped for the missing-flag
                // drawable.
                int resId = getResourceIdentifier(context, countryCode.toLowerCase(Locale.ROOT) + "_flag", "drawable");

                if (resId == 0)
                    resId = DrawableIds.missing_flag;

                Glide.with(context)
                        .load(Integer.valueOf(resId))
                        .placeholder(DrawableIds.missing_flag)
                        .into(userCountryFlag);
            } else {
                userCountryFlag.setVisibility(View.GONE);
            }
        }

        // Cargar icono específico del ROM
        if (ivRomIcon != null) {
            // The ROM entry is looked up by the message's game field, and its image URL is loaded
            // into the icon.
            RomInfo romInfo = ChatApplication.romLibrary.find(message.game);
            Picasso.get().load(romInfo.getImageUrl()).into(ivRomIcon);
        }

        if (ivContent != null) {
            // In layouts with a content image, the message text is treated as the image URL to
            // load.
            String imageUrl = ((ChatMessage) messages.get(position)).text;
            Glide.with(this.context).load(imageUrl).into(ivContent);
        }

        TextView usernameView = viewHolder.usernameView;
        if (usernameView != null)
            usernameView.setText(message.senderName);

        if (viewHolder.deviceTypeView != null) {
            // The glyph shown is chosen only by usesController.
            String deviceType = message.usesController ? "\ud83d\udd79\ufe0f" : "\ud83d\udcf1";
            viewHolder.deviceTypeView.setText(deviceType);
        }

        // Shows "✓" by default and replaces it with the race length when firstTo is positive, e.g.
        // firstTo 5 gives "FT5".
        if (tvFt != null) {
            tvFt.setText("✓");
            if (message.firstTo > 0) {
                tvFt.setText("FT" + message.firstTo);
            }
        }

        if (userRank != null) {
            String rank = message.rank;
            if (rank != null && !rank.isEmpty()) {
                userRank.setVisibility(View.VISIBLE);
                // Rank art lives in raw resources named "<rank>_rank"; when none exists, a plain
                // oval in the sender's name colour stands in.
                int rankResId = getResourceIdentifier(context, rank.toLowerCase(Locale.ROOT) + "_rank", "raw");

                if (rankResId != 0) {
                    Picasso.get().load(rankResId).into(userRank);
                } else {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(1);
                    drawable.setColor(colorForName(message.senderName));
                    userRank.setImageDrawable(drawable);
                }
            } else {
                userRank.setVisibility(View.GONE);
            }
        }

        if (ivOpponentAvatar != null) {
            Glide.with(context)
                    .load(message.avatarUrl)
                    .placeholder(DrawableIds.ic_launcher)
                    .circleCrop()
                    .into(ivOpponentAvatar);

            // The avatar and the sender name both open a UserClickListener for this message, with
            // mode 1 here and mode 0 on the name.
            ivOpponentAvatar.setOnClickListener(new UserClickListener(this, message, 1));
        }

        if (btnJoin != null) {
            // Only kind 5 (the join-request layout) labels the button with the join code; every
            // other kind routes the tap through ClickHandler with the holder.
            if (message.kind == 5) {
                btnJoin.setText("Join " + message.joinCode);
                btnJoin.setOnClickListener(new ClickRouter(message, 14));
            } else {
                btnJoin.setOnClickListener(new ClickHandler(this, viewHolder, message, 11));
            }
        }

        View bubbleView = viewHolder.bubbleView;
        if (bubbleView != null) {
            // Bubble and content views share one listener class and differ only in the mode
            // argument, 0 or 1.
            bubbleView.setOnClickListener(new HolderClickListener(this, viewHolder, 0));
        }

        View contentView = viewHolder.contentView;
        if (contentView != null) {
            contentView.setOnClickListener(new HolderClickListener(this, viewHolder, 1));
        }

        if (tvMessage != null) {
            String textToDisplay;
            // The translated text replaces the original only when translation is switched on and a
            // translation exists; link, mention and size handling below all work on this chosen
            // string.
            boolean showTranslation = message.showTranslation;
            String translatedText = message.translatedText;
            if (showTranslation && translatedText != null) {
                textToDisplay = translatedText;
            } else {
                textToDisplay = message.text;
            }

            // Only the first link is detected: the first "http", or if there is none, the first
            // "www".
            int startIndex = textToDisplay.indexOf("http");
            if (startIndex == -1)
                startIndex = textToDisplay.indexOf("www");

            SpannableString spannable = new SpannableString(textToDisplay);
            if (startIndex != -1) {
                int endIndex = textToDisplay.indexOf(" ", startIndex);
                if (endIndex == -1)
                    endIndex = textToDisplay.length();

                spannable.setSpan(new ForegroundColorSpan(-1499549), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // With a link present, tapping the text goes to LinkConfirmListener with the link
                // bounds, and the message tap listener below is not installed.
                tvMessage.setOnClickListener(new LinkConfirmListener(textToDisplay, startIndex, endIndex));
            }

            Matcher matcher;
            ChatApplication.instance.getClass();
            String currentUserId = ChatApplication.userId;
            ChatApplication.instance.getClass();
            String loggedInUsername = ChatApplication.username;
            // Matches @ followed by word characters or hyphens; group 1 is the name without the @.
            Pattern p = Pattern.compile("@([\\w-]+)");
            matcher = p.matcher(textToDisplay);

            while (matcher.find()) {
                String mentionedUser = matcher.group(1);
                // A mention counts as self when it equals the current user id or username,
                // ignoring case, and is drawn with different text and background colours.
                boolean isSelfMention = mentionedUser.equalsIgnoreCase(currentUserId) ||
                        mentionedUser.equalsIgnoreCase(loggedInUsername);
                String textToDraw = "@".concat(mentionedUser);

                // Pill size is in density-independent units: 13dp text, 8dp side padding, 20dp
                // height. At density 2, a 60px-wide label gives a 92px by 40px bitmap.
                float scale = this.context.getResources().getDisplayMetrics().density;
                Paint textPaint = new Paint(1);
                textPaint.setTextSize(13.0f * scale);
                textPaint.setColor(isSelfMention ? -1 : -921103);
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);

                float textWidth = textPaint.measureText(textToDraw);
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                int paddingPx = (int) (scale * 8.0f);

                int bgWidth = (int) (textWidth + paddingPx * 2);
                int bgHeight = (int) (scale * 20.0f);

                Paint bgPaint = new Paint(1);
                bgPaint.setColor(isSelfMention ? -15374912 : -11184811);

                // A corner radius of half the height makes the ends fully round.
                float cornerRadius = bgHeight / 2.0f;
                Bitmap rawBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(rawBitmap);

                canvas.drawRoundRect(0.0f, 0.0f, bgWidth, bgHeight, cornerRadius, cornerRadius, bgPaint);
                // The ascent is negative, so (height - ascent - descent) / 2 puts the baseline
                // where the text's glyph box is vertically centred in the pill.
                canvas.drawText(textToDraw, paddingPx, (bgHeight - fm.ascent - fm.descent) / 2.0f, textPaint);

                Drawable bitmapDrawable = new BitmapDrawable(this.context.getResources(), rawBitmap);
                bitmapDrawable.setBounds(0, 0, rawBitmap.getWidth(), rawBitmap.getHeight());

                // The image span covers the whole "@name" match, so the drawn pill replaces those
                // characters on screen.
                spannable.setSpan(new ImageSpan(bitmapDrawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tvMessage.setText(spannable, TextView.BufferType.SPANNABLE);

            // The translation hint is appended after setText on its own line, at 75% size and in
            // its own colour, so it is not part of the link or mention spans.
            if (message.showTranslation && message.translatedText != null) {
                tvMessage.append("\n");
                SpannableString hintSpan = new SpannableString("🌐 Translated · Tap to undo");
                hintSpan.setSpan(new ForegroundColorSpan(-1711276033), 0, hintSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hintSpan.setSpan(new RelativeSizeSpan(0.75f), 0, hintSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMessage.append(hintSpan);
            }

            // Short texts without "http" are enlarged and centred: "ok" (2 chars) gets 24sp,
            // "hello!!" (7 chars) gets 18sp, and anything over 10 characters uses 14sp.
            if (textToDisplay.length() <= 3 && !textToDisplay.contains("http")) {
                tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
                tvMessage.setGravity(Gravity.CENTER);
            } else if (textToDisplay.length() <= 10 && !textToDisplay.contains("http")) {
                tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                tvMessage.setGravity(Gravity.CENTER);
            } else {
                tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                if (message.kind == 7) {
                    tvMessage.setGravity(Gravity.CENTER);
                } else {
                    tvMessage.setGravity(Gravity.CENTER);
                }
            }

            // Selection and long press are turned off so a tap reaches the text's click listener.
            // Types 0 and 7 turn long press back on below.
            tvMessage.setTextIsSelectable(false);
            tvMessage.setFocusable(false);
            tvMessage.setLongClickable(false);
            // The message tap listener is installed only when no link was found, so it never
            // replaces the link listener set above.
            if (startIndex == -1)
                tvMessage.setOnClickListener(new MessageTapListener(this, message, position, 2));

            // The sender name is made focusable so it can receive its own click, which opens the
            // user listener.
            if (namehm != null) {
                namehm.setFocusable(true);
                namehm.setOnClickListener(new UserClickListener(this, message, 0));
            }
        }

        itemView.setOnFocusChangeListener(new FocusChangeListener(2));

        LinearLayout reactionsContainer = viewHolder.reactionsContainer;
        if (reactionsContainer != null) {
            Map reactions = message.reactions;
            // A null or empty reactions map hides the container; otherwise old chips are cleared
            // first, since the holder may be recycled.
            if (reactions != null && !reactions.isEmpty()) {
                reactionsContainer.setVisibility(View.VISIBLE);
                reactionsContainer.removeAllViews();

                ChatApplication.instance.getClass();
                String myUserId = ChatApplication.userId;
                float density = this.context.getResources().getDisplayMetrics().density;

                // The map goes from emoji to the list of user ids who reacted; each entry with at
                // least one user becomes one chip.
                for (Map.Entry entry : ((Set<Map.Entry>) reactions.entrySet())) {
                    String emoji = (String) entry.getKey();
                    List userIds = (List) entry.getValue();
                    if (userIds != null && !userIds.isEmpty()) {
                        // A chip gets the highlighted text, fill and stroke colours when the
                        // current user's id is in its list.
                        boolean isMine = userIds.contains(myUserId);

                        TextView reactionBubble = new TextView(this.context);

                        // The count follows the emoji only when more than one user reacted, e.g.
                        // three users show the emoji, a space, and "3".
                        String displayText = userIds.size() > 1 ?
                                Strings.concatToBuilder(emoji, " ").append(userIds.size()).toString() : emoji;
                        reactionBubble.setText(displayText);
                        reactionBubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);

                        reactionBubble.setTextColor(isMine ? -1 : -855638017);

                        GradientDrawable bg = new GradientDrawable();
                        bg.setCornerRadius(12.0f * density);
                        bg.setColor(isMine ? -12887656 : 872415231);
                        bg.setStroke((int) (1.0f * density), isMine ? -10782280 : 587202559);
                        reactionBubble.setBackground(bg);

                        int padH = (int) (6.0f * density);
                        int padV = (int) (2.0f * density);
                        reactionBubble.setPadding(padH, padV, padH, padV);

                        // Chips wrap their content and are spaced 4dp apart by an end margin.
                        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                        lp.setMarginEnd((int) (4.0f * density));
                        reactionBubble.setLayoutParams(lp);

                        // Tapping a chip passes the message and that emoji to ClickHandler in mode
                        // 8.
                        reactionBubble.setOnClickListener(new ClickHandler(this, message, emoji, 8));

                        reactionsContainer.addView(reactionBubble);
                    }
                }
            } else {
                reactionsContainer.setVisibility(View.GONE);
            }
        }

        int itemType = message.kind;
        // Long press is enabled only for kinds 0 and 7, the two plain message layouts. It is
        // attached to the card, the whole row, the text and the name, all sharing one listener,
        // and this re-enables the long click turned off on the text above.
        if (itemType == 0 || itemType == 7) {
            View.OnLongClickListener longClickListener = new MessageLongClickListener(this, message, position);

            // Layouts without a message_card view fall back to the row itself.
            View cardView = itemView.findViewById(ViewIds.message_card);
            if (cardView == null) cardView = itemView;

            cardView.setLongClickable(true);
            cardView.setOnLongClickListener(longClickListener);
            itemView.setLongClickable(true);
            itemView.setOnLongClickListener(longClickListener);

            if (tvMessage != null) {
                tvMessage.setLongClickable(true);
                tvMessage.setOnLongClickListener(longClickListener);
            }

            if (namehm != null) {
                namehm.setLongClickable(true);
                namehm.setOnLongClickListener(longClickListener);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creates the factory on first use if init was not called before the RecyclerView asked
        // for holders.
        if (this.viewFactory == null) {
            this.viewFactory = new ChallengeController(parent.getContext(), 14);
        }

        // Kinds map to layouts as 0 message, 1 log, 3 challenge, 4 challenge request, 5 join
        // request, 6 sticker, 7 right-aligned message.
        int layoutResId = -1;
        switch (viewType) {
            case 0:
                layoutResId = LayoutIds.item_message;
                break;
            case 1:
                layoutResId = LayoutIds.item_log;
                break;
            case 3:
                layoutResId = LayoutIds.item_challenge;
                break;
            case 4:
                layoutResId = LayoutIds.item_challenge_request;
                break;
            case 5:
                layoutResId = LayoutIds.item_join_request;
                break;
            case 6:
                layoutResId = LayoutIds.item_sticker;
                break;
            case 7:
                layoutResId = LayoutIds.item_message_right;
                break;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // The holder is created with a reference to this adapter, which onBindViewHolder uses for
        // name colours.
        return new MessageViewHolder(this, view);
    }

    /**
     * Computes a 31-multiplier string hash seeded with 7 and picks a palette entry. For "ab":
     * 7*31+97=314, then 314*31+98=9832; with 8 colours, 9832 % 8 = 0, giving palette[0].
     */
    public final int colorForName(String name) {
        int[] colors = this.palette;
        int hash = 7;
        for (int i = 0; i < name.length(); i++) {
            // (hash << 5) - hash equals hash * 31; the int may overflow and go negative, which is
            // why the index below takes an absolute value.
            hash = name.codePointAt(i) + (hash << 5) - hash;
        }
        // The remainder's magnitude is below the array length, so its absolute value is always a
        // valid index, even for a negative hash.
        return colors[Math.abs(hash % colors.length)];
    }

    /**
     * Builds and shows the per-user bottom sheet for a message's sender. It fills name, avatar,
     * rank and flag, preferring the message's own fields and falling back to the stored User, then
     * wires the mention, friend, challenge, block and report buttons.
     */
    public final void showUserActions(Context context, ChatMessage msg) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        new ChallengeController(context, 14);
        View root = LayoutInflater.from(context).inflate(LayoutIds.bottom_sheet_user_actions, null);

        dialog.setContentView(root);
        // Keeping the sheet and sender id in fields lets updateUserActions reach this open sheet
        // later.
        this.userActionsSheet = dialog;
        this.pendingUserId = msg.senderId;

        TextView tvName = (TextView) root.findViewById(ViewIds.username_title);
        ImageView ivAvatar = (ImageView) root.findViewById(ViewIds.user_avatar);
        ImageView ivRank = (ImageView) root.findViewById(ViewIds.user_rank);
        ImageView ivFlag = (ImageView) root.findViewById(ViewIds.user_country_flag);
        View btnMention = root.findViewById(ViewIds.btn_mention);
        MaterialButton btnAddFriend = (MaterialButton) root.findViewById(ViewIds.btn_friend_action);
        MaterialButton btnBlock = (MaterialButton) root.findViewById(ViewIds.btn_block);
        View btnReport = root.findViewById(ViewIds.btn_report);

        String targetUsername = msg.senderName;
        String targetUserId = msg.senderId;
        tvName.setText(targetUsername);
        tvName.setTextColor(colorForName(targetUsername));

        // The friend button is hidden when the sender is the current user; targetUserId must be
        // non-null here, since equals is called on it.
        if (btnAddFriend != null && !targetUserId.equals(ChatApplication.userId)) {
            DialogHelper.bindFriendButton(btnAddFriend, context, targetUserId, targetUsername, dialog);
        } else if (btnAddFriend != null) {
            btnAddFriend.setVisibility(View.GONE);
        }

        ChatApplication.instance.getClass();
        UserManager userManager = ChatApplication.userManager;

        // The block button's label, and for blocked users its text and icon colour, follow the
        // state read when the sheet opens.
        boolean isBlocked = userManager.isUserBlocked(targetUserId);
        if (isBlocked) {
            btnBlock.setText(StringResourceIds.unblock);
            btnBlock.setTextColor(-13388315);
            btnBlock.setIconTint(ColorStateList.valueOf(-13388315));
        } else {
            btnBlock.setText(StringResourceIds.block_user);
        }

        User dbUser = userManager.getUser(targetUserId);

        // Avatar source order: the message's avatar URL, then the stored user's avatar, then the
        // launcher icon.
        String avatarUrl = msg.avatarUrl;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            Picasso.get().load(avatarUrl).placeholder(DrawableIds.ic_launcher).into(ivAvatar);
        } else if (dbUser != null && dbUser.getAvatar() != null) {
            Picasso.get().load(dbUser.getAvatar()).placeholder(DrawableIds.ic_launcher).into(ivAvatar);
        } else {
            ivAvatar.setImageResource(DrawableIds.ic_launcher);
        }

        String rank = msg.rank;
        // An empty or missing rank on the message falls back to the stored user's rank; when
        // neither gives a raw resource, the rank view is left untouched.
        if ((rank == null || rank.isEmpty()) && dbUser != null) {
            rank = dbUser.getRank();
        }
        if (rank != null && !rank.isEmpty()) {
            // This lookup calls getIdentifier directly rather than going through the static
            // resource cache.
            int rankId = context.getResources().getIdentifier(rank.toLowerCase(Locale.ROOT) + "_rank", "raw", context.getPackageName());
            if (rankId != 0) {
                Picasso.get().load(rankId).into(ivRank);
            }
        }

        String country = msg.countryCode;
        // The country falls back the same way, and any unresolved code shows the missing-flag
        // drawable.
        if ((country == null || country.isEmpty()) && dbUser != null) {
            country = dbUser.getCountry();
        }
        if (country != null && !country.isEmpty()) {
            int flagResId = context.getResources().getIdentifier(country.toLowerCase(Locale.ROOT) + "_flag", "drawable", context.getPackageName());
            ivFlag.setImageResource(flagResId != 0 ? flagResId : DrawableIds.missing_flag);
        } else {
            ivFlag.setImageResource(DrawableIds.missing_flag);
        }

        btnMention.setOnClickListener(new ClickHandler(this, targetUserId, dialog, 10));

        int[] ftBtnIds = {
                ViewIds.btn_unranked,
                ViewIds.btn_ft2,
                ViewIds.btn_ft3,
                ViewIds.btn_ft5,
                ViewIds.btn_ft10,
                ViewIds.btn_ft20
        };
        // These three arrays are parallel: index i pairs a button id, a first-to value and a
        // label, e.g. i=2 gives btn_ft3, 3 and "FT3", while 0 stands for unranked.
        int[] ftValues = {0, 2, 3, 5, 10, 20};
        String[] ftLabels = {"Unranked", "FT2", "FT3", "FT5", "FT10", "FT20"};

        for (int i = 0; i < 6; i++) {
            View ftBtn = root.findViewById(ftBtnIds[i]);
            // Buttons absent from the layout are skipped, so the sheet tolerates layouts without
            // some lengths.
            if (ftBtn != null) {
                ftBtn.setOnClickListener(new ChallengeClickListener(this, msg, ftValues[i], targetUsername, context, ftLabels[i], dialog));
            }
        }

        boolean finalIsBlocked = isBlocked;
        // The listener receives the blocked state captured when the sheet opened, not a value
        // re-read at tap time.
        btnBlock.setOnClickListener(new BlockClickListener(this, finalIsBlocked, userManager, targetUserId, context, dialog));

        btnReport.setOnClickListener(new ReportClickListener(this, dialog, context, msg, 1));

        // The sheet gets a dismiss listener built with this adapter and a show listener before it
        // is displayed.
        dialog.setOnDismissListener(new DismissListener(this, 4));
        dialog.setOnShowListener(new ShowListener(3));
        dialog.show();
    }

    /**
     * Builds the report-reason sheet for a message. Submit starts disabled at half opacity, and
     * the reason group's change listener is given that button; submit passes the group, view,
     * message and sheet to ActionClickListener.
     */
    public static void showReportDialog(Context context, ChatMessage message) {
        BottomSheetDialog safeReportDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(LayoutIds.bottom_sheet_report_reasons, null);

        RadioGroup reasonGroup = (RadioGroup) view.findViewById(ViewIds.report_reason_group);
        View btnCancel = view.findViewById(ViewIds.btn_cancel_report);
        Button btnSubmit = (Button) view.findViewById(ViewIds.btn_submit_report);

        btnSubmit.setEnabled(false);
        btnSubmit.setAlpha(0.5f);

        reasonGroup.setOnCheckedChangeListener(new ReasonCheckListener(btnSubmit, 0));

        btnCancel.setOnClickListener(new CancelClickListener(safeReportDialog, 0));

        btnSubmit.setOnClickListener(new ActionClickListener(reasonGroup, view, message, context, safeReportDialog, 0));

        safeReportDialog.setContentView(view);
        safeReportDialog.show();
    }

    /**
     * Applies incoming user data to the open user-actions sheet. It does nothing when no sheet
     * exists, the sheet is not showing, or the sheet lacks the user_actions_bottom_sheet body.
     */
    public final void updateUserActions(JSONObject data) {
        Dialog sheet = userActionsSheet;
        if (sheet != null && sheet.isShowing()) {
            try {
                View rootBody = this.userActionsSheet.findViewById(ViewIds.user_actions_bottom_sheet);
                if (rootBody != null) {
                    // getString throws JSONException when "userId" is absent; the catch below logs
                    // it and skips the update.
                    String userId = data.getString("userId");
                    // The view update is posted to the main looper, so this method may be called
                    // from any thread.
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, rootBody, data, userId));
                    return;
                }
            } catch (Exception e) {
                Log.e("MessageAdapter", "Error accessing bottom sheet: " + e.getMessage());
            }
        }
    }

}
