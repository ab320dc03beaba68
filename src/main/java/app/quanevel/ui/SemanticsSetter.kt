package app.quanevel.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SemanticsSetter(val kind: Int, val enabled: Boolean) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any {
        val receiver = arg as SemanticsPropertyReceiver
        // Passes the captured enabled flag to the receiver on every invocation.
        i2.t_2.f(receiver, enabled)
        return Unit
    }
}
