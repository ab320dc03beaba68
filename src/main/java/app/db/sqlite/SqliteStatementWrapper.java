/*
 * Adapts an Android SQLiteStatement to SupportSQLiteStatement by handing it to the superclass and
 * forwarding executeUpdateDelete to it, which returns the affected row count.
 */
package app.db.sqlite;

import android.database.sqlite.SQLiteStatement;

import e5.SupportSQLiteStatement;

public final class SqliteStatementWrapper extends i implements SupportSQLiteStatement {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    public final int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
