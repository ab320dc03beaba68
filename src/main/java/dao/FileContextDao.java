/*
 * Writes and prunes file_contexts rows. The insert-or-replace adapter is run by MessageQueryTask
 * kase 2 inside a transaction, and deleteOlderThan removes rows by upload time.
 * FileContextQueryTask reads the rows back.
 */
package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;

import entity.FileContextEntity;

/**
 * Statements on file_contexts. The tasks of this package run them on db.
 */
public final class FileContextDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<FileContextEntity> insertionAdapter;

    public FileContextDao(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<FileContextEntity>(db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `file_contexts` (`id`,`session_id`,`file_id`,`image_url`,`type`,`provider`,`name`,`uploaded_at`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, FileContextEntity entity) {
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getSessionId());
                // file_id and image_url are both optional, so a null is written as SQL NULL.
                // FileContextQueryTask checks isNull on both columns to restore it.
                if (entity.getFileId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFileId());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getImageUrl());
                }
                statement.bindString(5, entity.getType());
                statement.bindString(6, entity.getProvider());
                // The property and column names differ here: fileName goes into name, and
                // createdAt goes into uploaded_at.
                statement.bindString(7, entity.getFileName());
                statement.bindLong(8, entity.getCreatedAt());
            }
        };
    }

    /** Deletes the rows uploaded before {@code cutoff} (epoch ms). */
    public int deleteOlderThan(long cutoff) {
        // The statement is compiled anew on every call and closed in the finally, so none is kept
        // between calls.
        SupportSQLiteStatement statement = db.compileStatement("DELETE FROM `file_contexts` WHERE `uploaded_at` < ?");
        // The comparison is strict: with cutoff 1000, a row uploaded at 999 is deleted and one at
        // 1000 is kept.
        statement.bindLong(1, cutoff);
        try {
            // The number of rows removed is the result, and it is 0 when no row is older.
            return statement.executeUpdateDelete();
        } finally {
            try {
                statement.close();
            } catch (IOException ignored) {
            }
        }
    }
}
