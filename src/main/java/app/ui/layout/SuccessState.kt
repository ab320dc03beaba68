/*
 * Holds the painter and the successful result for the success case, compared and hashed field by
 * field.
 */
package app.ui.layout

import androidx.compose.ui.graphics.painter.Painter
import coil3.request.SuccessResult

/** A [State] that is in the success state. */
class Success(override val painter: Painter, val result: SuccessResult) : State {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Success) return false
        if (painter != other.painter) return false
        if (result != other.result) return false
        return true
    }

    override fun hashCode(): Int {
        // Unlike the error state, the painter here is never null, so its hash is taken directly.
        var result1 = painter.hashCode()
        result1 = 31 * result1 + result.hashCode()
        return result1
    }

    override fun toString(): String {
        return "Success(painter=$painter, result=$result)"
    }
}
