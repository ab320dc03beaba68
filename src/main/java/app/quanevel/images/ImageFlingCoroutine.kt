/*
 * Builds the pointer-input loop for a zoomable bitmap, run once per gesture from the first touch
 * until every pointer lifts. One finger at rest scale drags the image straight down, while more
 * fingers or any zoom above 1 pinch and pan it. Offset and scale live in caller-owned state that
 * each event reads and rewrites. After release, an unzoomed drag ends by calling the dismiss
 * callback, snapping to zero or animating back.
 */
package app.quanevel.images

import android.graphics.Bitmap
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import zoom.animateZoom
import zoom.clampOffset
import kotlinx.coroutines.CoroutineScope
import kotlin.math.max

/**
 * Pointer handling for the zoomable image: pinch to zoom and pan while zoomed,
 * drag down to dismiss while not zoomed.
 */
fun imageFlingCoroutine(
    bitmap: Bitmap,
    offsetState: MutableState<Offset>,
    onDismissState: State<() -> Unit>,
    scaleState: MutableFloatState,
    pointerInputScope: PointerInputScope,
    coroutineScope: CoroutineScope,
): suspend AwaitPointerEventScope.() -> Unit = {
    awaitFirstDown(requireUnconsumed = false)
    val velocityTracker = VelocityTracker()
    do {
        val event = awaitPointerEvent()
        val pan = event.calculatePan()
        // The branch is chosen anew for each event, so lifting the second finger during a pinch
        // back at scale 1 returns to the drag branch.
        if (event.changes.size <= 1 && scaleState.floatValue <= 1f) {
            // Single finger at rest scale: vertical drag only, never above the start position
            offsetState.value = Offset(0f, max(0f, pan.y + offsetState.value.y))
            // Only this branch feeds the velocity tracker, so the fling speed measured after
            // release comes from the single-finger drag alone.
            event.changes.forEach { change ->
                velocityTracker.addPosition(change.uptimeMillis, change.position)
            }
        } else {
            // Example: scale 3 times a pinch factor of 1.5 gives 4.5, which is coerced to 4.
            val newScale = (scaleState.floatValue * event.calculateZoom()).coerceIn(1f, 4f)
            val centroid = if (event.changes.size > 1) {
                val size = pointerInputScope.size
                event.calculateCentroid(useCurrent = true) - Offset(size.width / 2f, size.height / 2f)
            } else {
                Offset.Zero
            }
            // Zooms about the centroid so the point under the fingers stays put. Offset 0,
            // centroid (100, 0) and scale 1 to 2 give (0 - 100) * 2 + 100 = -100 on x.
            val newOffset = (offsetState.value - centroid) * (newScale / scaleState.floatValue) + centroid + pan
            offsetState.value = clampOffset(pointerInputScope, bitmap, newOffset, newScale)
            scaleState.floatValue = newScale
        }
    } while (event.changes.any { it.pressed })

    if (scaleState.floatValue == 1f) {
        // A Float.MAX_VALUE cap leaves the measured velocity effectively unlimited. A fling needs
        // both 20 dp of travel and more than 1000 dp per second downward.
        val flungDown = offsetState.value.y > 20.dp.toPx() &&
            velocityTracker.calculateVelocity(Velocity(Float.MAX_VALUE, Float.MAX_VALUE)).y > 1000.dp.toPx()
        if (offsetState.value.y > 100.dp.toPx() || flungDown) {
            onDismissState.value()
        } else if (offsetState.value.y <= viewConfiguration.touchSlop) {
            offsetState.value = Offset.Zero
        } else {
            animateZoom(coroutineScope, scaleState, offsetState, 1f, Offset.Zero)
        }
    }
}
