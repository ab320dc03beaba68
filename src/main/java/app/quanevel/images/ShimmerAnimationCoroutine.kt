package app.quanevel.images

import androidx.compose.animation.core.animate

class ShimmerAnimationCoroutine(
    private val startValue: Float,
    private val endValue: Float,
    private val startColor: Long,
    private val endColor: Long,
    private val brush: q0.w0_2,
    private val transition: q0.s0_2,
) {
    suspend fun run() {
        val block = GradientLerpLambda(startValue, endValue, startColor, endColor, brush, transition)
        // Steps a fraction from 0 to 1, calling block on each frame, and suspends until it ends.
        animate(initialValue = 0f, targetValue = 1f,
            block = block
        )
    }
}
