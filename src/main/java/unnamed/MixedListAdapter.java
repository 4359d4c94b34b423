/*
 * Binds one kind of RecyclerView row, chosen by which constructor runs: mode 0 blocked users, 1
 * friends, 2 matchmaking games, 3 move lists, 4 categories. Each constructor also gives the shared
 * fields source, items and extra their meaning for that mode. getItemCount, onCreateViewHolder and
 * onBindViewHolder each switch on mode, so the holder class a mode inflates is the one its bind
 * branch casts to. In mode 4 the adapter also keeps scroll state per category: onViewRecycled
 * saves each nested list's layout state into the map held in extra, and the next bind of that
 * category restores it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaterel.app.RomsActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class MixedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row data whose element type depends on mode: maps (0), FriendRequest objects (1), game name
     * strings (2), the caller's move list (3) or CategoryItem objects (4).
     */
    public final List items;
    /**
     * Companion object for the mode: the Context used for flag lookups (0), the set of selected
     * games (2), a copy of the move list that counting and binding read (3), or the RomsActivity
     * (4). It stays unset in mode 1.
     */
    public Object source;
    /**
     * Holds the dispatch task (0), the sheet dialog (2) or the dispatch handler (3); in mode 4 it
     * is the HashMap of saved nested-list states that onBindViewHolder and onViewRecycled cast it
     * to. It stays unset in mode 1.
     */
    public Object extra;
    // Which kind of list this adapter shows; fixed by the constructor used.
    public final int mode;

    /**
     * Mode 3: items keeps the caller's list, while source gets a new ArrayList filled with the
     * same element references. Rows are counted and bound from that copy, so adding or removing
     * entries in the caller's list later does not change the row count.
     */
    public MixedListAdapter(
        ArrayList moveLists, MultiDispatchHandler dispatchHandler) {
        super();
        this.mode = 3;
        this.source = new ArrayList();
        this.items = moveLists;
        this.extra = dispatchHandler;
        ((ArrayList) this.source).addAll(moveLists);
    }

    @Override
    public final int getItemCount() {
        // Mode 3 counts the copy in source; every other mode counts items. Either way the count
        // matches the list that the mode's bind branch indexes.
        switch (mode) {
            case 0:
                return items.size();
            case 1:
                return ((ArrayList) items).size();
            case 2:
                return items.size();
            case 3:
                return ((ArrayList) source).size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                // Blocked-user row. A key missing from the map yields null, which the avatar and
                // flag checks below treat like an empty string.
                BlockedUserHolder userHolder = (BlockedUserHolder) holder;
                Context context = (Context) source;
                Map item = (Map) items.get(position);
                String userId = (String) item.get("userId");
                String username = (String) item.get("username");
                String avatar = (String) item.get("avatar");
                String country = (String) item.get("country");
                TextView nameView = userHolder.nameView;
                ImageView flagView = userHolder.flagView;
                ImageView avatarView = userHolder.avatarView;
                nameView.setText(username);
                // Both branches set an image, so a reused holder never keeps the previous row's
                // picture. A null or empty avatar skips the Picasso load entirely.
                if (avatar != null && !avatar.isEmpty()) {
                    Picasso.get()
                        .load(avatar)
                        .placeholder(DrawableIds.ic_launcher)
                        .into(avatarView);
                } else {
                    avatarView.setImageResource(DrawableIds.ic_launcher);
                }
                if (country != null && !country.isEmpty()) {
                    // The drawable name is the country lowercased with Locale.ROOT, so the result
                    // does not depend on the device locale, plus "_flag"; for example "FR" becomes
                    // fr_flag. getIdentifier returns 0 when no such drawable exists, and that case
                    // falls back to missing_flag.
                    int resId = context.getResources()
                                    .getIdentifier(country.toLowerCase(Locale.ROOT) + "_flag",
                                        "drawable", context.getPackageName());
                    flagView.setImageResource(
                        resId == 0 ? DrawableIds.missing_flag : resId);
                } else {
                    flagView.setImageResource(DrawableIds.missing_flag);
                }
                // The listener gets the adapter, the userId, the position at bind time and the
                // code 0; the game-card branch builds the same listener type with code 1.
                userHolder.blockView.setOnClickListener(
                    new ItemClickListener(this, userId, position, 0));
                return;
            }
            case 1: {
                FriendHolder friendHolder = (FriendHolder) holder;
                FriendRequest friend =
                    (FriendRequest) ((ArrayList) items).get(position);
                // A pending friend gets a trailing ellipsis, a row faded to 0.55 alpha and the
                // pending icon. The else branch resets all three because holders are reused across
                // rows.
                if (friend.pending) {
                    friendHolder.usernameView.setText(friend.username + " …");
                    friendHolder.itemView.setAlpha(0.55f);
                    friendHolder.pendingIcon.setVisibility(View.VISIBLE);
                } else {
                    friendHolder.usernameView.setText(friend.username);
                    friendHolder.itemView.setAlpha(1.00f);
                    friendHolder.pendingIcon.setVisibility(View.GONE);
                }
                if (friend.online) {
                    int dotRes = DrawableIds.online_dot;
                    // Only an online friend shows a dot. Status 1 picks the afk dot, 3 the away
                    // dot, and any other status, 0 and 2 included, keeps the online dot.
                    switch (friend.status) {
                        case 1:
                            dotRes = DrawableIds.afk_dot;
                            break;
                        case 3:
                            dotRes = DrawableIds.away_dot;
                            break;
                    }
                    friendHolder.onlineDot.setBackgroundResource(dotRes);
                    friendHolder.onlineDot.setVisibility(View.VISIBLE);
                } else {
                    friendHolder.onlineDot.setVisibility(View.INVISIBLE);
                }
                // liveBadge can be null, because findViewById returns null when the inflated
                // layout lacks that id. When the badge exists it shows only for an online friend
                // with status 2.
                if (friendHolder.liveBadge != null) {
                    boolean fighting = friend.online && friend.status == 2;
                    friendHolder.liveBadge.setVisibility(
                        fighting ? View.VISIBLE : View.GONE);
                }
                SafStateHelper.loadAvatarGlide(friendHolder.avatarView.getContext(),
                    friend.avatar, friendHolder.avatarView,
                    false);
                if (friend.country != null && !friend.country.isEmpty()) {
                    // Uses the same country-to-drawable lookup as mode 0, but Glide loads the
                    // resulting resource id, with missing_flag as the fallback when the id is 0.
                    int flag =
                        friendHolder.flagView.getContext()
                            .getResources()
                            .getIdentifier(
                                friend.country.toLowerCase(Locale.ROOT) + "_flag",
                                "drawable",
                                friendHolder.flagView.getContext()
                                    .getPackageName());
                    Glide.with(friendHolder.flagView.getContext())
                        .load(flag == 0 ? DrawableIds.missing_flag : flag)
                        .into(friendHolder.flagView);
                } else {
                    friendHolder.flagView.setImageResource(
                        DrawableIds.missing_flag);
                }
                // A tap uses action code 8 with the friend; a long press goes to a separate
                // listener built with the friend and 1.
                friendHolder.itemView.setOnClickListener(
                    new ClickActionListener(8, this, friend));
                friendHolder.itemView.setOnLongClickListener(
                    new FriendLongClickListener(
                        this, friend, 1));
                return;
            }
            case 2: {
                GameHolder gameHolder = (GameHolder) holder;
                String game = (String) items.get(position);
                gameHolder.nameView.setText(game);
                // The preview URL ends in the raw game name plus ".png", so the name is inserted
                // without any encoding.
                String imageUrl = "https://raw.githubusercontent.com/example-user/"
                    + "ressources/master/"
                    + "previews/"
                    + game
                    + ".png";
                Picasso.get()
                    .load(imageUrl)
                    .placeholder(DrawableIds.ic_launcher)
                    .into(gameHolder.imageView);
                // Selection is read from the shared set on every bind. A toggled game changes its
                // card background, and its image alpha (1.0 selected, 0.4 not), only after its row
                // is rebound.
                boolean selected = ((Set) source).contains(game);
                gameHolder.cardView.setBackgroundResource(
                    selected ? DrawableIds.mm_game_card_bg_selected
                             : DrawableIds.mm_game_card_bg);
                gameHolder.imageView.setAlpha(selected ? 1.0f : 0.4f);
                gameHolder.cardView.setOnClickListener(
                    new ItemClickListener(this, game, position, 1));
                return;
            }
            case 3: {
                MoveListHolder moveListHolder = (MoveListHolder) holder;
                // Reads from the copy in source, the same list getItemCount counts for this mode.
                ListUpdate moveList =
                    (ListUpdate) ((ArrayList) source).get(position);
                moveListHolder.titleView.setText(moveList.title);
                ImageView imageView = moveListHolder.imageView;
                BitmapDrawable bitmapDrawable = DrawableLoader.load(
                    imageView.getResources(), moveList.image);
                // When DrawableLoader returns null, the image is cleared and the placeholder
                // becomes the background. When it returns a bitmap, the background is cleared so a
                // placeholder left by a reused holder does not show.
                if (bitmapDrawable != null) {
                    imageView.setImageDrawable(bitmapDrawable);
                    imageView.setBackground(null);
                } else {
                    imageView.setImageDrawable(null);
                    imageView.setBackgroundResource(
                        DrawableIds.movelist_portrait_placeholder);
                }
                // The tap action uses code 18 and carries the bound move-list entry.
                moveListHolder.rootView.setOnClickListener(
                    new ClickActionListener(18, this, moveList));
                return;
            }
            default: {
                CategoryHolder categoryHolder = (CategoryHolder) holder;
                CategoryItem categoryItem = (CategoryItem) items.get(position);
                TextView titleView = categoryHolder.titleView;
                // getClass() throws NullPointerException right here if the list holds a null item,
                // before any view is touched.
                categoryItem.getClass();
                titleView.setText(categoryItem.title);
                RomsActivity categoryActivity = (RomsActivity) source;
                // Each bind builds a fresh horizontal LinearLayoutManager and RomListAdapter for
                // the nested list, so without the restore below every rebound row would start
                // scrolled back to the beginning.
                LinearLayoutManager layoutManager =
                    new LinearLayoutManager(categoryActivity, RecyclerView.HORIZONTAL, false);
                RecyclerView listView = categoryHolder.listView;
                listView.setLayoutManager(layoutManager);
                listView.setAdapter(new RomListAdapter(categoryActivity, categoryItem.roms));
                HashMap hashMap = (HashMap) extra;
                // Each row saves and restores under its own category item, so a category gets back
                // only the state saved for it.
                if (hashMap.containsKey(categoryItem)) {
                    layoutManager.onRestoreInstanceState((Parcelable) hashMap.get(categoryItem));
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
        ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext())
                                .inflate(LayoutIds.item_blocked_user, parent,
                                    false);
                return new BlockedUserHolder(view);
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext())
                                .inflate(LayoutIds.item_friend_horizontal,
                                    parent, false);
                FriendHolder holder = new FriendHolder(view);
                holder.avatarView = view.findViewById(ViewIds.friend_h_avatar);
                holder.flagView = view.findViewById(ViewIds.friend_h_flag);
                holder.onlineDot = view.findViewById(ViewIds.friend_h_online_dot);
                holder.liveBadge = view.findViewById(ViewIds.friend_h_live);
                holder.usernameView = view.findViewById(ViewIds.friend_h_username);
                holder.pendingIcon = view.findViewById(ViewIds.friend_h_pending);
                return holder;
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext())
                                .inflate(LayoutIds.item_mm_game_grid, parent,
                                    false);
                GameHolder holder = new GameHolder(view);
                holder.imageView = view.findViewById(ViewIds.mm_game_image);
                holder.nameView = view.findViewById(ViewIds.mm_game_name);
                holder.cardView = view.findViewById(ViewIds.mm_game_card);
                return holder;
            }
            case 3: {
                View view = LayoutInflater.from(parent.getContext())
                                .inflate(LayoutIds.item_movelist_fighter,
                                    parent, false);
                return new MoveListHolder(view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext())
                                .inflate(LayoutIds.item_tv_category, parent,
                                    false);
                return new CategoryHolder(view);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only mode 4 has nested lists, and only its constructor puts a HashMap into extra, so the
        // other modes skip this.
        if (mode == 4) {
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            // A holder whose position() is -1 has no item to key on, so nothing is saved for it.
            switch (categoryHolder.position()) {
                case -1:
                    break;
                default:
                    CategoryItem item =
                        (CategoryItem) items.get(
                            categoryHolder.position());
                    RecyclerView listView = categoryHolder.listView;
                    // The saved state is keyed by the CategoryItem object and overwrites any
                    // earlier entry for the same item; onBindViewHolder restores it from the same
                    // key.
                    if (listView.getLayoutManager() != null) {
                        ((HashMap) extra).put(item,
                            listView.getLayoutManager().onSaveInstanceState());
                        break;
                    }
                    break;
            }
        }
    }

    /**
     * Mode 1 starts with an empty list, so getItemCount returns 0 until entries are added to
     * items.
     */
    public MixedListAdapter() {
        super();
        this.mode = 1;
        this.items = new ArrayList();
    }

    /**
     * Mode 4 starts with an empty state map, so the first bind of each category has nothing to
     * restore.
     */
    public MixedListAdapter(RomsActivity activity, ArrayList categories) {
        super();
        this.mode = 4;
        this.extra = new HashMap();
        this.source = activity;
        this.items = categories;
    }

    /**
     * Mode 0 needs the context for the getIdentifier flag lookups in its bind branch.
     */
    public MixedListAdapter(
        Context context, List users, DispatchTask dispatchTask) {
        super();
        this.mode = 0;
        this.source = context;
        this.items = users;
        this.extra = dispatchTask;
    }

    /**
     * The set of selected games is held by reference, not copied, so changes the caller makes to
     * it show in rows bound afterwards.
     */
    public MixedListAdapter(MatchmakingSheet dialog, List games,
        HashSet selectedGames) {
        super();
        this.mode = 2;
        this.extra = dialog;
        this.items = games;
        this.source = selectedGames;
    }
}
