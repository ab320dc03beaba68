/*
 * Runs submitted tasks one at a time, in submission order, on the ArchTaskExecutor IO executor;
 * execute queues a wrapped task and scheduleNext starts the next, both under lock.
 */
package app.database.support

import androidx.arch.core.executor.ArchTaskExecutor
import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialExecutor: Executor {
    private val tasks = ArrayDeque<Runnable>()
    private val lock: Any = Any()
    private var active: Runnable? = null

    fun scheduleNext() {
        synchronized(lock) {
            active = tasks.poll()
            if (active != null) {
                ArchTaskExecutor.getIOThreadExecutor().execute(active)
            }
        }
    }

    override fun execute(r: Runnable): Unit = synchronized(lock) {
        // runs the task and then moves on to the next queued one
        tasks.offer(Runnable {
            try {
                r.run()
            } finally {
                scheduleNext()
            }
        })
        // Starts only when nothing is active; otherwise the running task's finally polls this one,
        // so with A running and B queued, B starts after A ends, even if A throws.
        if (active == null) {
            scheduleNext()
        }
    }
}
