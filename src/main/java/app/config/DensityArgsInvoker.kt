package app.config

import android.view.View
import app.auth.ChatViewModel
import app.model.ChatPersona
import app.model.ChatSettingKind
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A function reference over a three-argument call. In the ChatViewModel branch the third argument
 * is the caller's continuation.
 */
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
                // p1 must be null; any other value is rejected with ClassCastException.
                if (p1 != null) {
                    throw ClassCastException()
                }
                val element = (p2 as i1.f_2).a
                @Suppress("UNCHECKED_CAST") val scope = p3 as (Any?) -> Any?
                val v: View = receiver as c2.x_2
                val res = v.context.resources
                // Density and font scale are read from the view's current resources, so they
                // follow configuration changes.
                val density = res.displayMetrics.density
                val fontScale = res.configuration.fontScale
                val densityScale = w2.c_2(density, fontScale)
                val placed = f1.a_2(densityScale, element, scope)
                return c2.m0_2.a.a(v, null, placed)
            }
            else -> {
                val kind = p1 as ChatSettingKind
                val persona = p2 as ChatPersona
                val continuation = p3 as Continuation<*>
                @Suppress("UNCHECKED_CAST") val cont = continuation as Continuation<Any?>
                val vm = receiver as ChatViewModel
                // The continuation is passed through, so the returned value can be the coroutine
                // suspension marker rather than a result.
                return vm.updateSelection(kind, persona, cont)
            }
        }
    }
}
