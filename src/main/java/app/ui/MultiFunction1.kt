/*
 * Dispatches on kind to one of five unrelated callbacks, each reinterpreting p0 and the four
 * captured values as its own types. Case 0 optionally registers a callback and returns a
 * SessionDisposable. Case 1 reconciles a lazy layout index. Case 2 advances child animations for a
 * frame time. Case 3 tracks scroll deltas. Case 4 sets a flag and restores saveable state. The
 * fallback builds a value for a z.d0_2 holder.
 */
package app.ui

import android.os.Bundle
import kotlin.math.abs

class MultiFunction1(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : kotlin.jvm.internal.t_2(1), (Any?) -> Any? {
    /**
     * A kind that does not match the captured types fails with ClassCastException on the first
     * cast.
     */
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val dispose = p0 as q0.d0_2
                val viewHolder = first as InputFieldState
                var cleanup: q2.f0_2? = null
                // Registration runs only when viewHolder.b() returns true; otherwise cleanup stays
                // null.
                if (viewHolder.b()) {
                    val savedState = second as q2.b0_2
                    val registry = third as q2.a0_2
                    val lifecycle = viewHolder.d
                    val scope = fourth as q2.m_2
                    val key = viewHolder.t
                    val extras = viewHolder.u
                    val vm = kotlin.jvm.internal.e0_2()
                    val callback = androidx.lifecycle.k1_2(lifecycle, key, vm, 5)
                    val registered = savedState.a
                    registered.b(registry, scope, callback, extras)
                    // The same cleanup object is then stored in savedState.b, vm.a and
                    // viewHolder.e, so all three refer to one registration.
                    cleanup = q2.f0_2(savedState, registered)
                    savedState.b.set(cleanup)
                    vm.a = cleanup
                    viewHolder.e = cleanup
                }
                // A SessionDisposable is returned whether or not registration ran; it holds the
                // cleanup (null when nothing was registered), so disposing unregisters the callback.
                return SessionDisposable(cleanup)
            }
            1 -> {
                val layoutState = p0 as s.i
                val onMeasured = third as jb.c_2?
                val lazyState = first as s.c_2
                // s.d_2.q runs before layoutState.e is read, so newValue reflects whatever that
                // call updated.
                s.d_2.q(layoutState, lazyState.c)
                val newValue = layoutState.e
                val newIndex = s.c_2.a(lazyState, newValue.getValue())
                val wasChanged = newIndex != newValue.getValue()
                // Only a changed index is written to both lazyState.c.b and the s.k_2 holder,
                // followed by onMeasured, layoutState.a() and setting the a0_2 flag. An unchanged
                // index only invokes onMeasured.
                if (wasChanged) {
                    lazyState.c.b.setValue(newIndex)
                    (second as s.k_2).b.setValue(newIndex)
                    onMeasured?.invoke(lazyState)
                    layoutState.a()
                    val isInitialized = fourth as kotlin.jvm.internal.a0_2
                    isInitialized.a = true
                } else {
                    onMeasured?.invoke(lazyState)
                }
                return Unit
            }
            2 -> {
                val frameTimeNanos = (p0 as Number).toLong()
                val clock = fourth as ub.b0_2
                val startTime = third as kotlin.jvm.internal.b0_2
                val state = second as s.g0_2
                val firstToLastFrameMs = first as q0.s0_2
                val firstFrameTime = firstToLastFrameMs.getValue() as q0.e2_2?
                val currentTime = if (firstFrameTime != null) (firstFrameTime.getValue() as Number).toLong() else frameTimeNanos
                
                val lastFrameValue = state.c
                val childAnimations = state.a
                val size = childAnimations.c
                
                // Start is detected when state.c is still Long.MIN_VALUE or the stored scale
                // differs from the clock's current value. This resets the start to this frame and
                // flags every child with k so it re-anchors.
                val isStartOfAnimation = lastFrameValue == Long.MIN_VALUE || startTime.a != s.d_2.l(clock.l())
                
                if (isStartOfAnimation) {
                    state.c = frameTimeNanos
                    if (size > 0) {
                        val children = childAnimations.a
                        var i = 0
                        // Each do-while is guarded by size > 0 because its body runs once before
                        // the test.
                        do {
                            (children[i] as s.e0_2).k = true
                        } while (++i < size)
                    }
                    startTime.a = s.d_2.l(clock.l())
                }
                
                val playScale = startTime.a
                // With a scale of 0, each child jumps to child.e.c and no play time is computed,
                // avoiding the division by playScale below.
                if (playScale == 0.0f) {
                    if (size > 0) {
                        val children = childAnimations.a
                        var i = 0
                        do {
                            val child = children[i] as s.e0_2
                            val durationVal = child.e.c
                            child.d.setValue((durationVal))
                            child.k = true
                        } while (++i < size)
                    }
                } else {
                    // Elapsed time is divided by the scale; currentTime 2,000,000, state.c
                    // 1,000,000 and playScale 2 give playTime 500,000.
                    val playTime = ((currentTime - state.c).toFloat() / playScale).toLong()
                    var allFinished = true
                    if (size > 0) {
                        val children = childAnimations.a
                        var i = 0
                        do {
                            val child = children[i] as s.e0_2
                            if (!(child.f)) {
                                child.m.b.setValue(false)
                                // A flagged child records the current playTime as its offset l.
                                // Anchored at 500,000, it sees relativePlayTime 300,000 at
                                // playTime 800,000.
                                if (child.k) {
                                    child.k = false
                                    child.l = playTime
                                }
                                val relativePlayTime = playTime - child.l
                                val value = child.e.b(relativePlayTime)
                                child.d.setValue((value))
                                child.f = child.e.g(relativePlayTime)
                            }
                            // allFinished stays true only if every child has f set; state.d
                            // receives its negation.
                            if (!child.f) {
                                allFinished = false
                            }
                        } while (++i < size)
                    }
                    val playing = !allFinished
                    state.d.setValue((playing))
                }
                return Unit
            }
            3 -> {
                val layoutInfo = p0 as s.i
                val currentScroll = (layoutInfo.e.getValue() as Number).toFloat()
                val lastScroll = first as kotlin.jvm.internal.b0_2
                // For example, current 120 and last 100 give a delta of 20. If the g1_2 call
                // consumes 20, the gap 0 is within 0.5 and layoutInfo.a() is skipped; consuming 5
                // leaves 15, so it runs.
                val scrollDelta = (currentScroll - lastScroll.a)
                val consumedDelta = (second as v.g1_2).a(scrollDelta)
                // lastScroll is re-read after the g1_2 call, so any change that call made to
                // layoutInfo.e is included.
                lastScroll.a = (layoutInfo.e.getValue() as Number).toFloat()
                
                val consumedMaxDelta = third as kotlin.jvm.internal.b0_2
                val maxValueForDirection = ((layoutInfo.a.c as jb.c_2).invoke(layoutInfo.f) as Number).toFloat()
                consumedMaxDelta.a = maxValueForDirection
                
                val limitThreshold = 0.5f
                val hasConsumed = abs(scrollDelta - consumedDelta) > limitThreshold
                if (hasConsumed) {
                    layoutInfo.a()
                }
                
                return Unit
            }
            4 -> {
                val vm = p0 as y4.k_2
                val isInitialized = first as kotlin.jvm.internal.a0_2
                // The flag is set before saveableState.a runs.
                isInitialized.a = true
                
                val saveableState = second as y4.a0_2
                saveableState.a(third as y4.v_2, fourth as Bundle?, vm, va.t_2.a)
                
                return Unit
            }
            else -> {
                val outerObservedScope = p0 as q0.d0_2
                val currentValue = first as z.d0_2
                currentValue.c = ab.f_2(
                    second as z.u_2,
                    third as z1.x0_2,
                    fourth as z.m0_2,
                    24
                )
                // currentValue.c is assigned before currentValue is passed into the returned
                // a3.a_2.
                return a3.a_2(currentValue, 11)
            }
        }
    }
}
