/*
 * A RecyclerView adapter with two modes fixed by the constructor. Mode 1 comes from a RomsActivity
 * and fills in helpers for game entries. Mode 0 comes from a File and MainActions and starts with
 * an empty list. Only getItemViewType acts on the mode. Binding and holder creation have only a
 * default branch, so both modes cast entries to RomInfo and inflate the same TV list-item layout.
 * Holders are recycled, so binding first resets every view it may later change.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quaterel.app.RomsActivity;
import com.quaterel.emulator.utility.EmuPreferences;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

public final class RomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 1 for the activity constructor and 0 for the file constructor.
     */
    public final int mode;
    /**
     * Holds the RomsActivity in mode 1, which binding uses as the Context, and the File in mode 0.
     */
    public final Object source;
    public final ArrayList items;
    /**
     * Holds a ChallengeController in mode 1, which binding uses for the folder URI and the
     * selected room, and the MainActions in mode 0.
     */
    public final Object romSource;
    /**
     * Holds EmuPreferences in mode 1, used for the starred check, and an empty string in mode 0.
     */
    public Object preferences;

    public RomListAdapter(RomsActivity romsActivity, ArrayList arrayList) {
        this.mode = 1;
        this.source = romsActivity;
        this.items = arrayList;
        ChallengeController challengeController = new ChallengeController(romsActivity, 14);
        this.romSource = challengeController;
        EmuPreferences emuPreferences = new EmuPreferences(romsActivity);
        this.preferences = emuPreferences;
    }

    public RomListAdapter(File file, MainActions mainActions) {
        this.mode = 0;
        this.items = new ArrayList();
        this.preferences = "";
        this.source = file;
        this.romSource = mainActions;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int i) {
        switch (this.mode) {
            case 0:
                // String entries get view type 0 and all others get type 1.
                return !(this.items.get(i) instanceof String) ? 1 : 0;
            default:
                // In mode 1 the base adapter's default makes every item type 0.
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        switch (this.mode) {
            default:
                RomViewHolder holder = (RomViewHolder) recyclerViewHolder;
                ChallengeController challengeController = (ChallengeController) this.romSource;
                Context context2 = (Context) this.source;
                RomInfo romInfo = (RomInfo) this.items.get(i);
                String romId = romInfo.gameId;
                String str4 = romInfo.title;
                // A title longer than 40 characters is cut to its first 40 plus "...". For
                // example, 50 characters become 43, and the row shows "[id] title".
                CharSequence substring = str4.length() > 40 ? str4.substring(0, 40).concat("...") : str4;
                holder.titleView.setText("[" + romId + "] " + substring);
                // Count views start hidden on every bind, so a recycled holder never keeps the
                // previous entry's count; only showStatus entries show them again.
                holder.countView.setVisibility(View.INVISIBLE);
                holder.countBackground.setVisibility(View.INVISIBLE);
                // 0 is VISIBLE and 4 is INVISIBLE, so the star keeps its space even when hidden.
                holder.starView.setVisibility(((EmuPreferences) this.preferences).isGameStarred(romId) ? 0 : 4);
                NotificationStore flaggedGames = NotificationStore.INSTANCE;
                // The parameter i is reused as a flag: 1 when the id is in pendingRooms. A null id
                // skips the lookup and yields 0.
                if (romId != null) {
                    i = flaggedGames.pendingRooms.contains(romId) ? 1 : 0;
                } else {
                    flaggedGames.getClass();
                    i = 0;
                }
                // 8 is GONE, so a hidden badge takes no layout space.
                holder.badgeView.setVisibility(i != 0 ? 0 : 8);
                holder.itemView.setOnClickListener(new ClickActionListener(21, this, romInfo));
                holder.itemView.setOnLongClickListener(new RomLongClickListener(romInfo, 1));
                // The cover loads through Picasso with the launcher icon as placeholder. When the
                // layout has a backdrop view, a second request loads the same image with
                // BackdropTransformation.
                RequestCreator build = Picasso.get().load(romInfo.getImageUrl());
                build.placeholder(DrawableIds.ic_launcher);
                build.into(holder.coverView);
                if (holder.backdropView != null) {
                    build = Picasso.get().load(romInfo.getImageUrl());
                    build.transform(new BackdropTransformation(context2));
                    build.into(holder.backdropView);
                }
                // This resets the status label, title background and color filters, because
                // holders are reused and the grayscale branch below may have changed them.
                holder.statusView.setVisibility(View.INVISIBLE);
                holder.titleView.setBackgroundColor(ChatUtils.withAlpha(70.0f, Color.BLACK));
                holder.coverView.setColorFilter(null);
                if (holder.backdropView != null) {
                    holder.backdropView.setColorFilter(null);
                }
                // Entries without showStatus stop after the reset, with no count, status label or
                // tinting.
                if (romInfo.showStatus) {
                    int titleColor = Color.BLACK;
                    holder.countView.setText(String.valueOf(romInfo.displayNumber));
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.countBackground.setVisibility(View.VISIBLE);
                    Uri uri = challengeController.getFolderUri();
                    // BIOS and ROM count as missing when the DialogHelper lookups return non-null
                    // for the controller's folder URI.
                    boolean biosMissing = DialogHelper.getBiosName(context2, uri, romInfo) != null;
                    boolean romMissing = DialogHelper.findMissingRom(context2, uri, romInfo) != null;
                    String selectedGameId = challengeController.getRoom();
                    // An entry is playable only if it is supported and nothing is missing. With
                    // onlineMode 1 it gets the "Offline only" label. Otherwise the title uses
                    // color -8650713 when the entry is the selected room, and black when it is
                    // not.
                    if (romInfo.supported && !biosMissing && !romMissing) {
                        if (romInfo.onlineMode == 1) {
                            holder.statusView.setVisibility(View.VISIBLE);
                            holder.statusView.setText("Offline only");
                        } else {
                            titleColor = selectedGameId.equals(romId) ? -8650713 : Color.BLACK;
                        }
                    } else {
                        // Unplayable entries are shown in grayscale
                        ColorMatrix colorMatrix = new ColorMatrix();
                        colorMatrix.setSaturation(0.0f);
                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                        holder.coverView.setColorFilter(filter);
                        if (holder.backdropView != null) {
                            holder.backdropView.setColorFilter(filter);
                        }
                        // The BIOS message takes precedence over the ROM message. Unsupported
                        // entries are grayed out with no status text. A ROM named "foo" shows
                        // "Missing: foo.zip".
                        if (romInfo.supported && biosMissing) {
                            holder.statusView.setVisibility(View.VISIBLE);
                            holder.statusView.setText("Missing: Bios");
                        } else if (romInfo.supported && romMissing) {
                            holder.statusView.setVisibility(View.VISIBLE);
                            holder.statusView.setText("Missing: ".concat(romInfo.romName + ".zip"));
                        }
                    }
                    // This is applied after all branches, so unplayable and offline-only entries
                    // keep the black title background.
                    holder.titleView.setBackgroundColor(ChatUtils.withAlpha(70.0f, titleColor));
                    return;
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            default:
                // The viewType argument is ignored, so String entries in mode 0 get the same
                // holder as games.
                return new RomViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.rom_list_item_tv, viewGroup, false));
        }
    }
}
