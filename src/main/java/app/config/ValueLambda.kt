/*
 * Provides four shared one-argument lambdas that differ only in kind and are created once in the
 * companion. Kinds 0 to 2 only cast their argument and return a fixed value: Unit, true or false.
 * Any other kind hands the argument to c2.r0_2.n and returns its result.
 */
package app.config

import android.content.res.Configuration
import kotlin.jvm.internal.Lambda

class ValueLambda(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    companion object {
        @JvmField val CONFIG_CHANGED = ValueLambda(1, 0)
        @JvmField val ALWAYS_TRUE = ValueLambda(1, 1)
        @JvmField val ALWAYS_FALSE = ValueLambda(1, 2)
        @JvmField val PASSTHROUGH = ValueLambda(1, 3)
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast only checks the type: an argument that is not a Configuration throws
                // ClassCastException, even though the result is always Unit.
                @Suppress("UNUSED_VARIABLE") val it = p1 as Configuration
                return Unit
            }
            1 -> {
                @Suppress("UNUSED_VARIABLE") val it = p1 as h1.r_2
                return true
            }
            2 -> {
                @Suppress("UNUSED_VARIABLE") val it = p1 as x1.b_2
                return false
            }
            else -> {
                return c2.r0_2.n(p1)
            }
        }
    }
}
