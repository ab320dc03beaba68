package dao;

import entity.ChatMessageEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes one message in a transaction: kase 0 inserts it (replacing a row with its id), kase 1
 * deletes the row with its id.
 */
public final class MessageInsertTask implements Callable<Object> {
    public final ChatMessageDao dao;
    public final ChatMessageEntity entity;
    public final int kase;

    public MessageInsertTask(ChatMessageDao dao, ChatMessageEntity entity, int kase) {
        this.dao = dao;
        this.entity = entity;
        this.kase = kase;
    }

    @Override
    public Object call() {
        dao.db.beginTransaction();
        try {
            if (kase == 0) {
                dao.insertionAdapter.insert(entity);
            } else {
                dao.deletionAdapter.handle(entity);
            }
            dao.db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.db.endTransaction();
        }
    }
}
