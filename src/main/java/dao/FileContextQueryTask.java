/*
 * Runs a prepared Room query on the database of a FileContextDao and maps each cursor row to a
 * FileContextEntity, keeping cursor order. call never reads kase, so both kinds yield the same
 * list. Since call releases the query, each task needs its own query object.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import entity.FileContextEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the list of file_contexts rows of a query and releases the query. Both kases (0 for
 * files, 1 for images) read the same way.
 */
public final class FileContextQueryTask implements Callable<Object> {
    public final FileContextDao dao;
    public final RoomSQLiteQuery query;
    public final int kase;

    public FileContextQueryTask(FileContextDao dao, RoomSQLiteQuery query, int kase) {
        this.dao = dao;
        this.query = query;
        this.kase = kase;
    }

    @Override
    public Object call() {
        // false asks DBUtil for no copy of the cursor, and null means no cancellation signal.
        Cursor cursor = DBUtil.query(dao.db, query, false, null);
        try {
            // Each column index is looked up by name once, before the loop. A missing column
            // throws instead of reading the wrong index.
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int sessionId = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
            int fileId = CursorUtil.getColumnIndexOrThrow(cursor, "file_id");
            int imageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
            int type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int provider = CursorUtil.getColumnIndexOrThrow(cursor, "provider");
            int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int uploadedAt = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded_at");
            // The list is presized to the row count, and an empty result gives an empty list, not
            // null.
            List<FileContextEntity> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                rows.add(new FileContextEntity(
                        cursor.getString(id),
                        cursor.getString(sessionId),
                        cursor.isNull(fileId) ? null : cursor.getString(fileId),
                        cursor.isNull(imageUrl) ? null : cursor.getString(imageUrl),
                        cursor.getString(type),
                        cursor.getString(provider),
                        cursor.getString(name),
                        cursor.getLong(uploadedAt)));
            }
            return rows;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
