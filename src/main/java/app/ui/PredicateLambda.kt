/*
 * A no-argument test on state.offset: case 0 checks it is above zero, other cases below
 * state.maximum.
 */
package app.ui

import kotlin.jvm.internal.Lambda

class PredicateLambda(
    val state: ProgressState,
    val caseId: Int
) : Lambda<Boolean>(0), () -> Boolean {

    override fun invoke(): Boolean = when (caseId) {
        0 -> state.offset.floatValue > 0.0f
        else -> state.offset.floatValue < state.maximum.floatValue
    }
}
