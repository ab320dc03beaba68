/*
 * Room database implementation for the chat_sessions, chat_messages and file_contexts tables, with
 * one lazily created DAO for each. Each DAO getter uses double-checked locking on a volatile
 * field, so concurrent callers share a single instance. createOpenHelper builds a delegate that
 * turns on foreign keys and starts invalidation tracking when the database opens. The same
 * delegate forwards create, open and destructive-migration events to the registered callbacks.
 * clearAllTables empties the three tables in one transaction, then checkpoints the WAL and
 * vacuums.
 */
package app.quanevel.quanevel.data.local.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.ChatMessageDao;
import dao.ChatSessionDao;
import dao.FileContextDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class QuanevelDatabase_Impl extends QuanevelDatabase {
    /**
     * Volatile, so a DAO assigned inside the synchronized block is fully visible to threads that
     * read it on the unlocked fast path; the same holds for the other two DAO fields.
     */
    public volatile ChatSessionDao sessionDao;
    public volatile FileContextDao fileContextDao;
    public volatile ChatMessageDao messageDao;

    @Override // app.quanevel.quanevel.data.local.database.QuanevelDatabase
    public ChatMessageDao messageDao() {
        ChatMessageDao chatMessageDao;
        // Unlocked fast path; once the DAO exists, every later call returns here.
        if (this.messageDao != null) {
            return this.messageDao;
        }
        synchronized (this) {
            // Checked again under the lock, because another thread may have created the DAO
            // between the first check and taking the monitor; without this, two DAOs could be
            // built.
            if (this.messageDao == null) {
                this.messageDao = new ChatMessageDao(this);
            }
            chatMessageDao = this.messageDao;
        }
        return chatMessageDao;
    }

    @Override // app.quanevel.quanevel.data.local.database.QuanevelDatabase
    public ChatSessionDao sessionDao() {
        ChatSessionDao chatSessionDao;
        if (this.sessionDao != null) {
            return this.sessionDao;
        }
        synchronized (this) {
            if (this.sessionDao == null) {
                this.sessionDao = new ChatSessionDao(this);
            }
            chatSessionDao = this.sessionDao;
        }
        return chatSessionDao;
    }

    @Override // app.quanevel.quanevel.data.local.database.QuanevelDatabase
    public FileContextDao fileContextDao() {
        FileContextDao fileContextDao;
        if (this.fileContextDao != null) {
            return this.fileContextDao;
        }
        synchronized (this) {
            if (this.fileContextDao == null) {
                this.fileContextDao = new FileContextDao(this);
            }
            fileContextDao = this.fileContextDao;
        }
        return fileContextDao;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration supportConfig) {
        QuanevelOpenDelegate delegate = new QuanevelOpenDelegate() {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks is null when no callbacks were registered, and the loop is then
                // skipped.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // chat_messages cascades on session delete only with foreign keys on.
                mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                // Invalidation tracking is set up on this connection before any user onOpen
                // callback runs.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The tables are dropped before the onDestructiveMigration callbacks are notified.
                super.dropAllTables(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }
        };
        // The third argument is the identity hash that RoomOpenHelper compares with the one stored
        // in the database file.
        RoomOpenHelper callback = new RoomOpenHelper(supportConfig, delegate, "2a8c87a7f974f3724d34fe51a4be8a4a");
        // The builder's name: quanevel_database for the app, null for an in-memory database.
        Context context = supportConfig.context;
        // The factory from supportConfig decides which concrete SQLite helper wraps this name and
        // callback.
        return supportConfig.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(supportConfig.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables or views are tracked, so only the three named
        // tables trigger invalidation.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "chat_sessions", "chat_messages", "file_contexts");
    }

    @Override
    public void clearAllTables() {
        // Fails on the main thread unless main-thread queries were allowed, since the deletes and
        // VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes commit together; if any of them throws, setTransactionSuccessful
            // is skipped and none of them take effect.
            super.beginTransaction();
            // Deferred, so messages and their sessions can be deleted in either order.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            db.execSQL("DELETE FROM `chat_sessions`");
            db.execSQL("DELETE FROM `chat_messages`");
            db.execSQL("DELETE FROM `file_contexts`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even on failure, and rolls back when setTransactionSuccessful was not reached.
            super.endTransaction();
            // A FULL checkpoint copies WAL pages into the main file; the cursor is closed at once
            // because only this side effect is needed.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when clearAllTables was
            // called while an outer transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations are declared, so an empty list is returned whatever specs are passed
        // in.
        return new ArrayList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list, meaning none of them needs a type converter.
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(ChatSessionDao.class, Collections.emptyList());
        map.put(ChatMessageDao.class, Collections.emptyList());
        map.put(FileContextDao.class, Collections.emptyList());
        return map;
    }
}
