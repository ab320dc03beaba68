/*
 * Runs one of three suspending bodies chosen by kind and returns its result; state, name and
 * source hold whatever that body needs. Kind 0 calls a stored suspend function that takes two
 * Strings, kind 1 returns Unit, and every other kind resumes a pending generation.
 */
package app.quanevel.ui

import app.chat.stream2.ActiveStreamManager
import app.model.UserProfile

/**
 * Suspending task shared by several lambdas; [kind] selects the body.
 */
class SuspendTaskLambda(
    val state: Any?,
    val name: Any?,
    val source: Any?,
    val kind: Int,
) : suspend () -> Any? {

    /**
     * The arguments are reordered here: the profile goes to source and the name to name, and kind
     * is fixed at 2.
     */
    constructor(manager: ActiveStreamManager, profile: UserProfile, name: String) : this(manager, name, profile, 2)

    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(): Any? = when (kind) {
        0 -> {
            val task = state as suspend (String, String) -> Any?
            task.invoke(name as String, source as String)
        }
        1 -> {
            val draggable = state as n0.q_2
            draggable.h(name)
            androidx.compose.material3.internal.a_2.a(
                n0.k_2(draggable, 1),
                a0.f_2(source as Function4<Any?, Any?, Any?, Any?, Any?>, draggable, null, 23),
            )
            Unit
        }
        else -> {
            val manager = state as ActiveStreamManager
            manager.generationRepository.resumePendingGeneration(source as UserProfile, name as String)
        }
    }
}
