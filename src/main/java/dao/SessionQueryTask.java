/*
 * Runs a prepared query on the database of a ChatSessionDao and maps cursor rows to
 * ChatSessionEntity, stopping at the first row when only one is wanted. Once the cursor is open,
 * it is closed and the query released even if mapping a row throws.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import entity.ChatSessionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads chat_sessions rows: kase 0 gives the first row or null, kase 1 the list of all rows. The
 * query is released after the read.
 */
public final class SessionQueryTask implements Callable<Object> {
    public final ChatSessionDao dao;
    public final RoomSQLiteQuery query;
    public final int kase;

    public SessionQueryTask(ChatSessionDao dao, RoomSQLiteQuery query, int kase) {
        this.dao = dao;
        this.query = query;
        this.kase = kase;
    }

    @Override
    public Object call() {
        Cursor cursor = DBUtil.query(dao.db, query, false, null);
        try {
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int lastMessageAt = CursorUtil.getColumnIndexOrThrow(cursor, "last_message_at");
            // The flag is read as an int, so any non-zero value counts as true, which matches the
            // 1 or 0 that ChatSessionDao writes.
            int titleGenerated = CursorUtil.getColumnIndexOrThrow(cursor, "is_title_generated");
            // server_conversation_id is nullable, and the isNull check keeps a NULL column as null
            // instead of an int value.
            int serverId = CursorUtil.getColumnIndexOrThrow(cursor, "server_conversation_id");
            List<ChatSessionEntity> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                rows.add(new ChatSessionEntity(
                        cursor.getString(id),
                        cursor.getString(title),
                        cursor.getLong(createdAt),
                        cursor.getLong(lastMessageAt),
                        cursor.getInt(titleGenerated) != 0,
                        cursor.isNull(serverId) ? null : cursor.getInt(serverId)));
                // kase 0 returns the first row at once and leaves the remaining rows unread.
                if (kase == 0) {
                    return rows.get(0);
                }
            }
            // With no rows, kase 0 gives null and kase 1 an empty list.
            return kase == 0 ? null : rows;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
