/*
 * Wraps a prepared SQLiteStatement, passing it to DbConnection and keeping it to run update or
 * delete statements.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends DbConnection {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(final SQLiteStatement prepared) {
        super(prepared, 1);
        statement = prepared;
    }

    public final void executeUpdate() {
        // The count of affected rows that executeUpdateDelete returns is discarded.
        statement.executeUpdateDelete();
    }

}
