/*
 * Maps lifecycle events onto the holder and recomposer fields. Create launches a coroutine given
 * ref, the recomposer, owner, this observer and view. Start opens holder's latch and then resumes
 * a pending recomposer continuation. Stop sets the recomposer flag q that start later clears, and
 * destroy calls s on the recomposer. Every read and write of the latch and recomposer fields
 * happens inside a synchronized block on latch.d or cr.b.
 */
package app.config

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class LifecycleStateObserver(
    @JvmField val scope: CoroutineScope,
    @JvmField val holder: c2.g1_2?,
    @JvmField val recomposer: q0.l1_2,
    @JvmField val ref: Ref.ObjectRef<Any?>,
    @JvmField val view: View,
) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // UNDISPATCHED runs the block on the current thread up to its first suspension, so
                // it starts before onStateChanged returns.
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = androidx.lifecycle.o0_2(ref, recomposer, owner, this, view, null),
                )
            }
            Lifecycle.Event.ON_START -> {
                val composerAccess = holder

                // A null holder skips only the latch step; the recomposer flag below is still
                // checked.
                if (composerAccess != null) {
                    val latch = composerAccess.c as b5.j_2
                    // open the latch and wake every waiting continuation
                    synchronized(latch.d) {
                        val isOpen: Boolean
                        synchronized(latch.d) {
                            isOpen = latch.b
                        }
                        // With b already true this block is skipped, so waiters are resumed only
                        // when the latch goes from closed to open.
                        if (!isOpen) {
                            @Suppress("UNCHECKED_CAST")
                            val awaiters = latch.c as ArrayList<Continuation<Unit>>
                            @Suppress("UNCHECKED_CAST")
                            latch.c = latch.e as ArrayList<Continuation<Unit>>
                            latch.e = awaiters
                            latch.b = true
                            val size = awaiters.size
                            for (i in 0 until size) {
                                awaiters[i].resume(Unit)
                            }
                            awaiters.clear()
                        }
                    }
                }
                val continuation: CancellableContinuation<Unit>?
                val cr = recomposer
                synchronized(cr.b) {
                    // q is set by ON_STOP; when it is found set, it is cleared here and t supplies
                    // the continuation to resume, which may be null.
                    continuation =
                        if (cr.q) {
                            cr.q = false
                            cr.t()
                        } else {
                            null
                        }
                }
                if (continuation != null) {
                    val u = Unit
                    // The resume happens after leaving the synchronized block, so cr.b is not held
                    // while the continuation runs.
                    continuation.resume(u)
                }
            }
            Lifecycle.Event.ON_STOP -> {
                val cr = recomposer
                synchronized(cr.b) {
                    cr.q = true
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                recomposer.s()
            }
            else -> {}
        }
    }
}
