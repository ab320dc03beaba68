/*
 * Hands out compiled statements for the createQuery text, reusing one cached statement while it is
 * free: acquire claims it with a compare-and-set on inUse, and release clears that claim. Each
 * acquire needs a release of the same instance.
 */
package app.database.support

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.quanevel.quanevel.data.local.database.QuanevelDatabase
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Защещает доступ к sqlite3 statement, переиспользуя если он освободился
 */
abstract class SharedStatement(val database: QuanevelDatabase) {
    private val inUse = AtomicBoolean(false)
    private val lazyStatement by lazy { createNewStatement() }

    fun createNewStatement(): SupportSQLiteStatement {
        val query: String = createQuery()
        database.assertNotMainThread()

        // The check runs on every compile, so a statement cannot be built outside the transaction
        // while a suspending transaction id is set.
        if (!database.openHelper.writableDatabase.inTransaction() && database.suspendingTransactionId.get() != null) {
            throw IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.")
        }

        val connection: SupportSQLiteDatabase = database.openHelper.writableDatabase
        return connection.compileStatement(query)
    }

    abstract fun createQuery(): String

    fun acquire(): SupportSQLiteStatement {
        database.assertNotMainThread()
        val statement =
            if (inUse.compareAndSet(false, true)) {
                lazyStatement
            } else {
                createNewStatement()
            }

        return statement
    }

    fun release(statement: SupportSQLiteStatement) {
        // This is an identity check, so only the cached instance clears inUse; if it is never
        // released, every later acquire compiles a fresh statement.
        if (statement === lazyStatement) {
            inUse.set(false)
        }
    }
}
