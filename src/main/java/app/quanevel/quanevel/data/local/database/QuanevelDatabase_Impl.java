package app.quanevel.quanevel.data.local.database;

import app.dispatch.e0_2;

import android.content.Context;

import app.database.support.d_2;
import app.database.support.l_2;

import dao.ChatMessageDao;
import dao.ChatSessionDao;
import dao.FileContextDao;

import e5.b_2;

import app.db.sqlite.h_2;

import app.holder.TaggedHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class QuanevelDatabase_Impl extends QuanevelDatabase {
    /**
     * Volatile so the lock-free first read in each getter sees a fully constructed DAO.
     */
    public volatile ChatSessionDao chatDao;
    public volatile FileContextDao fileContextDao;
    public volatile ChatMessageDao fileDao;

    @Override // app.quanevel.quanevel.data.local.database.QuanevelDatabase
    public ChatMessageDao fileDao() {
        ChatMessageDao chatMessageDao;
        // Double-checked locking: the lock is taken only until a DAO exists, and the recheck
        // inside stops two threads from each building one.
        if (this.fileDao != null) {
            return this.fileDao;
        }
        synchronized (this) {
            if (this.fileDao == null) {
                this.fileDao = new ChatMessageDao(this);
            }
            chatMessageDao = this.fileDao;
        }
        return chatMessageDao;
    }

    @Override // app.quanevel.quanevel.data.local.database.QuanevelDatabase
    public ChatSessionDao chatDao() {
        ChatSessionDao chatSessionDao;
        if (this.chatDao != null) {
            return this.chatDao;
        }
        synchronized (this) {
            if (this.chatDao == null) {
                this.chatDao = new ChatSessionDao(this);
            }
            chatSessionDao = this.chatDao;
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
    public b_2 f(d_2 supportConfig) {
        TaggedHolder delegate = new TaggedHolder(this, 16);
        e0_2 callback = new e0_2();
        callback.a_3 = 1;
        callback.b = supportConfig;
        callback.c = delegate;
        // supportConfig.b must be a Context; the helper opens the database file named
        // quanevel_database.
        Context context = (Context) supportConfig.b;
        return new h_2(context, "quanevel_database", callback);
    }

    @Override
    public l_2 e() {
        // Names the three tables this database declares; both maps are passed empty.
        return new l_2(this, new HashMap(0), new HashMap(0), "chat_sessions", "chat_messages", "file_contexts");
    }

    @Override
    public List h(Map map) {
        // Always a new empty list; the map argument is ignored.
        return new ArrayList();
    }

    @Override
    public Set j() {
        return new HashSet();
    }

    @Override
    public Map k() {
        HashMap map = new HashMap();
        map.put(ChatSessionDao.class, Collections.emptyList());
        map.put(ChatMessageDao.class, Collections.emptyList());
        map.put(FileContextDao.class, Collections.emptyList());
        return map;
    }
}
