/*
 * Holds a decoded workspace balance reply; only workspace is required, and absent keys give zero
 * credits, canUse true, and null type and company.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WorkspaceBalanceResponse(
    val workspace: String,
    val credits: Double = 0.0,
    @SerialName("workspace_type")
    val workspaceType: String? = null,
    @SerialName("can_use")
    val canUse: Boolean = true,
    @SerialName("company_name")
    val companyName: String? = null,
)
