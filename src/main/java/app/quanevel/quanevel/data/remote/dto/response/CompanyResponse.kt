/*
 * Maps one company JSON object onto Kotlin properties, renaming the two snake_case keys to
 * camelCase.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The id and name keys are required. If billing_admin_id or role is absent, it becomes null. If
 * use_company_balance is absent, it becomes false.
 */
@Serializable
data class CompanyResponse(
    val id: Int,
    val name: String,
    @SerialName("billing_admin_id") val billingAdminId: String? = null, //snake case here
    val role: String? = null,
    @SerialName("use_company_balance") val useCompanyBalance: Boolean = false //snake case here
)
