/*
 * Runs a one-argument function whose behaviour is picked by the integer kind. Kind 0 forwards the
 * argument to every function in items. Every other kind only reads an element by index and returns
 * null.
 */
package app.dispatch

import kotlin.jvm.internal.Lambda

class ListInvokeFunction1(
    val items: List<*>,
    val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Each element is cast to Function1 as it is reached, so a non-function element
                // throws only after earlier elements have already run; an empty list returns Unit
                // at once.
                for (i in 0 until items.size) {
                    (items[i] as Function1<Any?, Any?>).invoke(p1)
                }
                return Unit
            }
            1 -> {
                // The element read is discarded, but indexing still throws
                // IndexOutOfBoundsException when the position falls outside 0 until items.size.
                val position = (p1 as Number).toInt()
                items[position]
            }
            2 -> {
                val position = (p1 as Number).toInt()
                items[position]
            }
            3 -> {
                val position = (p1 as Number).toInt()
                items[position]
            }
            4 -> {
                val position = (p1 as Number).toInt()
                items[position]
            }
            else -> {
                val position = (p1 as Number).toInt()
                items[position]
            }
        }
        return null
    }
}
