/*
 * Mutable holder for one public framework SQLite database reference, null until assigned.
 */
package app.db.sqlite;

public final class DatabaseHolder {
    public androidx.sqlite.db.framework.FrameworkSQLiteDatabase delegate;
}
