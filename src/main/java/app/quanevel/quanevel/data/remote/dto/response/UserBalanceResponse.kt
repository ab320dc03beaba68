/*
 * Holds a user's balance and subscription details decoded from JSON by kotlinx.serialization, with
 * snake_case keys mapped to the camelCase properties.
 */
package app.quanevel.quanevel.data.remote.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to 0.0 or null rather than failing.
 */
@Serializable
data class UserBalanceResponse(
    val balance: Double = 0.0,
    @SerialName("subscription_level") val subscriptionLevel: String? = null,
    @SerialName("subscription_expiration") val subscriptionExpiration: String? = null,
    @SerialName("initial_balance") val initialBalance: Double? = null,
)
