/*
 * Serializable request body holding the name of the workspace to switch to.
 */
package app.quanevel.quanevel.data.remote.dto.request

import kotlinx.serialization.Serializable

@Serializable
data class SwitchWorkspaceRequest(val workspace: String)
