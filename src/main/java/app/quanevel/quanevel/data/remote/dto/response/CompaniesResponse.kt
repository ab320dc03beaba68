/*
 * Wraps a decoded list of companies, with each entry parsed as a CompanyResponse.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class CompaniesResponse(
    val companies: List<CompanyResponse>
)
