/*
 * Builds the Room statements that write chat_sessions rows: an insert-or-replace, a full-row
 * update keyed by id, and a shared statement that changes only last_message_at. The insert and the
 * update bind the same six columns through bindColumns, and the update binds the id once more for
 * its WHERE clause. SessionInsertTask runs the first two inside a transaction, and
 * SessionTouchTask borrows the third.
 */
package dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.ChatSessionEntity;

/**
 * Statements on chat_sessions. The tasks of this package run them on db.
 */
public final class ChatSessionDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<ChatSessionEntity> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<ChatSessionEntity> updateAdapter;
    public final SharedSQLiteStatement touchStatement;

    public ChatSessionDao(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<ChatSessionEntity>(db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `chat_sessions` (`id`,`title`,`created_at`,`last_message_at`,`is_title_generated`,`server_conversation_id`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ChatSessionEntity entity) {
                bindColumns(statement, entity);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChatSessionEntity>(db) {
            @Override
            protected String createQuery() {
                // Every column is set, id included, but the WHERE id is bound to the same entity
                // id, so the key stays the same. When no row has that id, nothing is written.
                return "UPDATE OR ABORT `chat_sessions` SET `id` = ?,`title` = ?,`created_at` = ?,`last_message_at` = ?,`is_title_generated` = ?,`server_conversation_id` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ChatSessionEntity entity) {
                bindColumns(statement, entity);
                statement.bindString(7, entity.getId());
            }
        };
        // A SharedSQLiteStatement compiles its query once and lends it out through acquire and
        // release, so repeated touches reuse one statement.
        this.touchStatement = new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                return "UPDATE chat_sessions SET last_message_at = ? WHERE id = ?";
            }
        };
    }

    static void bindColumns(SupportSQLiteStatement statement, ChatSessionEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        statement.bindLong(3, entity.getCreatedAt());
        statement.bindLong(4, entity.getLastMessageAt());
        // The flag is stored as 1 or 0, and SessionQueryTask reads any non-zero value back as
        // true.
        statement.bindLong(5, entity.isTitleGenerated() ? 1 : 0);
        if (entity.getServerConversationId() == null) {
            statement.bindNull(6);
        } else {
            // The nullable Int is widened to a long, and a null id becomes SQL NULL.
            statement.bindLong(6, entity.getServerConversationId());
        }
    }
}
