/*
 * Wraps a bound receiver as a one-argument callback. invoke casts the receiver and the argument
 * according to kind: 0 adds a template with false, and any other value forwards an event to
 * onEvent.
 */
package app.scenario.ui

import app.model.Template
import app.quanevel.quanevel.presentation.viewmodel.ProjectsViewModel
import events.Event
import handlers.EventHandler
import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Bound method reference taking one argument; [kind] selects the target method.
 */
class CallbackAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int,
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            // A receiver or argument of the wrong type for the chosen kind makes the cast throw
            // ClassCastException.
            0 -> (receiver as ProjectsViewModel).addTemplate(p1 as Template, false)
            else -> (receiver as EventHandler).onEvent(p1 as Event)
        }
    }
}
