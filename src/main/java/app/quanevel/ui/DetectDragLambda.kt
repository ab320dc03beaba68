package app.quanevel.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input that watches every gesture for the edge swipe of
 * [DragGestureLambda], unless [enabled] is true.
 */
class DetectDragLambda(val enabled: Boolean, val startX: Float, val threshold: Float, val onDrag: (Boolean) -> Unit) : suspend (PointerInputScope) -> Unit {
    override suspend operator fun invoke(p1: PointerInputScope) {
        val scope = p1
        // The swipe is watched only while enabled is false. When it is true, nothing is installed
        // and invoke returns at once.
        if (!enabled) {
            // awaitEachGesture runs the block again for every new gesture.
            scope.awaitEachGesture(DragGestureLambda(startX, threshold, onDrag).block)
        }
    }
}
