/*
 * Pairs a file name with a failure reason; id defaults to a fresh random UUID.
 */
package app.auth

import java.util.UUID

data class AttachmentFailure(
    val name: String,
    val reason: String,
    val id: String = UUID.randomUUID().toString(),
)
