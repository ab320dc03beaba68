/*
 * Holds the painter, which may be null, and the failed result for the error case, compared and
 * hashed over both fields.
 */
package app.ui.layout

import androidx.compose.ui.graphics.painter.Painter
import coil3.request.ErrorResult

/** A [State] that is in the error state. */
class Error(override val painter: Painter?, val result: ErrorResult) : State {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Error) return false
        if (painter != other.painter) return false
        if (result != other.result) return false
        return true
    }

    override fun hashCode(): Int {
        // A null painter contributes 0, so two errors without painters hash alike whenever their
        // results do.
        var result1 = painter?.hashCode() ?: 0
        result1 = 31 * result1 + result.hashCode()
        return result1
    }

    override fun toString(): String {
        return "Error(painter=$painter, result=$result)"
    }
}
