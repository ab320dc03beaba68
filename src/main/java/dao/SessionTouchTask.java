/*
 * Borrows the shared touch statement from a ChatSessionDao, binds the new timestamp and the
 * session id, and runs it inside a transaction. The outer finally gives the statement back only
 * after the transaction has ended, whether or not the update succeeded.
 */
package dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Sets last_message_at of one session, in a transaction.
 */
public final class SessionTouchTask implements Callable<Object> {
    public final ChatSessionDao dao;
    public final long lastMessageAt;
    public final String sessionId;

    public SessionTouchTask(ChatSessionDao dao, long lastMessageAt, String sessionId) {
        this.dao = dao;
        this.lastMessageAt = lastMessageAt;
        this.sessionId = sessionId;
    }

    @Override
    public Object call() {
        SupportSQLiteStatement statement = dao.touchStatement.acquire();
        statement.bindLong(1, lastMessageAt);
        statement.bindString(2, sessionId);
        try {
            dao.db.beginTransaction();
            try {
                // When sessionId matches no session, no row changes, yet the transaction still
                // commits and the call returns Unit.
                statement.executeUpdateDelete();
                dao.db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                dao.db.endTransaction();
            }
        } finally {
            dao.touchStatement.release(statement);
        }
    }
}
