/*
 * Painter that holds a delegate painter in _state and forwards lifecycle and drawing to it. a()
 * starts a coroutine job in scope, and b() and d() cancel it. updateState transforms each incoming
 * PainterState, publishes it to stateChannel and swaps the delegate, notifying the old and new
 * delegates. Drawing pushes the canvas size into sizeEvents, and resolveRequest fills unset
 * request settings from this painter's state.
 */
package app.ui.layout

import android.os.Trace
import q0.a1_2
import q0.m1_2
import q0.n0_2
import q0.w0_2
import ub.b0_2
import ub.d0_2
import ub.d1_2
import ub.w1_2
import xb.c0_2
import xb.g0_2
import xb.h0_2
import xb.q0_2

class AsyncImagePainter(request: AsyncImageInput) : o1.b_2(), m1_2 {

    companion object {
        @JvmField
        val DEFAULT_TRANSFORM = a6.d_2(8)
    }

    var job: d1_2? = null
    lateinit var scope: b0_2
    var requestExecutor: RequestExecutor? = null
    /**
     * Both flows buffer two values and drop the oldest on overflow; stateFlow starts with Unit
     * already emitted.
     */
    val sizeEvents: g0_2 = h0_2.b(2, wb.a_2.DROP_OLDEST)
    val stateFlow: g0_2 = h0_2.b(
        2,
        wb.a_2.DROP_OLDEST
    ).apply { g(Unit) }

    val _state: a1_2 = q0.d_2.J(null, n0_2.f)
    val _alpha: w0_2 = q0.d_2.H(1.0f)
    val _size: a1_2 = q0.d_2.J(null, n0_2.f)
    var _transform: jb.c_2 = DEFAULT_TRANSFORM
    var _contentScale: z1.j_2 = z1.i.b
    var _generation = 1

    val requestChannel: q0_2 = h0_2.c(request)
    val stateChannel: q0_2 = h0_2.c(EmptyPainterSource.INSTANCE)
    val requestFlow: c0_2 = c0_2(stateChannel)

    override fun a() {
        Trace.beginSection("AsyncImagePainter.onRemembered")
        try {
            val currentPainter = _state.getValue()
            (currentPainter as? m1_2)?.a()
            val coScope = scope
            // The new job is launched before the previous one is cancelled, and only the newest is
            // kept in job.
            val newJob: w1_2 = d0_2.u(coScope, null, null, MultiCaseSuspendLambda(this, null, 0), 3)
            job?.cancel(null)
            job = newJob
        } finally {
            Trace.endSection()
        }
    }

    override fun b() {
        job?.cancel(null)
        job = null
        val currentPainter = _state.getValue()
        (currentPainter as? m1_2)?.b()
    }

    /**
     * The alpha is stored for use at draw time; e stores the size value the same way. Both return
     * true.
     */
    override fun c(f: Float): Boolean {
        _alpha.i(f)
        return true
    }

    override fun d() {
        job?.cancel(null)
        job = null
        val currentPainter = _state.getValue()
        (currentPainter as? m1_2)?.d()
    }

    override fun e(n: j1.n_2): Boolean {
        _size.setValue(n)
        return true
    }

    override fun h(): Long {
        // Falls back to the packed unspecified size
        return (_state.getValue() as o1.b_2?)?.h() ?: 9205357640488583168L
    }

    override fun i(drawScope: b2.h0_2) {
        val canvas = drawScope.a
        val sizeValue = i1.f_2(canvas.e())
        sizeEvents.g(sizeValue)
        val currentPainter = _state.getValue() as o1.b_2?
        if (currentPainter != null) {
            currentPainter.g(drawScope, canvas.e(), _alpha.h(), _size.getValue() as j1.n_2?)
        }
    }

    fun updateState(state: PainterState) {
        val prevState = stateChannel.getValue() as PainterState
        // _transform runs first, so stateChannel and _state hold the transformed state, not the
        // argument.
        val result = _transform.invoke(state) as PainterState
        stateChannel.p(result)

        if (result is SuccessState) {
            (b7.q_2.d(result.b.b(), p7.i.b) as s7.a_2).javaClass
        } else if (result is ErrorState) {
            (b7.q_2.d(result.b.b(), p7.i.b) as s7.a_2).javaClass
        }

        val newPainter = result.a()
        _state.setValue(newPainter)

        // Reference comparison means d() and a() are sent only when the delegate object actually
        // changed.
        if (prevState.a() !== result.a()) {
            (prevState.a() as? m1_2)?.d()
            (result.a() as? m1_2)?.a()
        }
    }

    fun resolveRequest(request: p7.g_2, extras: Boolean): p7.g_2 {
        val builder = p7.g_2.a(request)
        builder.d = f0.p_2(8, request, this)
        
        val settings = request.s
        // Each default applies only when the request leaves that setting null.
        if (settings.h == null) builder.m = q7.i.a
        if (settings.i == null) {
            // FILL is used unless _contentScale is z1.i.b or z1.i.c, which give FIT.
            builder.n = if (_contentScale != z1.i.b && _contentScale != z1.i.c) {
                q7.g_2.FILL
            } else {
                q7.g_2.FIT
            }
        }
        if (settings.j == null) builder.o = q7.d_2.INEXACT
        
        if (extras) {
            builder.f = ya.j_2.a
            builder.g = ya.j_2.a
            builder.h = ya.j_2.a
        }
        return builder.a()
    }
}
