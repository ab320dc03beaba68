/*
 * Builds two Room adapters for chat_messages over one database: one writes a whole message and
 * replaces any row with the same id, the other deletes a message by id. MessageInsertTask picks
 * one of them by kase and wraps the call in a transaction. MessageQueryTask reads rows back
 * through the same db.
 */
package dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.ChatMessageEntity;

/**
 * Statements on chat_messages. The tasks of this package run them on db.
 */
public final class ChatMessageDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<ChatMessageEntity> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<ChatMessageEntity> deletionAdapter;

    public ChatMessageDao(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<ChatMessageEntity>(db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `chat_messages` (`id`,`session_id`,`role`,`content`,`timestamp`,`attached_files_json`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ChatMessageEntity entity) {
                bindColumns(statement, entity);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ChatMessageEntity>(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `chat_messages` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ChatMessageEntity entity) {
                // Only the primary key is bound, so the delete matches by id alone and the
                // entity's other fields play no part.
                statement.bindString(1, entity.getId());
            }
        };
    }

    /**
     * Binds the six columns in the order the insert lists them. A null attachments JSON is written
     * with bindNull and not passed to bindString; MessageQueryTask checks isNull to turn it back
     * into null.
     */
    static void bindColumns(SupportSQLiteStatement statement, ChatMessageEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getSessionId());
        statement.bindString(3, entity.getRole());
        statement.bindString(4, entity.getContent());
        statement.bindLong(5, entity.getTimestamp());
        if (entity.getAttachedFilesJson() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getAttachedFilesJson());
        }
    }
}
