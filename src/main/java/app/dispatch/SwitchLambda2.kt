/*
 * Implements a single two-argument function whose behaviour is fixed at construction by kind, and
 * invoke dispatches on it with a when. Each branch casts receiver, p1 and p2 to the types that
 * branch expects, so pairing a kind with the wrong receiver fails with ClassCastException only
 * when invoke runs. Many branches ignore their integer argument and call a method on the receiver
 * with the first argument and q0.d_2.U(1). Others compare positions, update shared state under a
 * lock or compare-and-set, or validate a list. The secondary constructors pin kind to the branch
 * that matches their receiver type.
 */
package app.dispatch

import android.graphics.RectF

import b2.d1_2

import app.config.s1_2

import app.ui.b1_2
import app.ui.h2_2
import app.ui.p1_2

import h0.a1_2
import h0.f1_2
import h0.w0_2

import kotlin.jvm.internal.Lambda

import m0.g2_2
import m0.i1_2
import m0.j3_2
import m0.m3_2

import q0.l1_2

class SwitchLambda2(
    val receiver: Any?,
    val kind: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * The marker argument is not stored; only receiver and kind reach the primary constructor.
     */
    constructor(receiver: Any?, marker: Int, kind: Int) : this(receiver, kind)

    /**
     * Kind 24 is the branch that casts receiver to Function2, calls it, and checks the list it
     * returns.
     */
    constructor(saver: Function2<*, *, *>) : this(saver, 24)

    /**
     * Kind 13 is the branch that casts receiver to m3_2.
     */
    constructor(simpleBox: m3_2) : this(simpleBox, 13) {
        l5.b_2.a
    }

    /**
     * Any kind above 24, or a negative kind, falls into the else branch, which treats the receiver
     * as z4.n_2.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                return run {
                    val keys = p1 as Set<*>
                    val trailing = p2 as j_2
                    val observation = receiver as d0_2
                    val cell = observation.b
                    while (true) {
                        // The outer loop reads the cell again on each pass, so the merged value is
                        // rebuilt from whatever another thread stored. A null cell takes keys as
                        // is, a Set is combined with keys, and a List gets keys appended.
                        val current = cell.get()
                        val next: Any? = when (current) {
                            null -> keys
                            is Set<*> -> va.m_2.F(arrayOf<Set<*>>(current, keys))
                            is List<*> -> va.l_2.f0(current, t4.c_2.u(keys))
                            else -> q0.d_2.x("Unexpected notification")
                        }
                        // retry the swap while nobody else replaced the pending value
                        do {
                            // If compareAndSet fails while the cell still holds the same instance,
                            // the same next value is tried again. Once the cell holds something
                            // else, the outer loop recomputes next from the new value.
                            if (cell.compareAndSet(current, next)) {
                                // The callback runs only after a successful swap and only when
                                // d0_2.a(observation) returns true, so at most one callback runs
                                // per invoke call.
                                if (d0_2.a(observation)) {
                                    val callback = observation.a as Function1<Any?, Any?>
                                    callback.invoke(c0_2(observation, 0))
                                }
                                return Unit
                            }
                        } while (cell.get() === current)
                    }
                }
            }
            1 -> {
                return run {
                    // The integer argument is cast but never used; a non-Number second argument
                    // still throws here.
                    val composer = p1 as q0.o_2
                    (p2 as Number).toInt()
                    val source = receiver as a3.z_2
                    source.a(q0.d_2.U(1), composer)
                    Unit
                }
            }
            2 -> {
                return run {
                    val composer = p1 as q0.o_2
                    (p2 as Number).toInt()
                    val source = receiver as a3.f0_2
                    source.a(q0.d_2.U(1), composer)
                    Unit
                }
            }
            3 -> {
                return run {
                    val parentCoords = p1 as j1.s_2
                    val canvas = p2 as m1.b_2
                    val node = receiver as d1_2
                    // When node.p.F() is false, no drawing is done and G is set to true. Otherwise
                    // the work runs through the snapshot observer and G is cleared afterwards.
                    if (node.p.F()) {
                        val x_view = b2.i0.a(node.p) as c2.x_2
                        d1_2.I
                        x_view.getSnapshotObserver().a(node, b2.e_2.d, a0.i(node, parentCoords, canvas))
                        node.G = false
                    } else {
                        node.G = true
                    }
                    Unit
                }
            }
            4 -> {
                return run {
                    val composable = p1 as c1.q_2
                    var element: c1.q_2 = p2 as c1.o_2
                    val metadata2 = receiver as q0.o_2
                    // An element of type c1.l_2 is replaced: its block is called with c1.n_2.b,
                    // the receiver and 0, and the result is passed through c1.a_2.b. Other
                    // elements go to k unchanged.
                    if (element is c1.l_2) {
                        val block = element.d as Function3<c1.n_2, q0.o_2, Int, c1.q_2>
                        val resolved: c1.q_2 = block.invoke(c1.n_2.b, metadata2, 0)
                        element = c1.a_2.b(resolved, metadata2)
                    }
                    composable.k(element)
                }
            }
            5 -> {
                return run {
                    val composer = p1 as q0.o_2
                    val changed = (p2 as Number).toInt()
                    // The receiver call is skipped, and K() runs instead, only when the low two
                    // bits of changed equal 2 and x() returns true. For example, changed = 2 with
                    // x() true gives K(), while changed = 3 always calls a.
                    if ((changed and 3) != 2 || !composer.x()) {
                        val ridge = receiver as c2.a_2
                        ridge.a(0, composer)
                    } else composer.K()
                    Unit
                }
            }
            6 -> {
                return run {
                    val composer = p1 as q0.o_2
                    (p2 as Number).toInt()
                    val callback = receiver as s1_2
                    callback.a(q0.d_2.U(1), composer)
                    Unit
                }
            }
            7 -> {
                return run {
                    val scope = p1 as z0.b_2
                    val width = (p2 as Number).toLong()
                    val obj = receiver as w0_2
                    // Returns the argument boxed as a Long when a1_2.a accepts it, and null
                    // otherwise. The first argument is only cast.
                    if (a1_2.a(obj, width)) width else null
                }
            }
            8 -> {
                return run {
                    val composer = p1 as q0.o_2
                    (p2 as Number).toInt()
                    val action = receiver as f1_2
                    b1_2.h(action, composer, q0.d_2.U(1))
                    Unit
                }
            }
            9 -> {
                return run {
                    val container = p1 as v1.r_2
                    // Only field a of the second argument is used; the first argument is cast but
                    // not read.
                    val layoutRequest = (p2 as i1.c_2).a
                    val node = receiver as p1_2
                    node.e(layoutRequest)
                    Unit
                }
            }
            10 -> {
                return run {
                    val composer = p1 as q0.o_2
                    (p2 as Number).toInt()
                    val clip = receiver as h2_2
                    clip.a(q0.d_2.U(1), composer)
                    Unit
                }
            }
            11 -> {
                return run {
                    val leftPt = p1 as h0.m_2
                    val rightPt = p2 as h0.m_2
                    val holder = receiver as z1.p_2
                    val leftCoords = leftPt.c()
                    val rightCoords = rightPt.c()
                    // A missing coordinate on either side falls back to 0L, so such a point
                    // compares as position 0.
                    val leftPlaceable = if (leftCoords != null) {
                        holder.h(leftCoords, 0L)
                    } else 0L
                    val rightPlaceable = if (rightCoords != null) {
                        holder.h(rightCoords, 0L)
                    } else 0L
                    val leftChebyshev = i1.c_2.f(leftPlaceable)
                    // The f component is the primary key, and e breaks ties only when the f values
                    // are equal. For example, f 5 against 5 compares the e values, while f 3
                    // against 7 compares 3 with 7.
                    if (leftChebyshev == i1.c_2.f(rightPlaceable)) {
                        t4.c_2.p(i1.c_2.e(leftPlaceable), i1.c_2.e(rightPlaceable))
                    } else {
                        t4.c_2.p(i1.c_2.f(leftPlaceable), i1.c_2.f(rightPlaceable))
                    }
                }
            }
            12 -> {
                return run {
                    val leftRect = p1 as RectF
                    val rightRect = p2 as RectF
                    val placeable = receiver as j1.w_2
                    val leftNode = j1.q_2.u(leftRect)
                    val rightNode = j1.q_2.u(rightRect)
                    val int16 = placeable.a
                    // With a equal to 16, the result is leftNode.g(rightNode). Any other value
                    // tests whether leftNode.b() lies inside a half-open box: e must satisfy a <=
                    // e < c and f must satisfy b <= f < d. So e equal to c, such as 10 with a = 0
                    // and c = 10, counts as outside.
                    when (int16) {
                        16 -> leftNode.g(rightNode)
                        else -> {
                            val leftOffset = leftNode.b()
                            val isInsideX = i1.c_2.e(leftOffset) >= rightNode.a && i1.c_2.e(leftOffset) < rightNode.c
                            val isInsideY = i1.c_2.f(leftOffset) >= rightNode.b && i1.c_2.f(leftOffset) < rightNode.d
                            isInsideX && isInsideY
                        }
                    }
                }
            }
            13 -> {
                return run {
                    val composer = p1 as q0.o_2
                    val changed = (p2 as Number).toInt()
                    // Same skip rule as kind 5: K() runs only when the low two bits of changed
                    // equal 2 and x() returns true.
                    if ((changed and 3) != 2 || !composer.x()) {
                        val simpleBox = receiver as m3_2
                        j3_2.a(simpleBox.j, l5.b_2.b, composer, 0)
                    } else composer.K()
                    Unit
                }
            }
            14 -> {
                return run {
                    val composer = p1 as q0.o_2
                    (p2 as Number).toInt()
                    val action = receiver as m0.b1_2
                    action.a(q0.d_2.U(1), composer)
                    Unit
                }
            }
            15 -> {
                return run {
                    val sheetValue = (p1 as w2.j_2).a
                    val sheetSize = (p2 as w2.a_2).a
                    val flag = w2.a_2.g(sheetSize)
                    val state = receiver as g2_2
                    // The i1_2 block fills a fresh n0.s_2, and its map a seeds the list returned
                    // as the first element of the pair.
                    val initialContent = n0.s_2().apply {
                        i1_2(flag, sheetValue, state).invoke(this)
                    }
                    val baseMap = initialContent.a
                    val resultList = n0.y_2(baseMap)
                    // Ordinal 0 always yields Hidden. Ordinals 1 and 2 prefer PartiallyExpanded,
                    // then Expanded, if present in the map, and fall back to Hidden. Any other
                    // ordinal throws d9.m_2.
                    val requestedValue = when ((state.b.h.getValue() as m0.h2_2).ordinal) {
                        0 -> m0.h2_2.Hidden
                        1, 2 -> when {
                            m0.h2_2.PartiallyExpanded in baseMap -> m0.h2_2.PartiallyExpanded
                            m0.h2_2.Expanded in baseMap -> m0.h2_2.Expanded
                            else -> m0.h2_2.Hidden
                        }
                        else -> throw d9.m_2()
                    }
                    Pair(resultList, requestedValue)
                }
            }
            16 -> {
                return run {
                    val values = p1 as Set<*>
                    val removed = p2 as j_2
                    val window = receiver as l1_2
                    var continuation: Any? = null
                    // Items are recorded, and t() is read, only while holding window.b, and only
                    // when the value of window.r compares at or above Idle.
                    synchronized(window.b) {
                        if ((window.r.getValue() as q0.i1_2).compareTo(q0.i1_2.Idle) >= 0) {
                            val tally = window.g
                            // For an s0.f_2, the backing arrays are scanned directly. Metadata is
                            // read eight bytes per long word, and slots are read at index word * 8
                            // + byte.
                            if (values is s0.f_2) {
                                val scatter = values.a
                                val slots = scatter.b
                                val metadata = scatter.a
                                val lastGroup = metadata.size - 2
                                if (lastGroup >= 0) {
                                    var walk = 0
                                    while (true) {
                                        var word = metadata[walk]
                                        // a metadata byte below 0x80 marks an occupied slot; skip words without any
                                        if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                            // The byte count is 8 for every word before lastGroup
                                            // and 7 for lastGroup itself. For walk = 2 and
                                            // lastGroup = 3, (walk - lastGroup).inv() is 0, which
                                            // gives 8. For walk = 3, it is -1, whose top bit gives
                                            // 1, so 7.
                                            val count = 8 - ((walk - lastGroup).inv() ushr 31)
                                            for (jobs in 0 until count) {
                                                if ((word and 0xffL) < 128L) {
                                                    val item = slots[(walk shl 3) + jobs]
                                                    // Items of type h0_2 are counted only when f(1)
                                                    // returns true. Items of any other type are always
                                                    // counted.
                                                    if (item !is h0_2 || item.f(1)) {
                                                        tally.a(item)
                                                    }
                                                }
                                                // The shift brings the next slot's metadata byte
                                                // into the low eight bits.
                                                word = word shr 8
                                            }
                                            // A count below 8 occurs only on lastGroup, so this
                                            // ends the scan just as the walk == lastGroup check
                                            // below does.
                                            if (count != 8) break
                                        }
                                        if (walk == lastGroup) break
                                        walk++
                                    }
                                }
                            } else {
                                for (item in values) {
                                    if (item is h0_2 && !item.f(1)) continue
                                    tally.a(item)
                                }
                            }
                            continuation = window.t()
                        }
                    }
                    // The continuation from t() is resumed after the synchronized block ends, so
                    // resumption runs without window.b held.
                    if (continuation != null) {
                        (continuation as ub.m_2<Unit>).resumeWith(Result.success(Unit))
                    }
                    Unit
                }
            }
            17 -> {
                return run {
                    val values = p1 as Set<*>
                    val deleted = p2 as j_2
                    // receiver.g(values) runs at most once: at the first item that is not h0_2, or
                    // whose f(4) is true. If no item qualifies, nothing happens.
                    val holder = values as? s0.f_2
                    if (holder != null) {
                        val pull = holder.a
                        val slots = pull.b
                        val road = pull.a
                        val gaps = road.size - 2
                        if (gaps >= 0) {
                            var cursor = 0
                            while (true) {
                                var span = road[cursor]
                                // a metadata byte below 0x80 marks an occupied slot; skip words without any
                                if ((span.inv() shl 7 and span and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                    // Same count rule as kind 16: 8 bytes per word, and 7 for the
                                    // word at index gaps.
                                    val groups = 8 - ((cursor - gaps).inv() ushr 31)
                                    for (slot in 0 until groups) {
                                        if ((span and 0xffL) < 128L) {
                                            val forks = slots[(cursor shl 3) + slot]
                                            if (forks !is h0_2 || forks.f(4)) {
                                                (receiver as wb.e_2).g(values)
                                                return Unit
                                            }
                                        }
                                        span = span shr 8
                                    }
                                    if (groups != 8) break
                                }
                                if (cursor == gaps) break
                                cursor++
                            }
                        }
                        return Unit
                    }
                    val list2: Iterable<*> = values
                    // An empty collection returns before iterating, with the same result as a loop
                    // that finds nothing.
                    if (list2 is Collection<*> && list2.isEmpty()) return Unit
                    for (spirit in list2) {
                        if (spirit is h0_2 && !spirit.f(4)) continue
                        (receiver as wb.e_2).g(values)
                        return Unit
                    }
                    Unit
                }
            }
            18 -> {
                return run {
                    val previousState = p1 as r.b0_2
                    val activeState = p2 as r.b0_2
                    val transition = receiver as r.m0_2
                    // True only when both states are PostExit and transition.a.c is false.
                    previousState == r.b0_2.PostExit && activeState == r.b0_2.PostExit && !transition.a.c
                }
            }
            19 -> {
                return run {
                    val text = p1 as CharSequence
                    val startIndex = (p2 as Number).toInt()
                    val delimiters = receiver as CharArray
                    // The search starts at startIndex over the receiver's characters, with the
                    // flag false. A negative result becomes null, and any other index is returned
                    // paired with 1.
                    val found = rb.k_2.b0(text, delimiters, startIndex, false)
                    if (found < 0) null else Pair(found, 1)
                }
            }
            20 -> {
                return run {
                    val composer = p1 as q0.o_2
                    (p2 as Number).toInt()
                    val action = receiver as s.g0_2
                    action.a(q0.d_2.U(1), composer)
                    Unit
                }
            }
            21 -> {
                return run {
                    val minValue = (p1 as Number).toFloat()
                    val maxValue = (p2 as Number).toFloat()
                    val selector = receiver as v.d1_2
                    // Starts work through ub.d0_2.u with a d6.r_2 that holds the selector and both
                    // floats, then returns TRUE whatever that call does.
                    ub.d0_2.u(selector.s0(), null, null, d6.r_2(selector, minValue, maxValue, null, 1), 3)
                    java.lang.Boolean.TRUE
                }
            }
            22 -> {
                return run {
                    val currState = p1 as q0.o_2
                    (p2 as Number).toInt()
                    val buckets = receiver as c1.q_2
                    x.n_2.a(buckets, currState, q0.d_2.U(1))
                    Unit
                }
            }
            23 -> {
                return run {
                    val constraint = (p1 as w2.j_2).a
                    val sp = p2 as w2.k_2
                    val callback = receiver as c1.i
                    // The receiver is called with 0L, the constraint and the second argument, and
                    // its result is wrapped in w2.h_2.
                    val ln = callback.a(0L, constraint, sp)
                    w2.h_2(ln)
                }
            }
            24 -> {
                return run {
                    val entity = p1 as z0.b_2
                    val entityStates = receiver as Function2<Any?, Any?, Any?>
                    // The receiver function builds the list, and each non-null entry is then
                    // checked with entity.b.a, if entity.b is set. The first rejected entry throws
                    // IllegalArgumentException, while null entries skip the check.
                    val stateList = entityStates.invoke(entity, p2) as List<*>
                    var endIndex = stateList.size
                    var current = 0
                    while (current < endIndex) {
                        val state = stateList[current]
                        if (state != null) {
                            val saverFactory = entity.b
                            if (saverFactory != null && !saverFactory.a(state)) {
                                throw IllegalArgumentException("item can't be saved")
                            }
                        }
                        current++
                    }
                    // An empty list yields null; otherwise a new ArrayList copy is returned.
                    if (stateList.isNotEmpty()) ArrayList(stateList) else null
                }
            }
            else -> {
                return run {
                    val composer = p1 as q0.o_2
                    (p2 as Number).toInt()
                    val action = receiver as z4.n_2
                    va.a0_2.a(action, composer, q0.d_2.U(1))
                    Unit
                }
            }
        }
    }
}
