/*
 * SQLite store of DM rows keyed by account and peer. Inserts deduplicate by server id, read state
 * is a per-row flag, and challenge state lives in each row's meta JSON. Every write that changes
 * rows calls notifyChanged, which runs the registered listeners synchronously on the writing
 * thread. Reads build thread summaries and unread counts from the same table.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The direct messages kept on this device, per account and peer. Listeners run after every change
 * (a message stored, a thread read, a row updated).
 */
public final class DmDatabase extends SQLiteOpenHelper {
    public static DmDatabase instance;

    /**
     * Copy-on-write lets a listener add or remove listeners while notifyChanged iterates, because
     * iteration runs over a snapshot.
     */
    private final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();

    public DmDatabase(Context context) {
        // The schema is at version 1 and onUpgrade does nothing, so raising the version leaves the
        // existing table unchanged.
        super(context, "dm.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // server_id is null for messages without a server id; read_locally starts at 0 unless set
        // on insert.
        db.execSQL("CREATE TABLE dm_messages (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER,"
                + " message TEXT, created_at INTEGER, from_me INTEGER, meta TEXT, account TEXT, peer TEXT,"
                + " read_locally INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores one message; one the server already sent (same server id) is stored once. */
    public void insertMessage(String account, String peer, long serverId, String message, long createdAt,
            boolean fromMe, String meta) {
        SQLiteDatabase db = getWritableDatabase();
        // The duplicate check spans the whole account, not one peer, and only runs for positive
        // server ids, so messages with an id of 0 or below are always inserted.
        if (serverId > 0) {
            try (Cursor c = db.rawQuery("SELECT 1 FROM dm_messages WHERE account = ? AND server_id = ?",
                    new String[]{account, String.valueOf(serverId)})) {
                if (c.moveToFirst()) return;
            }
        }
        ContentValues values = new ContentValues();
        // Storing null rather than 0 means such rows never match the server_id lookup above.
        values.put("server_id", serverId > 0 ? serverId : null);
        values.put("message", message);
        values.put("created_at", createdAt);
        values.put("from_me", fromMe ? 1 : 0);
        values.put("meta", meta);
        values.put("account", account);
        values.put("peer", peer);
        // The user's own messages are stored as read, so they never count toward unread totals.
        values.put("read_locally", fromMe ? 1 : 0);
        db.insert("dm_messages", null, values);
        notifyChanged();
    }

    public void markAsRead(String account, String peer) {
        ContentValues values = new ContentValues();
        values.put("read_locally", 1);
        // Only incoming unread rows change; when none do (n is 0), listeners are not run.
        int n = getWritableDatabase().update("dm_messages", values,
                "account = ? AND peer = ? AND from_me = 0 AND read_locally = 0", new String[]{account, peer});
        if (n > 0) notifyChanged();
    }

    /** The account's threads, newest first: each peer with its last message and unread count. */
    public java.util.List getConversations(String account) {
        java.util.ArrayList<com.quaterel.app.models.DmConversation> list = new java.util.ArrayList<>();
        // Under SQLite's bare-column rule for a single MAX aggregate, message comes from the
        // peer's newest row; the SUM counts incoming unread rows, and threads sort by newest
        // message.
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT peer, message, MAX(created_at), SUM(CASE WHEN from_me = 0 AND read_locally = 0 THEN 1 ELSE 0 END)"
                        + " FROM dm_messages WHERE account = ? GROUP BY peer ORDER BY MAX(created_at) DESC",
                new String[]{account})) {
            while (c.moveToNext()) {
                list.add(new com.quaterel.app.models.DmConversation(c.getString(0), c.getString(1), c.getLong(2), c.getInt(3), false));
            }
        }
        return list;
    }

    public int unreadCountFrom(String account, String peer) {
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM dm_messages WHERE account = ? AND peer = ? AND from_me = 0 AND read_locally = 0",
                new String[]{account, peer})) {
            // COUNT always yields one row; the 0 fallback only covers an empty cursor.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public void addListener(Runnable listener) {
        // Registering the same listener twice keeps one entry, so it runs once per change.
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    public void notifyChanged() {
        // Listeners run in registration order on the caller's thread; an exception from one
        // propagates and the rest do not run.
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /**
     * Pending challenge rows of the account (from the peer, or with the token, when given) take
     * the status.
     */
    public void updateChallengeStatus(String account, String peer, String token, String status) {
        SQLiteDatabase db = getWritableDatabase();
        int changed = 0;
        // Status lives inside the meta JSON, so every row of the account with meta is parsed here
        // rather than filtered in SQL.
        try (Cursor c = db.rawQuery("SELECT id, peer, meta FROM dm_messages WHERE account = ? AND meta IS NOT NULL",
                new String[]{account})) {
            while (c.moveToNext()) {
                ChallengeJson meta = ChallengeJson.parse(c.getString(2));
                if (!"pending".equals(meta.status)) continue;
                // A null peer or token disables that filter; the token is matched against the
                // challenge's from field.
                if (peer != null && !peer.equals(c.getString(1))) continue;
                if (token != null && !token.equals(meta.from)) continue;
                ContentValues values = new ContentValues();
                // Meta is rebuilt with the same first-to, game and from values; only the status
                // changes.
                values.put("meta", ChallengeJson.build(meta.ft, (String) meta.game, status, (String) meta.from));
                // changed sums the updated rows so listeners run once at the end rather than per
                // row.
                changed += db.update("dm_messages", values, "id = ?", new String[]{String.valueOf(c.getLong(0))});
            }
        }
        if (changed > 0) notifyChanged();
    }

    /** Every pending challenge of the account is canceled. */
    public void cancelPending(String account) {
        // Passing null peer and token clears the filters, so pending challenges from every peer
        // are canceled.
        updateChallengeStatus(account, null, null, "canceled");
    }
}
