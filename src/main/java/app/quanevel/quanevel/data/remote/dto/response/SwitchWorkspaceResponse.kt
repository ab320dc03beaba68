/*
 * Holds a decoded reply whose missing fields default to success true, with workspace and message
 * null.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class SwitchWorkspaceResponse(
    val success: Boolean = true,
    val workspace: String? = null,
    val message: String? = null
)
