/*
 * Inserts one entity per call through a statement borrowed from SharedStatement. It acquires the
 * statement, has the subclass bind the entity, executes the insert, then releases the statement.
 */
package app.database.support;

import app.quanevel.quanevel.data.local.database.QuanevelDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityInsertionAdapter extends SharedStatement {
    public abstract void bind(SupportSQLiteStatement statement, Object entity);

    public EntityInsertionAdapter(QuanevelDatabase db) {
        super(db);
    }

    public void insert(Object entity) {
        SupportSQLiteStatement stmt = acquire();
        try {
            bind(stmt, entity);
            stmt.executeInsert();
        } finally {
            release(stmt);
        }
    }
}
