package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The direct messages kept on this device, per account and peer. */
public final class DmDatabase extends SQLiteOpenHelper {
    public static DmDatabase instance;

    public DmDatabase(Context context) {
        super(context, "dm.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE dm_messages (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER,"
                + " message TEXT, created_at INTEGER, from_me INTEGER, meta TEXT, account TEXT, peer TEXT,"
                + " read_locally INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
