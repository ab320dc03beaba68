/*
 * Calls callback on every invoke and ignores the argument; both kind branches do the same.
 */
package app.login

class KeyboardActionHandler(val callback: () -> Unit, val kind: Int):(Any?) -> Unit {


    override fun invoke(it: Any?) {
        when(kind) {
            0 -> {
                callback()
            }
            else -> {
                callback()
            }
        }
    }
}
