/*
 * Animates once from 0 to 1 with the default spec, passing each frame's value and velocity to
 * GradientLerpLambda, and suspends until the run ends or is cancelled.
 */
package app.quanevel.images

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class ShimmerAnimationCoroutine(
    private val startValue: Float,
    private val endValue: Float,
    private val startColor: Long,
    private val endColor: Long,
    private val brush: MutableFloatState,
    private val transition: MutableState<Offset>,
) {
    suspend fun run() {
        val block = GradientLerpLambda(startValue, endValue, startColor, endColor, brush, transition)
        animate(initialValue = 0f, targetValue = 1f,
            block = block
        )
    }
}
