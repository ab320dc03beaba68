/*
 * Sets the receiver's selected semantics property to the stored enabled value, whatever kind is.
 */
package app.quanevel.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected

class SemanticsSetter(val kind: Int, val enabled: Boolean) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any {
        val receiver = arg as SemanticsPropertyReceiver
        receiver.selected = enabled
        return Unit
    }
}
