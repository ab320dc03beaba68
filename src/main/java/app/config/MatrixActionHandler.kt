/*
 * Shared two-argument callbacks chosen by kind: kind 0 may skip a composer's group, kind 2 copies
 * a View's matrix into the given Matrix, and kind 1 does nothing; each returns Unit.
 */
package app.config

import android.graphics.Matrix
import android.view.View
import androidx.compose.runtime.Composer as GroupComposer
import kotlin.jvm.internal.Lambda

// Two-argument lambda; [kind] selects the body.
class MatrixActionHandler(
  arity: Int,
  @JvmField val kind: Int,
) : Lambda<Any?>(arity), (Any?, Any?) -> Any? {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (kind) {
      0 -> {
        val composer = p1 as GroupComposer
        // Skips only when the low two bits of the second argument equal 2 and the composer is
        // skipping; e.g. 6 gives 2 and may skip, while 7 gives 3 and never does.
        if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        }
      }
      // Compose's render-node matrix (internal DeviceRenderNode); nothing here uses SCOPE_MATRIX.
      1 -> {}
      else -> {
        val view = p1 as View
        (p2 as Matrix).set(view.matrix)
      }
    }
    return Unit
  }

  companion object {
    @JvmField
    val SKIP_GROUP = MatrixActionHandler(2, 0)

    @JvmField
    val SCOPE_MATRIX = MatrixActionHandler(2, 1)

    @JvmField
    val VIEW_MATRIX = MatrixActionHandler(2, 2)
  }
}
