/*
 * Holds a required balance plus nullable subscription and initial-balance values.
 */
package app.model

data class UserBalance(
    val balance: Double,
    val subscriptionLevel: String?,
    val subscriptionExpiration: String?,
    val initialBalance: Double?,
)
