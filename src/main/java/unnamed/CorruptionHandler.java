/*
 * Handles SQLite corruption reports: it finds the connection that owns the reported database, logs
 * its path and deletes the damaged files. If the database is already closed, only its main file is
 * deleted. Otherwise it first reads the list of attached databases and closes the connection. It
 * then deletes each attached file, or only the main path if the list could not be read.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.List;

public final class CorruptionHandler implements DatabaseErrorHandler {
    public final ActivityHost helper;
    public final DbConnection[] connections;

    public CorruptionHandler(ActivityHost helper, DbConnection[] dbRefs) {
        this.helper = helper;
        this.connections = dbRefs;
    }

    @Override
    public final void onCorruption(SQLiteDatabase dbObj) {
        DbConnection dbRef = ConnectionLookup.findConnection(this.connections, dbObj);
        helper.getClass();
        Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + ((SQLiteDatabase) dbRef.database).getPath());
        SQLiteDatabase db = (SQLiteDatabase) dbRef.database;
        if (!db.isOpen()) {
            ActivityHost.deleteDatabaseFile(db.getPath());
            return;
        }
        List<Pair<String, String>> attachedDbs = null;
        try {
            try {
                // If this throws on the damaged database, the list stays null and the finally
                // block deletes only the main path.
                attachedDbs = db.getAttachedDbs();
            } catch (SQLiteException e) {
            }
            try {
                // close() declares no checked exception; this keeps the IOException handler legal
                if (false) {
                    throw (IOException) null;
                }
                dbRef.close();
            } catch (IOException iOException) {
            }
        } finally {
            // Deletion sits in finally, so it still runs if closing throws an unchecked exception.
            // The attached list also holds the main database, so the main file is deleted through
            // this loop as well.
            if (attachedDbs != null) {
                for (Pair<String, String> p : attachedDbs) {
                    ActivityHost.deleteDatabaseFile((String) p.second);
                }
            } else {
                ActivityHost.deleteDatabaseFile(db.getPath());
            }
        }
    }
}
