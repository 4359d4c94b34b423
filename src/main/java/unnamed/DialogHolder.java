/*
 * Drives a move-list bottom sheet. loadMoveList reads the game's JSON into fighters, and filter
 * narrows them to shownFighters for the grid. showFighter swaps to a flattened list of that
 * fighter's moves, hide goes back, and pin saves the chosen move in the movelist_pin preferences
 * and closes the sheet. The view fields are public and dereferenced without checks, so each must
 * be set before setLoading, loadMoveList or filter runs. Visibility of the grid, moves list, empty
 * text and spinner is toggled by hand in these methods.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quaterel.emulator.activity.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The move-list sheet of a game: its fighters (filtered by the search), then a fighter's moves, whose tap pins the
 * move over the game. The game's list is <folder>/<folder>.json in the move lists' files:
 * {"name", "logo", "fighters": [{"name", "image", "moves": [{"name", "notation", "type"}]}]}.
 */
public final class DialogHolder {
    public final Main activity;
    public final String rom;
    /** Runs once a move is pinned: the pin over the game shows it. */
    public final Runnable onPinned;
    public BottomSheetDialog dialog;
    public RecyclerView fightersList;
    public RecyclerView movesList;
    public View loadingView;
    public TextView emptyText;
    public TextView titleText;
    public ImageView logoImage;
    public View backButton;
    public EditText searchInput;
    public ProgressBar progressBar;
    public GridLayoutManager fighterLayout;
    /** The shown fighter's moves; Back hides them. */
    public View contentView;
    /**
     * These hold every fighter read from the file, and the subset matching the search that the
     * grid shows. The grid reads shownFighters, so that list must be changed before the adapter is
     * notified.
     */
    public final List<MoveList> fighters = new ArrayList<>();
    public final List<MoveList> shownFighters = new ArrayList<>();
    /**
     * This is the fighter whose moves are open. It is set by showFighter, the only place the moves
     * adapter is made, so pin always has it.
     */
    public MoveList fighter;

    public DialogHolder(Main activity, String rom, Runnable onPinned) {
        this.activity = activity;
        this.rom = rom;
        this.onPinned = onPinned;
    }

    public void setLoading(boolean loading) {
        // contentView is pointed at the moves list here, so filter, which calls this first, can
        // read its visibility.
        contentView = movesList;
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Loading hides both lists and the empty text. Finishing shows none of them, leaving that
        // to the caller.
        if (loading) {
            fightersList.setVisibility(View.GONE);
            movesList.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
    }

    public void showEmpty(String text) {
        setLoading(false);
        emptyText.setText(text);
        emptyText.setVisibility(View.VISIBLE);
    }

    /** Reads the game's move list from disk and shows its fighters. */
    public void loadMoveList() {
        // The lookup is outside the try, but a null entry fails at entry.folder inside it. Any
        // read or parse error leaves an empty fighter list, which filter then shows as the empty
        // message.
        MoveListEntry entry = MoveListManager.findMoveListEntry(activity, rom);
        fighters.clear();
        try {
            File folder = AssetLoader.fileFor(activity, entry.folder);
            JSONObject game = new JSONObject(AtomicUpdaterBase.readFile(new File(folder, entry.folder + ".json")));
            File logo = MoveList.resolveExistingFile(folder, game.optString("logo"));
            // A missing or unresolvable logo leaves the image as it was.
            if (logo != null) logoImage.setImageDrawable(Drawable.createFromPath(logo.getPath()));
            JSONArray list = game.getJSONArray("fighters");
            for (int i = 0; i < list.length(); i++) {
                JSONObject f = list.getJSONObject(i);
                fighters.add(new MoveList(f.getString("name"), folder, MoveList.parseMoves(f.optJSONArray("moves"))));
            }
        } catch (Exception e) {
            fighters.clear();
        }
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        fightersList.setAdapter(new Fighters());
        // Runs the first filter with whatever text the field already holds; an empty field matches
        // every fighter.
        filter(searchInput.getText().toString());
    }

    /** The fighters whose name holds the search's text. */
    public void filter(String text) {
        shownFighters.clear();
        for (MoveList f : fighters) {
            // Matching is a case-insensitive substring test on the trimmed search, so "ryu "
            // matches "Ryu" and blank text matches every name. Locale.US keeps the lowercasing the
            // same whatever the device's locale.
            if (f.name.toLowerCase(Locale.US).contains(text.trim().toLowerCase(Locale.US))) shownFighters.add(f);
        }
        fightersList.getAdapter().notifyDataSetChanged();
        setLoading(false);
        if (shownFighters.isEmpty()) {
            showEmpty(activity.getString(StringResourceIds.move_list_empty));
            // showEmpty leaves the grid alone, so it is hidden here.
            fightersList.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            // While a fighter's moves are open, the grid stays hidden even when fighters match.
            fightersList.setVisibility(contentView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    public void showFighter(MoveList chosen) {
        fighter = chosen;
        titleText.setText(chosen.name);
        movesList.setAdapter(new Moves(chosen));
        fightersList.setVisibility(View.GONE);
        searchInput.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /** Back from a fighter's moves to the fighters. */
    public void hide() {
        // Hiding the moves first lets the filter below show the grid again.
        contentView.setVisibility(View.GONE);
        searchInput.setVisibility(View.VISIBLE);
        titleText.setText(StringResourceIds.move_list);
        filter(searchInput.getText().toString());
    }

    /** Pins a move: its notation shows over the game until it is unpinned. */
    public void pin(MoveEntry move) {
        // The move is saved as fighter/move with its notation, so fighter A and move B give the id
        // A/B. apply writes in the background, and onPinned runs before the sheet closes.
        DialogHelper.getPreferences(activity).edit().putString("id", fighter.name + "/" + move.name).putString("notation", move.notation).apply();
        onPinned.run();
        dialog.dismiss();
    }

    private static RecyclerView.ViewHolder holderOf(View view) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /** The fighters' grid: each with its picture and name. */
    private final class Fighters extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return holderOf(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_movelist_fighter, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MoveList f = shownFighters.get(position);
            ((TextView) holder.itemView.findViewById(ViewIds.movelist_fighter_name)).setText(f.name);
            // Each bind replaces the recycled row's click listener with one for the fighter now
            // shown.
            holder.itemView.setOnClickListener(v -> showFighter(f));
        }

        @Override
        public int getItemCount() {
            return shownFighters.size();
        }
    }

    /** A fighter's moves, under their categories; a move's tap pins it. */
    private final class Moves extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Object> rows = new ArrayList<>();

        Moves(MoveList fighter) {
            // Flattens the categories into one list, each name followed by its moves: categories X
            // [a, b] and Y [c] give X, a, b, Y, c.
            for (NamedList category : fighter.entries) {
                rows.add(category.name);
                rows.addAll(category.items);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Moves are type 1 and category names type 0, which picks the row layout.
            return rows.get(position) instanceof MoveEntry ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return holderOf(LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? LayoutIds.item_movelist_move : LayoutIds.item_movelist_section, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof MoveEntry) {
                MoveEntry move = (MoveEntry) row;
                ((TextView) holder.itemView.findViewById(ViewIds.movelist_move_name)).setText(move.name);
                ((TextView) holder.itemView.findViewById(ViewIds.movelist_move_notation)).setText(move.notation);
                holder.itemView.findViewById(ViewIds.movelist_move_pin).setOnClickListener(v -> pin(move));
            } else {
                ((TextView) holder.itemView.findViewById(ViewIds.movelist_section_title)).setText((String) row);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
