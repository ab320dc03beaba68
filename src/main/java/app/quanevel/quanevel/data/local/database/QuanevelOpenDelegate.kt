/*
 * Room open-helper delegate of QuanevelDatabase (schema version 1): creates the tables and checks
 * them on open. QuanevelDatabase_Impl adds the steps that touch the database object itself.
 */
package app.quanevel.quanevel.data.local.database

import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.IOException
import java.util.Arrays

/**
 * The 1 passed to Delegate is the schema version and matches version = 1 on QuanevelDatabase.
 */
abstract class QuanevelOpenDelegate : RoomOpenHelper.Delegate(1) {
    /**
     * Creates the three entity tables and Room's master table. Because every statement uses IF NOT
     * EXISTS, running it again leaves existing tables and their rows alone.
     */
    override fun createAllTables(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `chat_sessions` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `last_message_at` INTEGER NOT NULL, `is_title_generated` INTEGER NOT NULL, `server_conversation_id` INTEGER, PRIMARY KEY(`id`))")
        // While SQLite foreign keys are on, deleting a chat_sessions row also deletes every
        // message whose session_id points at it.
        database.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`id` TEXT NOT NULL, `session_id` TEXT NOT NULL, `role` TEXT NOT NULL, `content` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `attached_files_json` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`session_id`) REFERENCES `chat_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Indexes session_id, so fetching one session's messages and the cascade's search for
        // child rows avoid a full scan of chat_messages.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_messages_session_id` ON `chat_messages` (`session_id`)")
        // file_contexts has session_id but no foreign key or index, which matches what
        // onValidateSchema expects.
        database.execSQL("CREATE TABLE IF NOT EXISTS `file_contexts` (`id` TEXT NOT NULL, `session_id` TEXT NOT NULL, `file_id` TEXT, `image_url` TEXT, `type` TEXT NOT NULL, `provider` TEXT NOT NULL, `name` TEXT NOT NULL, `uploaded_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The master table sits outside the entity list, so dropAllTables never removes it.
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 holds the schema identity hash that Room reads back on open. It has to change
        // whenever these tables change.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a8c87a7f974f3724d34fe51a4be8a4a')")
    }

    @Throws(IOException::class)
    override fun onValidateSchema(database: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The Column arguments are the name, the type, NOT NULL, the position in the primary key
        // (1 for id, 0 for the rest) and the default value (none).
        val sessionColumns = HashMap<String, TableInfo.Column>(6)
        sessionColumns["id"] = TableInfo.Column("id", "TEXT", true, 1, null, 1)
        sessionColumns["title"] = TableInfo.Column("title", "TEXT", true, 0, null, 1)
        sessionColumns["created_at"] = TableInfo.Column("created_at", "INTEGER", true, 0, null, 1)
        sessionColumns["last_message_at"] = TableInfo.Column("last_message_at", "INTEGER", true, 0, null, 1)
        sessionColumns["is_title_generated"] = TableInfo.Column("is_title_generated", "INTEGER", true, 0, null, 1)
        // This is the only nullable column of chat_sessions, matching the missing NOT NULL in the
        // CREATE statement. Marking it true here would make every open fail validation.
        sessionColumns["server_conversation_id"] = TableInfo.Column("server_conversation_id", "INTEGER", false, 0, null, 1)
        val sessionForeignKeys = HashSet<TableInfo.ForeignKey>(0)
        val sessionIndices = HashSet<TableInfo.Index>(0)
        val expectedSessions = TableInfo("chat_sessions", sessionColumns, sessionForeignKeys, sessionIndices)
        val foundSessions = TableInfo.read(database, "chat_sessions")
        // The failure message prints both descriptions, Expected then Found, so the differing
        // column, key or index can be read off directly.
        if (!expectedSessions.equals(foundSessions)) return RoomOpenHelper.ValidationResult(false, "chat_sessions(app.example.chat.data.local.database.entity.ChatSessionEntity).\n Expected:\n$expectedSessions\n Found:\n$foundSessions")

        val messageColumns = HashMap<String, TableInfo.Column>(6)
        messageColumns["id"] = TableInfo.Column("id", "TEXT", true, 1, null, 1)
        messageColumns["session_id"] = TableInfo.Column("session_id", "TEXT", true, 0, null, 1)
        messageColumns["role"] = TableInfo.Column("role", "TEXT", true, 0, null, 1)
        messageColumns["content"] = TableInfo.Column("content", "TEXT", true, 0, null, 1)
        messageColumns["timestamp"] = TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)
        messageColumns["attached_files_json"] = TableInfo.Column("attached_files_json", "TEXT", false, 0, null, 1)

        // The ForeignKey arguments are the referenced table, onDelete, onUpdate, the local columns
        // and the referenced columns.
        val messageForeignKeys = HashSet<TableInfo.ForeignKey>(1)
        // This must mirror the ON DELETE CASCADE / ON UPDATE NO ACTION clause in
        // createAllTables, or validation fails.
        messageForeignKeys.add(TableInfo.ForeignKey("chat_sessions", "CASCADE", "NO ACTION", Arrays.asList(*arrayOf("session_id")), Arrays.asList(*arrayOf("id"))))

        val messageIndices = HashSet<TableInfo.Index>(1)
        // Non-unique and ascending. The name must equal the one in CREATE INDEX, because indices
        // are compared by name as well as columns.
        messageIndices.add(TableInfo.Index("index_chat_messages_session_id", false, Arrays.asList(*arrayOf("session_id")), Arrays.asList(*arrayOf("ASC"))))

        val expectedMessages = TableInfo("chat_messages", messageColumns, messageForeignKeys, messageIndices)
        val foundMessages = TableInfo.read(database, "chat_messages")
        if (!expectedMessages.equals(foundMessages)) return RoomOpenHelper.ValidationResult(false, "chat_messages(app.example.chat.data.local.database.entity.ChatMessageEntity).\n Expected:\n$expectedMessages\n Found:\n$foundMessages")

        // Eight columns, of which only file_id and image_url may be null, as in the CREATE
        // statement.
        val fileColumns = HashMap<String, TableInfo.Column>(8)
        fileColumns["id"] = TableInfo.Column("id", "TEXT", true, 1, null, 1)
        fileColumns["session_id"] = TableInfo.Column("session_id", "TEXT", true, 0, null, 1)
        fileColumns["file_id"] = TableInfo.Column("file_id", "TEXT", false, 0, null, 1)
        fileColumns["image_url"] = TableInfo.Column("image_url", "TEXT", false, 0, null, 1)
        fileColumns["type"] = TableInfo.Column("type", "TEXT", true, 0, null, 1)
        fileColumns["provider"] = TableInfo.Column("provider", "TEXT", true, 0, null, 1)
        fileColumns["name"] = TableInfo.Column("name", "TEXT", true, 0, null, 1)
        fileColumns["uploaded_at"] = TableInfo.Column("uploaded_at", "INTEGER", true, 0, null, 1)

        // With both sets empty, validation also fails if a foreign key or index is ever added to
        // file_contexts in the database but not here.
        val fileForeignKeys = HashSet<TableInfo.ForeignKey>(0)
        val fileIndices = HashSet<TableInfo.Index>(0)

        val expectedFiles = TableInfo("file_contexts", fileColumns, fileForeignKeys, fileIndices)
        val foundFiles = TableInfo.read(database, "file_contexts")
        if (!expectedFiles.equals(foundFiles)) return RoomOpenHelper.ValidationResult(false, "file_contexts(app.example.chat.data.local.database.entity.FileContextEntity).\n Expected:\n$expectedFiles\n Found:\n$foundFiles")

        // All three tables matched, so the open goes ahead with no error message.
        return RoomOpenHelper.ValidationResult(true, null)
    }

    /**
     * Drops only the entity tables. IF EXISTS keeps a missing table from failing the call, and
     * room_master_table is kept.
     */
    override fun dropAllTables(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE IF EXISTS `chat_sessions`")
        database.execSQL("DROP TABLE IF EXISTS `chat_messages`")
        database.execSQL("DROP TABLE IF EXISTS `file_contexts`")
    }

    override fun onPreMigrate(database: SupportSQLiteDatabase) {
        // Removes the triggers Room keeps for FTS tables before a migration runs, so altering
        // tables does not fire them.
        dropFtsSyncTriggers(database)
    }

    override fun onPostMigrate(database: SupportSQLiteDatabase) {
    }
}
