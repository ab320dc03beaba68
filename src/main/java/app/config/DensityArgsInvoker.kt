/*
 * Wraps a bound three-argument function reference so that calling it runs
 * ChatViewModel.updateSelection for a setting kind and persona. The third argument is the caller's
 * continuation, which lets invoke start the suspend call directly and hand back either its result
 * or the suspended marker.
 */
package app.config

import app.auth.ChatViewModel
import app.model.ChatPersona
import app.model.ChatSettingKind
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReferenceImpl

class DensityArgsInvoker(
    arity: Int,
    flags: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?, Any?) -> Any? {
    @JvmField val kind: Int = 1

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // Compose's drag-and-drop start on its host view (internal); kind is always 1 here.
                return null
            }
            else -> {
                val kind = p1 as ChatSettingKind
                val persona = p2 as ChatPersona
                val continuation = p3 as Continuation<*>
                @Suppress("UNCHECKED_CAST") val cont = continuation as Continuation<Any?>
                val vm = receiver as ChatViewModel
                // The body starts on the caller's thread with no dispatch; if updateSelection
                // suspends, this returns COROUTINE_SUSPENDED and cont is resumed later.
                return suspend { vm.updateSelection(kind, persona) }.startCoroutineUninterceptedOrReturn(cont)
            }
        }
    }
}
