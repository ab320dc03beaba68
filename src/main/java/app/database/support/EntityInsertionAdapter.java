package app.database.support;

import app.quanevel.quanevel.data.local.database.QuanevelDatabase;

import app.db.sqlite.SqliteStatementWrapper;

public abstract class EntityInsertionAdapter extends SharedStatement {
    public abstract void bind(SqliteStatementWrapper statement, Object entity);

    public EntityInsertionAdapter(QuanevelDatabase db) {
        super(db);
    }

    /**
     * The statement is returned in finally, even when bind or executeInsert throws.
     */
    public void insert(Object entity) {
        SqliteStatementWrapper stmt = acquire();
        try {
            bind(stmt, entity);
            stmt.delegate.executeInsert();
        } finally {
            release(stmt);
        }
    }
}
