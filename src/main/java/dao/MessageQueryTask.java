/*
 * dao and target are declared as Object and cast according to kase. kase 2 expects a
 * FileContextDao and a FileContextEntity. Every other kase expects a ChatMessageDao and a
 * RoomSQLiteQuery, so a mismatched pair fails with ClassCastException before any work is done.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import entity.ChatMessageEntity;
import entity.FileContextEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * One task class for three jobs, picked by kase: 0 reads the list of chat_messages rows of a
 * query, 1 its first row or null (both on a ChatMessageDao, releasing the query), and 2 inserts a
 * FileContextEntity through a FileContextDao in a transaction.
 */
public final class MessageQueryTask implements Callable<Object> {
    public final int kase;
    public final Object dao;
    public final Object target;

    public MessageQueryTask(int kase, Object dao, Object target) {
        this.kase = kase;
        this.dao = dao;
        this.target = target;
    }

    @Override
    public Object call() {
        // The write path returns before any cursor is opened, so it leaves no query to release.
        if (kase == 2) {
            FileContextDao fileContextDao = (FileContextDao) dao;
            fileContextDao.db.beginTransaction();
            try {
                fileContextDao.insertionAdapter.insert((FileContextEntity) target);
                // Marking the transaction successful before endTransaction lets it commit. If
                // insert throws, this line is skipped and endTransaction rolls the insert back.
                fileContextDao.db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                fileContextDao.db.endTransaction();
            }
        }
        RoomSQLiteQuery query = (RoomSQLiteQuery) target;
        Cursor cursor = DBUtil.query(((ChatMessageDao) dao).db, query, false, null);
        try {
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int sessionId = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
            int role = CursorUtil.getColumnIndexOrThrow(cursor, "role");
            int content = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int attachedFiles = CursorUtil.getColumnIndexOrThrow(cursor, "attached_files_json");
            List<ChatMessageEntity> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                rows.add(new ChatMessageEntity(
                        cursor.getString(id),
                        cursor.getString(sessionId),
                        cursor.getString(role),
                        cursor.getString(content),
                        cursor.getLong(timestamp),
                        cursor.isNull(attachedFiles) ? null : cursor.getString(attachedFiles)));
                // For kase 1 the method returns as soon as the first row is mapped, so later rows
                // are never read; the finally still closes and releases.
                if (kase == 1) {
                    return rows.get(0);
                }
            }
            // This line is reached only when the loop runs out. For kase 1 that means no row
            // matched, which gives null. kase 0 returns the whole list, which may be empty.
            return kase == 1 ? null : rows;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
