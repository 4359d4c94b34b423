/*
 * DiffUtil item callback that compares RoomInfo items: identity decides which row moves, and the
 * content check decides whether a row redraws.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/** Kind 0 compares matches: the same match by its id, unchanged when its players, format and audience are. */
public final class DiffCallback extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public DiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Identity is the uid alone, and Objects.equals treats two null uids as the same item.
        return Objects.equals(((RoomInfo) oldItem).uid, ((RoomInfo) newItem).uid);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        RoomInfo a = (RoomInfo) oldItem, b = (RoomInfo) newItem;
        // A row with an unchanged uid redraws when any of these fields differ; an item that is not
        // a RoomInfo throws ClassCastException at the casts.
        return Objects.equals(a.roomId, b.roomId) && a.firstTo == b.firstTo && a.playerCount == b.playerCount
                && a.spectatorCount == b.spectatorCount && a.player1 == b.player1 && a.player2 == b.player2
                && a.extraPlayers.equals(b.extraPlayers);
    }
}
