/*
 * Identifies a stream by user, workspace and subject together; data class equality compares all
 * three.
 */
package app.chat.stream2

import app.model.Keyed

data class StreamKey(
    val userId: String,
    val workspace: String,
    val subject: Keyed,
)
