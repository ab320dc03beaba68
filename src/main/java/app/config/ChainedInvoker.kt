/*
 * Adapts a two-argument delegate to one argument: kind 0 passes the argument as a PlacedNode with
 * null second, while any other kind passes an AnimationState's value and its one-dimensional
 * velocity; invoke returns Unit on every path.
 */
package app.config

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D as Vector1D
import androidx.compose.ui.graphics.Canvas as PlacedNode
import kotlin.jvm.internal.Lambda

// One-argument lambda that forwards to [delegate]; [kind] selects how the argument is unpacked.
class ChainedInvoker(
  @JvmField val delegate: (Any?, Any?) -> Any?,
  @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> delegate(p1 as PlacedNode, null)
      else -> {
        // Every kind other than 0 lands here, so a non-AnimationState argument fails this cast.
        val state = p1 as AnimationState<*, *>
        val value = state.value
        delegate(value, (state.velocityVector as Vector1D).value)
      }
    }
    return Unit
  }
}
