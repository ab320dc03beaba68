/*
 * The app's local Room database: chat sessions, their messages and their file contexts.
 */
package app.quanevel.quanevel.data.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import dao.ChatMessageDao
import dao.ChatSessionDao
import dao.FileContextDao
import entity.ChatMessageEntity
import entity.ChatSessionEntity
import entity.FileContextEntity

/**
 * Room generates the database from these three entity classes at schema version 1. With
 * exportSchema = false, no schema JSON file is written.
 */
@Database(
    entities = [ChatSessionEntity::class, ChatMessageEntity::class, FileContextEntity::class],
    version = 1,
    exportSchema = false
)
/**
 * Room's generated subclass supplies each DAO, and the DAOs share this database's connection.
 */
abstract class QuanevelDatabase : RoomDatabase() {
    abstract fun sessionDao(): ChatSessionDao
    abstract fun messageDao(): ChatMessageDao
    abstract fun fileContextDao(): FileContextDao
}
