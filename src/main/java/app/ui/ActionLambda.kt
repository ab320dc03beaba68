/*
 * A one-argument function that ignores its argument; by caseId it returns a3.a_2's result, or
 * calls owner.o and returns Unit.
 */
package app.ui

import kotlin.jvm.internal.Lambda

class ActionLambda(
    val owner: h0.f1_2,
    val caseId: Int
) : Lambda<Any>(1), (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        return when (caseId) {
            0 -> {
                a3.a_2(owner, 6)
            }
            else -> {
                owner.o()
                Unit
            }
        }
    }
}
