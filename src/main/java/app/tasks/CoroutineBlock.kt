/*
 * Runs one of thirty unrelated coroutine bodies, chosen by an integer kind, behind a single
 * suspend function object. The bodies cover bring-into-view request queuing, Google and e-mail
 * sign-in, DataStore reads and updates, list scrolling, snapshot-flow collection, gesture
 * handling, sharing and import. Each constructor fixes kind and up to three captured values in
 * first, second and third. invoke casts those values, plus its call-time argument (a
 * CoroutineScope, FlowCollector, pointer scope, Entry or Pair, depending on kind), back to the
 * types its branch needs. A mismatched kind and value set therefore fails only when invoke runs,
 * with a ClassCastException.
 */
package app.tasks

import app.tasks.e_2
import app.tasks.g_2
import app.tasks.j_2
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.quanevel.images.shareImage
import app.quanevel.quanevel.R
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuthException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import media.ImportedContent
import model.ContentItem
import model.Entry
import model.EntrySource
import result.OperationFailure
import result.OperationSuccess
import ui.EntryBinding
import viewmodel.AuthError
import app.auth.AuthViewModel
import viewmodel.ContentViewModel
import viewmodel.ImportFailed
import viewmodel.ImportLoaded
import viewmodel.ImportViewModel

/**
 * Suspend block selected by [kind]; [first], [second] and [third] hold the values it works on.
 */
class CoroutineBlock private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : suspend (Any?) -> Any? {

    /**
     * Fixes kind 0; localRect goes into third and is re-evaluated each time the branch needs
     * bounds.
     */
    constructor(node: j_2, coordinates: b2.d1_2, localRect: () -> Any?) : this(0, node, coordinates, localRect)

    /**
     * Fixes kind 7; first stays null because that branch reads only second and third.
     */
    constructor(dataStore: d4.b0_2, transform: suspend (Any?) -> Any?) : this(7, null, dataStore, transform)

    /**
     * Takes kind last, so arguments line up with the branch's own reading of first, second and
     * third.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : this(kind, first, second, third)

    /**
     * For branches that never read first, which is left null.
     */
    constructor(second: Any?, third: Any?, kind: Int) : this(kind, null, second, third)

    /**
     * For branches that read only third; first and second stay null.
     */
    constructor(third: Any?, kind: Int) : this(kind, null, null, third)

    /**
     * Result is Unit for most kinds, but kinds 2 and 7 return an awaited value and kinds 8 and 19
     * return whatever their delegated call returns.
     */
    override suspend fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                val node = first as j_2
                val responder = node.r
                // localRect is called again at each use, so the two reads below can see different
                // bounds.
                val localRect = e_2(node, second as b2.d1_2, third as () -> Any?)
                val rect = localRect.invoke() as i1.d_2?
                if (rect != null && !responder.G0(rect, responder.y)) {
                    // Suspends the caller until the request is resumed directly or cancelled;
                    // meanwhile it sits in the queue's list.
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val request = v.i(localRect, continuation)
                        val queue = responder.u
                        val requests = queue.a
                        val requestBounds = localRect.invoke() as i1.d_2?
                        if (requestBounds == null) {
                            // Bounds that are null at this second read end the wait at once,
                            // without queuing anything.
                            continuation.resume(Unit)
                        } else {
                            // The handler is built from the queue and the request, so cancelling
                            // the caller hands both to it.
                            continuation.invokeOnCancellation(m0.k1_2(18, queue, request))
                            var inserted = false
                            // Scans from the newest entry back to the oldest. Example: with c = 3,
                            // a match at index 1 inserts the new request at index 2, while a
                            // mismatch at index 1 cancels indices 2 and 1. The scan keeps going
                            // after cancelling, so earlier entries are still compared.
                            for (index in (0 until requests.c).reversed()) {
                                val existingBounds = (requests.a[index] as v.i).a.invoke() as i1.d_2?
                                if (existingBounds != null) {
                                    val intersection = requestBounds.e(existingBounds)
                                    if (intersection == requestBounds) {
                                        // Places the request directly after the first entry,
                                        // counting from the end, for which e of the two bounds
                                        // equals the new bounds; this also ends the scan.
                                        requests.a(index + 1, request)
                                        inserted = true
                                        break
                                    }
                                    // Entries whose own bounds equal that e result are left alone
                                    // and the scan moves on.
                                    if (intersection != existingBounds) {
                                        val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                        // cancel every queued request from the end down to this one
                                        for (i in requests.c - 1 downTo index) {
                                            (requests.a[i] as v.i).b.cancel(cause)
                                        }
                                    }
                                }
                            }
                            // No entry matched, so the request becomes the oldest, at index 0.
                            if (!inserted) {
                                requests.a(0, request)
                            }
                            // H0 runs only while z is false, so enqueuing again while z is set
                            // does not call it a second time.
                            if (!responder.z) {
                                responder.H0()
                            }
                        }
                    }
                }
                Unit
            }
            1 -> {
                // The cast to Activity sits inside the try, so a non-Activity context fails there
                // and takes the generic catch below.
                val context = first as Context
                try {
                    val options = ArrayList<Any>()
                    // The credential request carries exactly one option.
                    options.add(w8.a_2())
                    val request = r3.j_2(options.toList())
                    val activity = context as Activity
                    // response.a.a must be a Bundle; the id passed to signInWithGoogle comes from
                    // the b field of what j3.b_2.a builds from it.
                    val response = r3.d_2.a(activity, request) as r3.k_2
                    (second as AuthViewModel).signInWithGoogle(j3.b_2.a(response.a.a as Bundle).b)
                } catch (e: s3.b_2) {
                    // a failed credential request is not reported to the user
                } catch (e: Exception) {
                    // Every other failure, casts included, is logged and turned into a user
                    // message in third; a null message is formatted as "".
                    Log.e("LoginScreen", "Google Sign-In failed", e)
                    val message = e.message
                    (third as MutableState<String?>).value =
                        context.getString(R.string.login_google_failed, message ?: "")
                }
                Unit
            }
            2 -> {
                val request = second as p7.g_2
                val scope = argument as CoroutineScope
                // The body runs on Dispatchers.Main.immediate; await hands back its value or
                // rethrows its failure.
                val deferred = scope.async(Dispatchers.Main.immediate, block = g_2(third as b7.v_2, request, null, 3))
                deferred.await()
            }
            3 -> {
                (third as Channel<Unit>).consumeEach {
                    // Runs once per Unit received and keeps receiving until the channel closes;
                    // consumeEach cancels the channel when it exits.
                    c2.a2_2.b.set(false)
                    // h() is read while holding the lock on a1.r_2.b, and a missing h counts as no
                    // pending changes.
                    val hasPendingChanges = synchronized(a1.r_2.b) {
                        (a1.r_2.i.get() as a1.d_2).h?.h() == true
                    }
                    if (hasPendingChanges) {
                        a1.r_2.a()
                    }
                }
                Unit
            }
            4 -> {
                // snapshotFlow emits again whenever snapshot state read by its block changes, and
                // collection runs until the coroutine is cancelled.
                val listState = first as LazyListState
                snapshotFlow(b7.c_2(listState, 2))
                    .collect(c6.r_2(0, second as MutableState<*>, third as MutableState<*>))
                Unit
            }
            5 -> {
                // coroutineScope returns only after every child started inside it has finished.
                coroutineScope(d0.r0_2(argument as v1.d0_2, second as d0.p1_2, third as h0.f1_2, null))
                Unit
            }
            6 -> {
                val dataStore = third as d4.b0_2
                val collector = argument as FlowCollector<Any?>
                // The state is read inside dataStore.c's coroutine context, and its type decides
                // the branch.
                val state = withContext(dataStore.c.coroutineContext, d4.m_2(dataStore, null, 1)) as d4.j0_2
                // Only a c_2 state emits its b value before updates are followed. A c0_2 state
                // ends here with nothing emitted. Types not listed fall through with nothing
                // emitted.
                if (state is d4.c_2) {
                    collector.emit(state.b)
                } else if (state is d4.l0_2) {
                    throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                } else if (state is d4.e0_2) {
                    throw state.b
                } else if (state is d4.c0_2) {
                    return Unit
                }
                // Later updates come from dataStore.g.b and pass through mapping before reaching
                // the collector.
                val updates = v5.d_2(3, dataStore.g.b, d4.q_2(2, null, 0))
                val mapping = androidx.lifecycle.q_2(state, null, 7)
                // An s0_2 collector makes this branch rethrow its stored a instead of collecting.
                if (collector is xb.s0_2) {
                    throw collector.a
                }
                val forwarder = d4.s_2(collector, 0)
                updates.collect(n0.i(kotlin.jvm.internal.a0_2(), forwarder, mapping))
                Unit
            }
            7 -> {
                // Queues transform as a message and suspends until that message's ack completes;
                // the ack's value is the result.
                val dataStore = second as d4.b0_2
                val scope = argument as CoroutineScope
                val ack = CompletableDeferred<Any?>()
                val message = d4.d0_2(
                    third as suspend (Any?) -> Any?,
                    ack,
                    dataStore.g.r(),
                    scope.coroutineContext,
                )
                val actor = dataStore.k
                // trySend never suspends, so a full or closed channel shows up in the result
                // rather than blocking.
                val result = (actor.d as Channel<Any?>).trySend(message)
                if (result.isClosed) {
                    // A closed channel rethrows its close cause, or a ClosedSendChannelException
                    // when it was closed without one.
                    throw result.exceptionOrNull() ?: ClosedSendChannelException("Channel was closed normally")
                }
                // Any other send failure throws IllegalStateException.
                check(!result.isFailure)
                // the first queued message starts the consumer
                if (((actor.e as m9.c_2).b as AtomicInteger).getAndIncrement() == 0) {
                    (actor.b as CoroutineScope).launch(block = g_2(actor, null, 13))
                }
                // Exceptions completing ack surface here in the caller.
                ack.await()
            }
            8 -> {
                (second as suspend (EntrySource, Entry) -> Any?).invoke((third as EntryBinding).source, argument as Entry)
            }
            9 -> {
                // Shares the PNG in third through the chooser, titled second.
                shareImage(first as Context, second as String, third as ByteArray)
                Unit
            }
            10 -> {
                val listState = first as LazyListState
                val items = second as List<*>
                val scrolled = third as MutableState<Boolean>
                // The first call jumps without animation and sets the flag, and later calls
                // animate. For an empty list lastIndex is -1 and is passed on as is.
                if (scrolled.value) {
                    listState.animateScrollToItem(items.lastIndex)
                } else {
                    listState.scrollToItem(items.lastIndex, 1000000)
                    scrolled.value = true
                }
                Unit
            }
            11 -> {
                val pointerScope = argument as v1.d0_2
                val viewConfiguration = b2.f_2.v(pointerScope).x
                val holder = a1.e0_2()
                // holder.b must hold the view configuration before the gesture block below
                // receives holder.
                holder.b = viewConfiguration
                t4.c_2.i(pointerScope, e0.a_2(second as h0.k_2, holder, third as d0.p1_2, null))
                Unit
            }
            12 -> {
                val scope = argument as CoroutineScope
                snapshotFlow(h0.k0(second as q0.e2_2, 1)).collect(c6.r_2(2, third as s.c_2, scope))
                Unit
            }
            13 -> {
                t4.c_2.i(argument as v1.d0_2, h0.e0_2(a1.b0_2(third as h0.x_2, 13), null, 1))
                Unit
            }
            14 -> {
                (argument as v1.d0_2).detectTapGestures(onLongPress = a6.a_2(15, second as c2.p1_2, third as String))
                Unit
            }
            15 -> {
                // E-mail sign-in: its body lives in AuthViewModel.signInWithEmail.
                (first as AuthViewModel).signInWithEmail(second as String, third as String)
                Unit
            }
            16 -> {
                (first as ContentViewModel).repository.save(second as String, third as ContentItem)
                Unit
            }
            17 -> {
                val viewModel = second as ImportViewModel
                // Loading runs on Dispatchers.IO; the state is then set back in the caller's
                // context. A null result becomes ImportFailed.
                val content = withContext(Dispatchers.IO, g_2(viewModel, third as Uri, null, 26)) as ImportedContent?
                viewModel.state.value = if (content != null) ImportLoaded(content) else ImportFailed
                Unit
            }
            18 -> {
                val interaction = third as w.k_2
                val node = second as l0.c_2
                val pressed = node.B
                // The finally block runs g(interaction) and b2.f_2.n(node) even when a() throws or
                // the coroutine is cancelled.
                try {
                    (first as l0.j_2).a()
                } finally {
                    pressed.g(interaction)
                    b2.f_2.n(node)
                }
                Unit
            }
            19 -> {
                // Returns whatever collect returns.
                val scope = argument as CoroutineScope
                (second as w.i).a.collect(c6.r_2(4, third as l0.a_2, scope))
            }
            20 -> {
                (first as suspend (Any?) -> Any?).invoke(second)
                (third as CoroutineScope).cancel(n0.c_2())
                Unit
            }
            21 -> {
                val scope = argument as CoroutineScope
                // Each new snapshot value of second is handed to the collector built from scope
                // and third.
                snapshotFlow(second as () -> Any?)
                    .collect(n0.i(kotlin.jvm.internal.e0_2(), scope, third as suspend (Any?) -> Any?, 0))
                Unit
            }
            22 -> {
                (second as suspend (n0.m_2, n0.y_2) -> Any?).invoke((third as n0.q_2).m, argument as n0.y_2)
                Unit
            }
            23 -> {
                val pair = argument as Pair<*, *>
                (second as jb.g_2).i((third as n0.q_2).m, pair.first as n0.y_2, pair.second)
                Unit
            }
            24 -> {
                (second as q0.k1_2).invoke(argument as CoroutineScope, third as q0.o0_2)
                Unit
            }
            25 -> {
                val flow = third as Flow<Any?>
                val context = second as CoroutineContext
                val producer = argument as q0.e1_2
                // An empty context collects in the current coroutine; any other context moves
                // collection into it with withContext.
                if (context == EmptyCoroutineContext) {
                    flow.collect(q0.b2_2(producer, 0))
                } else {
                    withContext(context, q0.c2_2(flow, producer, null, 0))
                }
                Unit
            }
            26 -> {
                val state = second as s.n1_2
                val producer = argument as q0.e1_2
                snapshotFlow(r.q_2(state, 0)).collect(n0.i(producer, state, third as MutableState<*>, 1))
                Unit
            }
            27 -> {
                val producer = third as q0.e1_2
                val flow = second as Flow<Any?>
                // Same shape as kind 25, except the context is in first, the flow in second and
                // the producer in third, with selectors 2 and 1.
                val context = first as CoroutineContext
                if (context == EmptyCoroutineContext) {
                    flow.collect(q0.b2_2(producer, 2))
                } else {
                    withContext(context, q0.c2_2(flow, producer, null, 1))
                }
                Unit
            }
            28 -> {
                val source = third as r3.c_2
                val state = source as s.u0_2
                ((s.q1_2.a as Lazy<*>).value as a1.d0_2).d(state, s.e1_2.d, state.g)
                val mutex = state.j
                // The lock covers the write to d and the hand-off to the pending continuation.
                // source.b() is called twice, so both reads may differ.
                mutex.lock()
                try {
                    state.d = source.b()
                    state.i?.resume(source.b())
                    // Clearing i means a later pass finds null and does not resume the same
                    // continuation again.
                    state.i = null
                } finally {
                    mutex.unlock()
                }
                Unit
            }
            else -> {
                (first as w.i).a(second as w.h_2)
                (third as ub.n0_2?)?.a()
                // Reached for every kind outside 0 to 28; a null third skips its a call.
                Unit
            }
        }
    }
}
