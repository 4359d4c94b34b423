/*
 * SQLite cursor factory that reports each query to a callback before returning a standard
 * SQLiteCursor for it.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class QueryTrackingCursorFactory implements SQLiteDatabase.CursorFactory {
    public final MessageActionCallback logger;

    public QueryTrackingCursorFactory(MessageActionCallback messageActionCallback) {
        this.logger = messageActionCallback;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        // Each new cursor first wraps its query in a DbConnection entry and passes that to the
        // logger, so reporting happens before any rows are read.
        DbConnection entry = new DbConnection(query, 1);
        logger.onActionSelected(entry);
        return new SQLiteCursor(masterQuery, editTable, query);
    }
}
