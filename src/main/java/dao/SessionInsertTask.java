package dao;

import entity.ChatSessionEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes one session in a transaction: kase 1 inserts it (replacing a row with its id), kase 0
 * updates the row with its id.
 */
public final class SessionInsertTask implements Callable<Object> {
    public final ChatSessionDao dao;
    public final ChatSessionEntity entity;
    public final int kase;

    public SessionInsertTask(ChatSessionDao dao, ChatSessionEntity entity, int kase) {
        this.dao = dao;
        this.entity = entity;
        this.kase = kase;
    }

    @Override
    public Object call() {
        dao.db.beginTransaction();
        try {
            if (kase == 1) {
                dao.insertionAdapter.insert(entity);
            } else {
                dao.updateAdapter.handle(entity);
            }
            dao.db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.db.endTransaction();
        }
    }
}
