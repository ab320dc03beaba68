package app.ui.layout

import a.a_2
import android.app.Activity
import androidx.lifecycle.withResumed
import com.yandex.authsdk.internal.ChromeTabLoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import s.u0_2
import t.h1_2
import t.k_2

/** On every restart signal switches to the latest inputs, maps them to states and applies them. */
internal suspend fun AsyncImagePainter.collectStates() {
    // Each restart signal cancels the previous input collection; mapLatest likewise cancels an
    // unfinished transform when newer input arrives, so stale states never reach the painter.
    restartSignal
        .flatMapLatest { inputFlow }
        .mapLatest { transform(it) }
        .collect(StateUpdater(this))
}

@Suppress("UNCHECKED_CAST")
internal suspend fun f0.i.runInScope() {
    coroutineScope(androidx.lifecycle.q_2(this, null, 8) as suspend CoroutineScope.() -> Unit)
}

/** Collects the shared flow until cancelled; the collection never completes normally. */
internal suspend fun j6.c0_2.collectUpdates(): Nothing {
    d.f.collect(c2.n3_2(this, 5))
}

internal suspend fun m0.l3_2.observeState() {
    val lastValue = kotlin.jvm.internal.c0_2()
    r.a.collect(c6.r_2(6, lastValue, this))
}

internal suspend fun p2.c_2.runSuspending() {
    a()
}

/** Cancels the login as soon as the activity is resumed. */
internal suspend fun ChromeTabLoginActivity.cancelWhenResumed() {
    // Suspends until the lifecycle is at least resumed, then runs the block once.
    lifecycle.withResumed {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}

internal suspend fun u0_2.performTask() {
    u0_2.h(this)
}

internal suspend fun t.w_2.observeChanges() {
    val firstValue = kotlin.jvm.internal.c0_2()
    val secondValue = kotlin.jvm.internal.c0_2()
    val thirdValue = kotlin.jvm.internal.c0_2()
    r.a.collect(d0.x_2(firstValue, secondValue, thirdValue, this, 1))
}

internal suspend fun t.d0_2.startWithoutArgument() {
    a_2.d0(this, null)
}

/** Waits for each channel signal and, while a target is attached, runs one frame and updates it. */
internal suspend fun t.v0_2.processFrames(): Nothing {
    // Never exits normally; only cancellation ends the loop.
    while (true) {
        B?.i()
        // The frame step and update run only while w is set.
        if (w != null) {
            q0.d_2.E(currentCoroutineContext()).d(a1.q_2(1, k_2.d))
            w?.let { (it as h1_2).d() }
        }
    }
}

internal suspend fun v1.d0_2.invokeHandler() {
    t.invoke(this)
}
