/*
 * Holds a current credit amount and a limit that may be absent.
 */
package app.auth

data class Credits(
    val current: Long,
    val limit: Long?,
) {
}
