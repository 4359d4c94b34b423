package unnamed;

import android.view.View;

/** A tap on a match row: the lobby starts watching that match's stream. */
public final class MatchClickListener implements View.OnClickListener {
    public final MatchListAdapter adapter;
    public final MatchViewHolder holder;

    public MatchClickListener(MatchListAdapter adapter, MatchViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        RoomInfo room = holder.room;
        if (room != null && room.roomId != null) {
            EventBus.getInstance().post("internal-startStreamSession", room.roomId);
        }
    }
}
