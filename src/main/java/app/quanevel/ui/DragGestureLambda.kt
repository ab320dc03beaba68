package app.quanevel.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChange
import kotlin.math.abs

/**
 * Edge swipe: a press that starts no further than [minDistance] from the left
 * and then moves right by at least [touchSlop], more than it moves vertically,
 * is consumed and reported through [onSwipe] with `true`.
 */
class DragGestureLambda(val minDistance: Float, val touchSlop: Float, val onSwipe: (Boolean) -> Unit) {
    val block: suspend AwaitPointerEventScope.() -> Unit = gesture@{
        // Listening in the Initial pass, even to an already consumed down, lets the swipe be seen
        // before children handle it.
        val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        // With minDistance 48f, a press at x = 60 is ignored for the rest of this gesture.
        if (down.position.x > minDistance) {
            return@gesture
        }
        var deltaX = 0f
        var deltaY = 0f
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Initial)
            // Only the first pointer is followed. Lifting it ends the gesture without calling
            // onSwipe.
            val change = event.changes.firstOrNull { it.id == down.id }
            if (change == null || !change.pressed) {
                break
            }
            deltaX += change.positionChange().x
            deltaY += change.positionChange().y
            // Deltas accumulate across events. With touchSlop 10, moves of (4, 1) and then (7, 2)
            // give deltaX 11 > 3, so the swipe fires.
            if (deltaX >= touchSlop && deltaX > abs(deltaY)) {
                // Consuming the change keeps children from also reacting to this move.
                change.consume()
                onSwipe(true)
                return@gesture
            }
        }
    }
}
