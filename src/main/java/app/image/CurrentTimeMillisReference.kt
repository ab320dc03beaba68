/*
 * Supplies the current wall-clock time in milliseconds as a function value.
 */
package app.image

internal object CurrentTimeMillisReference : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
