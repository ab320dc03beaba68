/*
 * Picks one of several two-argument functions by kind: re-running composables with the given
 * Composer, giving list items their ids as keys, or folding over coroutine context elements.
 * Arguments must have the types the chosen branch casts to or a ClassCastException is thrown;
 * branches that return early give their computed value, and the composable branches fall through
 * to Unit.
 */
package app.quanevel.ui

import androidx.compose.runtime.Composer
import shared.ChatComposables
import app.model.Project
import app.model.Template
import app.scenarios.ui.AppScreensKt
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Two-argument callbacks (restart lambdas, list keys, context folds) selected by kind.
class SwitchFunction2(val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * The first argument is dropped and only kind is kept.
     */
    constructor(ignored: Int, kind: Int) : this(kind)

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (kind) {
            0 -> {
                val c = arg1 as Composer
                val it = arg2 as Int
                // Kinds 0 and 1 pass the Composer on; the Int argument is cast but not forwarded.
                ChatComposables.Content(q0.d_2.U(1), c)
            }
            1 -> {
                val c = arg1 as Composer
                val it = arg2 as Int
                AppScreensKt.Content(q0.d_2.U(1), c)
            }
            2 -> {
                val list = arg1 as Int
                val it = arg2 as Template
                // The index is ignored and the item's id is the key, so the key stays the same
                // when the item moves.
                return it.id
            }
            3 -> {
                val list = arg1 as Int
                val item = arg2 as Project
                return item.id
            }
            4 -> {
                val list = arg1 as Int
                val item = arg2 as Project
                return item.id
            }
            5 -> {
                val consumed = arg1 as Boolean
                val pending = arg2 as CoroutineContext.Element
                // Returns the accumulator unchanged, whatever the element is.
                return consumed
            }
            6 -> {
                val left = arg1 as CoroutineContext
                val element = arg2 as CoroutineContext.Element
                return left.plus(element)
            }
            7 -> {
                val left = arg1 as CoroutineContext
                val element = arg2 as CoroutineContext.Element
                return left.plus(element)
            }
            8 -> {
                val acc = arg1 as Int
                val element = arg2 as CoroutineContext.Element
                // Counts elements: folding a three-element context from 0 gives 3.
                return acc + 1
            }
            9 -> {
                val acc = arg1
                val element = arg2 as CoroutineContext.Element
                // Non-ThreadContextElement elements leave the accumulator as it is.
                if (element !is ThreadContextElement<*>) return acc
                val prevChildren = (acc as? Int) ?: 1
                // An accumulator of 0 is replaced by the element itself; a null or non-Int one
                // counts as 1 and gives 2, and an accumulator of 2 gives 3.
                return if (prevChildren == 0) element else prevChildren + 1
            }
            10 -> {
                val acc = arg1 as ThreadContextElement<*>?
                val element = arg2 as CoroutineContext.Element
                // Keeps the first ThreadContextElement seen; later ones are ignored once the
                // accumulator is non-null.
                val existing = acc ?: (element as? ThreadContextElement<*>)
                return existing
            }
            else -> {
                val acc = arg1 as zb.u_2
                val element = arg2 as CoroutineContext.Element
                // The accumulator passes through unchanged.
                return acc
            }
        }
        // Only kinds 0 and 1 reach this line.
        return Unit
    }
}
